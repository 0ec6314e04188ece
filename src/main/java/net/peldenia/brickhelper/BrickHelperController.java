/*
 * Loads reference data from text files in the working directory, reads a model's parts into a map,
 * and fills a shared table model with one row per part plus a Bricklink search link.
 * ReadInMasterPartsList, ReadInMasterColorsList and ReadInSpecificItemsList must run before
 * ReadPartsList, because the reader and PopulateTable use the maps they build. PopulateTable
 * applies the color preferences to each LegoPart and keeps an array parallel to the table rows.
 * tableChanged writes a color edited in column 2 back into that LegoPart and refreshes its link.
 * The exporters receive the same part map, so these edits reach exported files.
 */
package net.peldenia.brickhelper;

import java.util.Map;

/**
 * The controller listens to its own table model, but only after PopulateTable has filled the rows,
 * so only later cell edits reach tableChanged.
 */
public class BrickHelperController implements javax.swing.event.TableModelListener
{
    /**
     * The single shared instance is created lazily by GetInstance, and the constructor is private,
     * so every caller sees the same maps and table model.
     */
    private static BrickHelperController mInstance;
    
    /**
     * Part number to description, after "~use" entries have been replaced by the description of
     * the part they point to.
     */
    private Map<String,String> mMasterPartMap;
    /**
     * Keyed by the LEGO material ID from the fourth column of colors.txt; the TreeMap keeps keys
     * in string order, so "103" sorts before "2".
     */
    private Map<String,LegoColor> mMasterColorMap;
    /**
     * Holds only part numbers whose "~use" redirect resolved, each mapped to the part number it
     * points to.
     */
    private Map<String,String> mMasterPartAliasMap;
    /**
     * This map and the next are both keyed by item number from items.txt and hold that item's
     * design ID and material ID.
     */
    private Map<String,String> mSpecificPartDesignIDMap;
    private Map<String,String> mSpecificPartColorMap;
    /**
     * Rebuilt on each PopulateTable call and sorted alphabetically, using whichever naming scheme
     * mUseBricklinkColors selects.
     */
    private java.util.Vector<String> mMasterColorsList;
    private InventoryTableModel mTableModel;
    /**
     * Filled by the file reader and keyed by item number; its values are the same LegoPart objects
     * held in mModelPartArray, so a change through one is seen through the other.
     */
    private Map<String,LegoPart> mModelPartMap;
    /**
     * Index i holds the part shown in table row i, because both are filled in the same pass over
     * mModelPartMap; tableChanged relies on this to map an edited row back to its part.
     */
    private LegoPart [] mModelPartArray;

    /**
     * Loaded from preferences each time PopulateTable runs; when true, part colors and the color
     * list use Bricklink names instead of LEGO names.
     */
    private boolean mUseBricklinkColors;
    private boolean mUseGrey;
    private boolean mUseDarkGrey;
    private boolean mUseLightGrey;
    private boolean mUseEarthOrange;
    private boolean mUseLightYellow;
    private boolean mUseMedReddishViolet;
    private boolean mUseLightReddishViolet;
    
    /**
     * PopulateColorInfo swaps material IDs in pairs: each ID in this group pairs with the ID at
     * the same position in the second group, for example mMediumStoneGreyID with mGreyID.
     */
    private final String mMediumStoneGreyID = "194";
    private final String mDarkStoneGreyID = "199";
    private final String mLightStoneGreyID = "208";
    private final String mReddishBrownID = "192";
    private final String mCoolYellowID = "226";
    private final String mBrightPurpleID = "221";
    private final String mLightPurpleID = "222";

    private final String mGreyID = "2";
    private final String mDarkGreyID = "27";
    private final String mLightGreyID = "103";
    private final String mEarthOrangeID = "25";
    private final String mLightYellowID = "3";
    private final String mMedReddishVioletID = "22";
    private final String mLightReddishVioletID = "9";

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static BrickHelperController GetInstance()
    {
        if (mInstance == null)
        {
            mInstance = new BrickHelperController();
        }

        return mInstance;
    }

