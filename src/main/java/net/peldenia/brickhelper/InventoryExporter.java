package net.peldenia.brickhelper;

import java.util.Map;

/**
 * 
 * Interface for exporting parts inventory files in various formats.
 * 
 * @see CsvFileExporter
 * @see BricklinkXmlFileExporter
 *
 */
public interface InventoryExporter {
    /**
     * Returns the complete file text; the caller decides where to write it.
     */
    public String ExportPartsList(Map<String, LegoPart> aParts) throws Exception;
}
