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
            Map<String, String> aMasterPartMap,
            Map<String, String> aMasterPartAliasMap,
            Map<String, String> aSpecificPartDesignIDMap,
            Map<String, String> aSpecificPartColorMap) throws Exception;

     public byte[] ReadThumbnailImage(File file) throws IOException;
}