    /**
     * Reads Parts.txt and then Parts2.txt from the working directory. Each has three header lines
     * and tab-separated rows whose third and fourth columns hold the part number and the
     * description. A part number found in both files keeps the Parts2.txt description, because the
     * later put replaces the earlier one. A missing or unreadable file throws IOException out of
     * this method, leaving the maps with whatever was read so far.
     */
    public void ReadInMasterPartsList() throws java.io.IOException
    {
        mMasterPartMap = new java.util.TreeMap<String, String>();
        mMasterPartAliasMap = new java.util.TreeMap<String, String>();
        
        for (int iter = 0; iter < 2; ++iter)
        {
            String filename;
            
            if (iter == 0)
            {
                filename = "Parts.txt";
            }
            else
            {
                filename = "Parts2.txt";
            }
            
            java.io.BufferedReader inputStream = new java.io.BufferedReader(new java.io.FileReader(filename));
            // Discards the header lines; a file with three or fewer lines leaves currentLine null,
            // so it adds nothing.
            for (int iter2 = 0; iter2 < 3; ++iter2)
            {
                inputStream.readLine();
            }
            
            String currentLine = inputStream.readLine();
            
            while (currentLine != null)
            {
                String [] lineElements = currentLine.split("\t");
                
                // Rows with fewer than four tab-separated fields are skipped. String.split drops
                // trailing empty fields, so a row ending in an empty description also counts as
                // too short.
                if (lineElements.length >= 4)
                {
                    String partNum = lineElements[2];
                    String partDesc = lineElements[3];
                    mMasterPartMap.put(partNum, partDesc);
                }
                
                currentLine = inputStream.readLine();
            }
            
            inputStream.close();
        }
        
        // The second pass resolves redirect descriptions. Replacing the value of an existing key
        // during this keySet loop does not change the map's structure, so the iteration stays
        // valid.
        for (String num : mMasterPartMap.keySet())
        {
            String partDesc = mMasterPartMap.get(num);
                
            if (partDesc.startsWith("~"))
            {
                // Check if this section refers to another part
                String [] lineElements = partDesc.toLowerCase().split(" ");
                int numElements = lineElements.length;
                String partNum;

                // Example: "~Use 3001 Instead" lowercases and splits on spaces into "~use", "3001"
                // and "instead", so the target is "3001". A "~" description whose first word is
                // anything else is left as it is.
                if ((numElements >= 2) &&
                    (lineElements[0].equals("~use")))
                {
                    partNum = lineElements[1];
                }
                else
                {
                    partNum = null;
                }

                if (partNum != null)
                {
                    // we found a part number.  Get the part description
                    partDesc = mMasterPartMap.get(partNum);
                    
                    // If the target number is not in the map, the "~" description stays unchanged
                    // and no alias is recorded.
                    if (partDesc != null)
                    {
                        this.mMasterPartMap.put(num, partDesc);
                        mMasterPartAliasMap.put(num, partNum);
                    }
                }
            }         
        }
    }

    /**
     * Reads colors.txt after one header line. Each comma-separated row gives the Bricklink name,
     * the Bricklink number, the LEGO name and, as the key, the LEGO material ID. A later row with
     * the same material ID replaces the earlier one.
     */
    public void ReadInMasterColorsList() throws java.io.IOException
    {
        mMasterColorMap = new java.util.TreeMap<String, LegoColor>();
        java.io.BufferedReader inputStream = new java.io.BufferedReader(new java.io.FileReader("colors.txt"));

        // Remove header
        String currentLine = inputStream.readLine();
        currentLine = inputStream.readLine();

        while (currentLine != null)
        {
            String [] lineElements = currentLine.split(",");
            // Rows with fewer than four fields are skipped, including rows whose trailing fields
            // are empty and so dropped by split.
            if (lineElements.length >= 4)
            {
                LegoColor color = new LegoColor();
                color.bricklinkName = lineElements[0];
                color.bricklinkNum = lineElements[1];
                color.legoName = lineElements[2];
                String legoNum = lineElements[3];
                mMasterColorMap.put(legoNum, color);
            }

            currentLine = inputStream.readLine();
        }

        inputStream.close();
    }

