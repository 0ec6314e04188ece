package net.peldenia.brickhelper;

import java.io.StringWriter;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 
 * Implements a subclass of InventoryExporter to export a parts map
 * as an CSV file.
 * 
 * @see InventoryExporter
 *
 */
public class CsvFileExporter implements InventoryExporter {

    /**
     * Indexed by the map's iteration position; each entry gives the output line for that part.
     */
    private int[] mRowOrder;

    /**
     * Prepares this object with row order for the new file.
     * 
     * @param aRowOrder      Array of model indices indicating their corresponding
     *                       view indices.
     */
    CsvFileExporter(int[] aRowOrder) {
        mRowOrder = aRowOrder;
    }

    /**
     * Exports a parts list in CSV format.  Should be called via
     * InventoryExporter interface.
     * 
     * @param aParts         A map containing string item numbers and LegoPart
     *                       objects representing the inventory to export.
     * @return               The file text.
     * @throws Exception     Any errors.
     */
    @Override
    public String ExportPartsList(Map<String, LegoPart> aParts) throws Exception {
        StringWriter writer = new StringWriter();
        String newline = System.getProperty("line.separator");

        // Write header row
        writer.write("Quantity, Description, Official Color Name, Bricklink Color Name, Design ID" + newline);

        // Build sorted strings for each part
        String[] outputStrings = new String[aParts.size()];
        Set<String> itemNos = aParts.keySet();
        Iterator<String> iter = itemNos.iterator();
        int modelIndex = 0;
        while (iter.hasNext()) {
            // This assumes the map iterates in the same order as the table model rows and that
            // mRowOrder has at least aParts.size() entries; otherwise lines land in the wrong
            // place or the index goes out of bounds.
            int viewIndex = mRowOrder[modelIndex];
            String itemNo = iter.next();
            LegoPart currentPart = aParts.get(itemNo);

            int quantity = currentPart.quantity;
            String description = currentPart.description;
            String legoColor = currentPart.legoColor;
            String bricklinkColor = currentPart.bricklinkColor;
            String designID = currentPart.designID;

            outputStrings[viewIndex] = String.valueOf(quantity) + CsvField(description) + CsvField(legoColor)
                    + CsvField(bricklinkColor) + CsvField(designID);
            modelIndex++;
        }

        // Write out each part entry
        for (String line : outputStrings) {
            writer.write(line + newline);
        }

        writer.close();
        return writer.getBuffer().toString();
    }

    /**
     * Gives a field with the separator before it: ", " and the text, or, where the text holds a
     * comma, quote or line break, "," and the text in quotes with its quotes doubled, so that it
     * stays one column.
     */
    private static String CsvField(String aText) {
        if (aText.matches("(?s).*[,\"\r\n].*")) {
            return ",\"" + aText.replace("\"", "\"\"") + "\"";
        }
        return ", " + aText;
    }
}
