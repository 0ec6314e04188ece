/*
 * Declares the reader contract: build a model's part map from a file and the master lookup maps,
 * and read the file's thumbnail image as bytes.
 */
package net.peldenia.brickhelper;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public interface BrickHelperFileReader
{
     public Map<String, LegoPart> ReadPartsList(File file,
            Map<String, String> mMasterPartMap,
            Map<String, String> mMasterPartAliasMap,
            Map<String, String> mSpecificPartDesignIDMap,
            Map<String, String> mSpecificPartColorMap) throws Exception;

     public byte[] ReadThumbnailImage(File file) throws IOException;
}