    /**
     * Reads items.txt after its one header line. Its columns are item number, design ID and
     * material ID, stored in two maps that share the item number as key, so both maps end up with
     * the same keys.
     */
    public void ReadInSpecificItemsList() throws java.io.IOException
    {
        mSpecificPartDesignIDMap = new java.util.TreeMap<String, String>();
        mSpecificPartColorMap = new java.util.TreeMap<String, String>();

        java.io.BufferedReader inputStream = new java.io.BufferedReader(new java.io.FileReader("items.txt"));
        
        // Remove header
        String currentLine = inputStream.readLine();
        currentLine = inputStream.readLine();

        while (currentLine != null)
        {
            String [] lineElements = currentLine.split(",");
            if (lineElements.length >= 3)
            {
                String itemNo = lineElements[0];
                String designID = lineElements[1];
                String materialID = lineElements[2];
                this.mSpecificPartDesignIDMap.put(itemNo, designID);
                this.mSpecificPartColorMap.put(itemNo, materialID);
            }

            currentLine = inputStream.readLine();
        }

        inputStream.close();
    }

    /**
     * PopulateTable calls this on every rebuild, so changed preferences take effect the next time
     * the table is filled.
     */
    public void ReadInPreferences()
    {
        this.mUseBricklinkColors = GetPreference(BrickHelperPreference.USE_BRICKLINK_COLOR_NAMES);
        this.mUseGrey = GetPreference(BrickHelperPreference.USE_GREY);
        this.mUseDarkGrey = GetPreference(BrickHelperPreference.USE_DARK_GREY);
        this.mUseLightGrey = GetPreference(BrickHelperPreference.USE_LIGHT_GREY);
        this.mUseEarthOrange = GetPreference(BrickHelperPreference.USE_EARTH_ORANGE);
        this.mUseLightYellow = GetPreference(BrickHelperPreference.USE_LIGHT_YELLOW);
        this.mUseMedReddishViolet = GetPreference(BrickHelperPreference.USE_MED_REDDISH_VIOLET);
        this.mUseLightReddishViolet = GetPreference(BrickHelperPreference.USE_LIGHT_REDDISH_VIOLET);
    }

    /**
     * Rebuilds every table row from mModelPartMap. The listener is detached first so that clearing
     * and adding rows cannot call tableChanged while mModelPartArray is half-built, and it is
     * reattached only at the end. mMasterColorMap and mModelPartMap must already be set, because
     * calling keySet on a null map throws NullPointerException.
     */
    public void PopulateTable()
    {
        // First remove listener, if any
        mTableModel.removeTableModelListener(this);

        ReadInPreferences();

        // Get sorted color list
        mMasterColorsList = new java.util.Vector<String>();
        // The list gets one name per material ID, so two colors that share a name appear twice; it
        // is sorted below, independent of the TreeMap's key order.
        for (String materialID : mMasterColorMap.keySet())
        {
            LegoColor tempColor = mMasterColorMap.get(materialID);
            String colorName;
            if (mUseBricklinkColors)
            {
                colorName = tempColor.bricklinkName;
            }
            else
            {
                colorName = tempColor.legoName;
            }
            mMasterColorsList.add(colorName);
        }
        java.util.Collections.sort(mMasterColorsList);
        
        mTableModel.clearRows();

        int row = 0;
        // Sized to the part count so every row has a slot; row rises by one per part, which keeps
        // the array in the same order as the table.
        mModelPartArray = new LegoPart[mModelPartMap.keySet().size()];
        
        for (String itemNo : mModelPartMap.keySet())
        {
            LegoPart legoPart = mModelPartMap.get(itemNo);
            mModelPartArray[row] = legoPart;

            // Must run before the color is read, because it may swap the part's material ID and it
            // sets the color names and Bricklink number used for this row and its link.
            PopulateColorInfo(legoPart);
            String color;
            if (mUseBricklinkColors)
            {
                color = legoPart.bricklinkColor;
            }
            else
            {
                color = legoPart.legoColor;
            }
            String description = legoPart.description;
            String designID = legoPart.designID;
            int quantity = legoPart.quantity;
            String bricklinkColorNum = legoPart.bricklinkColorNum;

            InventoryTableHyperlink bricklink = GetLinkLabel(quantity, bricklinkColorNum, designID);

            // The column order here, quantity, description, color, design ID and link, is what
            // tableChanged relies on when it checks column 2 and writes column 4.
            mTableModel.addRow(new Object[]{quantity, description, color, designID, bricklink});
            row += 1;
        }
        
        // Set model to set value listener after the data update
        mTableModel.addTableModelListener(this);

    }

    public InventoryTableModel GetTableModel()
    {
        return mTableModel;
    }

    public java.util.Vector<String> GetMasterColorsList()
    {
        return mMasterColorsList;
    }

