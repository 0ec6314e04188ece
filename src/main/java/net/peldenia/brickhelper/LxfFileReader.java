package net.peldenia.brickhelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 
 * Reads an LXF model file: a zip holding an LXFML entry, parsed by
 * LxfmlFileReader, and a PNG thumbnail.
 * 
 * @see LxfmlFileReader
 *
 */
public class LxfFileReader implements BrickHelperFileReader {

    @Override
    public Map<String, LegoPart> ReadPartsList(File file,
            Map<String, String> aMasterPartMap,
            Map<String, String> aMasterPartAliasMap,
            Map<String, String> aSpecificPartDesignIDMap,
            Map<String, String> aSpecificPartColorMap) throws Exception {
        try (ZipFile zipFile = new ZipFile(file)) {
            ZipEntry entry = FindEntry(zipFile, ".LXFML");
            if (entry == null) {
                throw new IOException("No LXFML entry in " + file.getName());
            }
            return new LxfmlFileReader().ReadPartsList(zipFile.getInputStream(entry), aMasterPartMap,
                    aMasterPartAliasMap, aSpecificPartDesignIDMap, aSpecificPartColorMap);
        }
    }

    /**
     * @return  The bytes of the PNG entry, or null where the file has none.
     */
    @Override
    public byte[] ReadThumbnailImage(File file) throws IOException {
        try (ZipFile zipFile = new ZipFile(file)) {
            ZipEntry entry = FindEntry(zipFile, ".PNG");
            if (entry == null) {
                return null;
            }
            try (InputStream inputStream = zipFile.getInputStream(entry)) {
                return inputStream.readAllBytes();
            }
        }
    }

    /**
     * Finds the first entry whose name ends in aSuffix, in any letter case.
     */
    private ZipEntry FindEntry(ZipFile aZipFile, String aSuffix) {
        Enumeration<? extends ZipEntry> entries = aZipFile.entries();
        while (entries.hasMoreElements()) {
            ZipEntry entry = entries.nextElement();
            if (entry.getName().toUpperCase().endsWith(aSuffix)) {
                return entry;
            }
        }
        return null;
    }
}
