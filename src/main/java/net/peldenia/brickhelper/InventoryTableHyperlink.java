package net.peldenia.brickhelper;

/**
 * 
 * Class for holding information for a hyperlink with the main inventory table.
 * 
 * @see InventoryTableModel
 * 
 */
public class InventoryTableHyperlink {
    /**
     * Both fields stay null when the no-argument constructor is used.
     */
    String mText;
    String mUrl;

    public InventoryTableHyperlink() {
    }

    public InventoryTableHyperlink(String text, String url) {
        mText = text;
        mUrl = url;
    }

    public String getText() {
        return mText;
    }

    public String getUrl() {
        return mUrl;
    }

}