    /**
     * Handles an edit of the color cell. It finds the material ID whose name in the current naming
     * scheme equals the new cell text, copies that color's names and Bricklink number into the
     * part at the same row, and replaces the link in column 4. When several colors share the name,
     * the last one in material-ID order wins.
     */
    public void tableChanged(javax.swing.event.TableModelEvent e)
    {
        LegoColor newColor = null;
        String newColorMaterialID = null;
        int row = e.getFirstRow();
        int column = e.getColumn();

        // Only column 2 is handled, so the setValueAt on column 4 below cannot start another round
        // of color handling even if it raises a change event.
        if (column != 2)
        {
            return;
        }
        
        javax.swing.table.TableModel model = (javax.swing.table.TableModel)e.getSource();
        String newColorName = model.getValueAt(row, column).toString();

        for (String materialID : mMasterColorMap.keySet())
        {
            LegoColor currentColor = mMasterColorMap.get(materialID);
            if ((mUseBricklinkColors && currentColor.bricklinkName.equals(newColorName)) ||
                (!mUseBricklinkColors && currentColor.legoName.equals(newColorName)))
            {
                newColorMaterialID = materialID;
                newColor = mMasterColorMap.get(materialID);
            }
        }

        // A name that matches no color leaves the part and its link unchanged.
        if ((newColor == null) || (newColorMaterialID == null))
        {
            return;
        }

        // A row index past the end of the array is ignored instead of being used to index it.
        if (row >= mModelPartArray.length)
            return;
        
        LegoPart part = mModelPartArray[row];
        part.materialID = newColorMaterialID;
        part.bricklinkColor = newColor.bricklinkName;
        part.bricklinkColorNum = newColor.bricklinkNum;
        part.legoColor = newColor.legoName;

        InventoryTableHyperlink bricklink = GetLinkLabel(part.quantity, part.bricklinkColorNum, part.designID);
        
        // The new hyperlink is built from the part's updated Bricklink color number, so the search
        // matches the chosen color.
        model.setValueAt(bricklink, row, 4);
    }

    /**
     * Creates the table model up front, so GetTableModel returns a usable model before any file is
     * read.
     */
    private BrickHelperController()
    {
        mTableModel = new InventoryTableModel();

    }

    /**
     * Builds a Bricklink search link by plain string concatenation, with no URL encoding. Example:
     * quantity 4, color number "11" and design ID "3001" give qMin=4, colorID=11 and q=3001 in the
     * query, along with item type P and sort P.
     */
    private InventoryTableHyperlink GetLinkLabel(int quantity, String bricklinkColorNum, String designID)
    {
        String url = "http://www.bricklink.com/search.asp?viewFrom=sa&qMin=" + String.valueOf(quantity) +
                "&itemType=P&colorID=" + bricklinkColorNum + "&q=" + designID + "&searchSort=P&sz=25";

        return new InventoryTableHyperlink("Bricklink", url);
    }
    
    /**
     * Picks a reader from the file's extension, compared in upper case so ".lxfml" and ".LXFML"
     * match alike. .LXFML, .XML and .TXT go to LxfmlFileReader; everything else, including .LXF,
     * goes to LxfFileReader. The new part map replaces the old one only after the reader returns,
     * so if the reader throws, the previous map and table stay as they were.
     */
    public void ReadPartsList(java.io.File file) throws Exception
    {
        BrickHelperFileReader reader;
        String filename = file.getAbsolutePath().toUpperCase();

        
        if (filename.endsWith(".LXFML") ||
      	    filename.endsWith(".XML") ||
      	    filename.endsWith(".TXT"))
        {
            reader = new LxfmlFileReader();
        }
        else if (filename.endsWith(".LXF"))
        {
            reader = new LxfFileReader();
        }
        else
        {
            reader = new LxfFileReader();
        }

        mModelPartMap = reader.ReadPartsList(file, mMasterPartMap, mMasterPartAliasMap,
                mSpecificPartDesignIDMap, mSpecificPartColorMap);
        PopulateTable();
    }

    /**
     * Exports mModelPartMap through the Bricklink XML exporter and returns the exporter's string
     * unchanged.
     */
    public String ExportBricklinkFile() throws Exception
    {
        InventoryExporter writer = new BricklinkXmlFileExporter();
        return this.ExportInventory(writer);
    }

    /**
     * rowOrder is passed to the CSV exporter along with the same part map that the table shows.
     */
    public String ExportCsvFile(int [] rowOrder) throws Exception
    {
        InventoryExporter writer = new CsvFileExporter(rowOrder);
        return this.ExportInventory(writer);
    }

    /**
     * Reads a named preference as a boolean. Boolean.parseBoolean returns true only for "true" in
     * any letter case, and false for null or any other text, so a missing preference reads as
     * false.
     */
    private boolean GetPreference(String pref)
    {
        boolean value = false;
        BrickHelperPreferenceManager prefManager = BrickHelperPreferenceManager.getInstance();
        try
        {
            value = Boolean.parseBoolean(prefManager.getPreference(pref));
        }
        catch (Exception ex)
        {
        }
        return value;
    }

    private String ExportInventory(InventoryExporter writer) throws Exception
    {
        return writer.ExportPartsList(this.mModelPartMap);
    }

    /**
     * Applies the color preferences to one part, then fills its color fields from mMasterColorMap.
     * With a preference on, the special ID is swapped for its standard partner; with it off, the
     * standard ID is swapped back, so a rebuild after a preference change undoes an earlier swap.
     * Example: with mUseGrey true, material "194" becomes "2", and later, with mUseGrey false, "2"
     * becomes "194" again. Only the first matching branch applies. part.materialID must not be
     * null, because equals is called on it.
     */
    private void PopulateColorInfo(LegoPart part)
    {
        String newMaterialID = null;
        String materialID = part.materialID;

        // Check user color preferences
        if (mUseGrey &&
            materialID.equals(this.mMediumStoneGreyID))
        {
            newMaterialID = this.mGreyID;
        }
        else if (mUseDarkGrey &&
                materialID.equals(this.mDarkStoneGreyID))
        {
            newMaterialID = this.mDarkGreyID;
        }
        else if (mUseLightGrey &&
                materialID.equals(this.mLightStoneGreyID))
        {
            newMaterialID = this.mLightGreyID;
        }
        else if (mUseEarthOrange &&
                materialID.equals(this.mReddishBrownID))
        {
            newMaterialID = this.mEarthOrangeID;
        }
        else if (mUseLightYellow &&
                materialID.equals(this.mCoolYellowID))
        {
            newMaterialID = this.mLightYellowID;
        }
        else if (mUseMedReddishViolet &&
                materialID.equals(this.mBrightPurpleID))
        {
            newMaterialID = this.mMedReddishVioletID;
        }
        else if (mUseLightReddishViolet &&
                materialID.equals(this.mLightPurpleID))
        {
            newMaterialID = this.mLightReddishVioletID;
        }
        // Check if we need to change from standard back to special
        else if (!mUseGrey &&
            materialID.equals(this.mGreyID))
        {
            newMaterialID = this.mMediumStoneGreyID;
        }
        else if (!mUseDarkGrey &&
                materialID.equals(this.mDarkGreyID))
        {
            newMaterialID = this.mDarkStoneGreyID;
        }
        else if (!mUseLightGrey &&
                materialID.equals(this.mLightGreyID))
        {
            newMaterialID = this.mLightStoneGreyID;
        }
        else if (!mUseEarthOrange &&
                materialID.equals(this.mEarthOrangeID))
        {
            newMaterialID = this.mReddishBrownID;
        }
        else if (!mUseLightYellow &&
                materialID.equals(this.mLightYellowID))
        {
            newMaterialID = this.mCoolYellowID;
        }
        else if (!mUseMedReddishViolet &&
                materialID.equals(this.mMedReddishVioletID))
        {
            newMaterialID = this.mBrightPurpleID;
        }
        else if (!mUseLightReddishViolet &&
                materialID.equals(this.mLightReddishVioletID))
        {
            newMaterialID = this.mLightPurpleID;
        }
        else
        {
            newMaterialID = materialID;
        }
        
        // Update master part record
        part.materialID = newMaterialID;

        // A material ID missing from colors.txt gives "(Unknown Color)" names and Bricklink color
        // number "0", and that "0" then goes into the search link.
        LegoColor color = this.mMasterColorMap.get(newMaterialID);
        if (color != null)
        {
            part.legoColor = color.legoName;
            part.bricklinkColor = color.bricklinkName;
            part.bricklinkColorNum = color.bricklinkNum;
        }
        else
        {
            part.legoColor = "(Unknown Color)";
            part.bricklinkColor = "(Unknown Color)";
            part.bricklinkColorNum = "0";
        }

    }

}
