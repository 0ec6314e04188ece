/*
 * Tests the controller end to end on the shipped reference data. The reference lists are read once
 * for the whole class; each test then writes a model into a temporary folder, opens it with
 * ReadPartsList and checks the rows, links and exports of the table model. The controller and its
 * table are single shared instances, so every test opens its own model before checking anything,
 * and the preference test puts back the values it changes. Rows are checked through assertRow,
 * which reads columns 0 to 3 and the link in column 4.
 */
package net.peldenia.brickhelper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Opens models through the controller as BrickHelperFrame drives it, on the shipped reference data.
 */
public class BrickHelperControllerTest {

    /** Two red 2 x 4 bricks (one item number) and one Medium Stone Grey 2 x 4 plate. */
    private static final String MODEL = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<LXFML versionMajor=\"5\" versionMinor=\"0\"><Bricks>\n"
            + "<Brick refID=\"0\" designID=\"3001\" itemNos=\"300121\"><Part refID=\"0\" designID=\"3001\" materials=\"21,0\"/></Brick>\n"
            + "<Brick refID=\"1\" designID=\"3001\" itemNos=\"300121\"><Part refID=\"1\" designID=\"3001\" materials=\"21,0\"/></Brick>\n"
            + "<Brick refID=\"2\" designID=\"3020\"><Part refID=\"2\" designID=\"3020\" materialID=\"194\"/></Brick>\n"
            + "</Bricks></LXFML>\n";

    /**
     * Only its bytes are compared against what LxfFileReader returns, so it need not be a whole
     * image.
     */
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3};

    /**
     * TemporaryFolder gives each test a fresh folder and deletes it afterwards, so tests can reuse
     * file names such as "model.lxfml".
     */
    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    /**
     * GetInstance returns the same controller for every test instance, so these fields refer to
     * the same table across tests.
     */
    private final BrickHelperController mController = BrickHelperController.GetInstance();
    private final InventoryTableModel mTable = mController.GetTableModel();

    /**
     * Descriptions, color names and design ID redirects in the rows all come from these lists, so
     * they must be loaded before any ReadPartsList call; reading them once is enough because the
     * controller keeps them.
     */
    @BeforeClass
    public static void readReferenceData() throws Exception {
        BrickHelperController controller = BrickHelperController.GetInstance();
        controller.ReadInMasterPartsList();
        controller.ReadInMasterColorsList();
        controller.ReadInSpecificItemsList();
    }

    private File write(String aName, String aText) throws Exception {
        File file = mFolder.newFile(aName);
        Files.write(file.toPath(), aText.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /**
     * An entry gets the PNG bytes when its name ends in "PNG" and the model text otherwise, so
     * "IMAGE100.LXFML" holds MODEL, while an archive with only a PNG entry has no LXFML entry to
     * read.
     */
    private File zip(String aName, String... aEntries) throws Exception {
        File file = mFolder.newFile(aName);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            for (String entry : aEntries) {
                zip.putNextEntry(new ZipEntry(entry));
                zip.write(entry.endsWith("PNG") ? PNG : MODEL.getBytes(StandardCharsets.UTF_8));
            }
        }
        return file;
    }

    /**
     * Bare root with no declaration or version attributes; the reader checks only the root tag
     * name.
     */
    private String model(String aBricks) {
        return "<LXFML><Bricks>" + aBricks + "</Bricks></LXFML>";
    }

    /**
     * Column 4 must hold an InventoryTableHyperlink, or the cast throws ClassCastException and the
     * test fails.
     */
    private String url(int aRow) {
        return ((InventoryTableHyperlink) mTable.getValueAt(aRow, 4)).getUrl();
    }

    /**
     * The link is checked by substrings that include the following "&", so "colorID=5&" does not
     * also match a row whose color is 51.
     */
    private void assertRow(int aRow, int aQuantity, String aDescription, String aColor, String aDesignID,
            String aBricklinkColor) {
        assertEquals(aQuantity, mTable.getValueAt(aRow, 0));
        assertEquals(aDescription, mTable.getValueAt(aRow, 1));
        assertEquals(aColor, mTable.getValueAt(aRow, 2));
        assertEquals(aDesignID, mTable.getValueAt(aRow, 3));
        String url = url(aRow);
        assertTrue(url, url.contains("qMin=" + aQuantity + "&") && url.contains("colorID=" + aBricklinkColor + "&")
                && url.contains("&q=" + aDesignID + "&"));
    }

    /**
     * For MODEL, the two Part elements sharing itemNos 300121 add up to quantity 2; the plate has
     * no itemNos, so its key is "3020" + "194" = "3020194", which sorts after "300121" because the
     * third characters compare '0' before '2'.
     */
    private void assertModelRows() {
        assertEquals(2, mTable.getRowCount());
        assertRow(0, 2, "Brick 2 x 4", "Bright Red", "3001", "5");
        assertRow(1, 1, "Plate 2 x 4", "Medium Stone Grey", "3020", "86");
    }

    @Test
    public void opensLxfmlFileWithOneRowPerItem() throws Exception {
        mController.ReadPartsList(write("model.lxfml", MODEL));
        assertModelRows();
    }

    @Test
    public void opensLxfFileAndReadsItsThumbnail() throws Exception {
        // The PNG entry comes first, showing that entries are found by name suffix rather than by
        // position.
        File lxf = zip("model.lxf", "IMAGE100.PNG", "IMAGE100.LXFML");
        mController.ReadPartsList(lxf);
        assertModelRows();
        assertArrayEquals(PNG, new LxfFileReader().ReadThumbnailImage(lxf));
    }

    @Test
    public void identifiesSpecificItemsRedirectsAndUnknownParts() throws Exception {
        // The file is named .xml, yet it still opens as LXFML, as the row checks below show.
        mController.ReadPartsList(write("parts.xml", model(
                "<Brick itemNos=\"4211437\"><Part designID=\"3626\" materials=\"24\"/></Brick>"
                + "<Brick><Part designID=\"3040\" materials=\"21\"/></Brick>"
                + "<Brick><Part designID=\"99999\" materials=\"26\"/></Brick>")));
        assertEquals(3, mTable.getRowCount());
        // Rows follow item number: "304021", "4211437", "9999926"
        assertRow(0, 1, "Slope 45 2 x 1", "Bright Red", "3040b", "5");
        // Item number 4211437 comes from the Brick element and selects both the design ID and the
        // color from the specific items list.
        assertRow(1, 1, "Minifigure, Head Standard Grin Pattern", "Bright Yellow", "3626bpb0001", "3");
        // A design missing from the master list still gets a row, with "(Unknown Part)" and its
        // own design ID.
        assertRow(2, 1, "(Unknown Part)", "Black", "99999", "11");
    }

    /**
     * The four bad files are plain text that is not XML, XML whose root is not LXFML, LXFML text
     * that is not a zip, and a zip with no LXFML entry; after each throw the earlier model's rows
     * must still stand.
     */
    @Test
    public void fileThatIsNoModelThrowsAndKeepsTheTable() throws Exception {
        mController.ReadPartsList(write("model.lxfml", MODEL));
        File[] bad = {write("notes.txt", "just some notes"), write("other.xml", "<inventory/>"),
            write("plain.lxf", MODEL), zip("empty.lxf", "IMAGE100.PNG")};
        for (File file : bad) {
            try {
                mController.ReadPartsList(file);
                // fail throws AssertionError, an Error rather than an Exception, so the catch
                // below does not swallow it.
                fail(file.getName() + " was read");
            } catch (Exception expected) {
                assertModelRows();
            }
        }
    }

    @Test
    public void colorEditChangesLinkAndExports() throws Exception {
        mController.ReadPartsList(write("model.lxfml", MODEL));
        // Editing the color cell to Black also sets the Bricklink number to 11, which both the
        // link and the exports pick up.
        mTable.setValueAt("Black", 0, 2);
        assertTrue(url(0).contains("colorID=11&"));
        assertTrue(mController.ExportBricklinkFile().contains("<color>11</color>"));
        assertTrue(mController.ExportCsvFile(new int[] {0, 1}).contains("Black, Black, 3001"));

        String before = mController.ExportBricklinkFile();
        // A name absent from the color list leaves the row's Bricklink number at 86, so the link
        // and the wanted list stay as they were.
        mTable.setValueAt("No Such Color", 1, 2);
        assertTrue(url(1).contains("colorID=86&"));
        assertEquals(before, mController.ExportBricklinkFile());
    }

    @Test
    public void exportsCsvInRowOrderAndBricklinkWantedList() throws Exception {
        // Material 999 has no color entry, so the plate gets "(Unknown Color)" and no Bricklink
        // color.
        mController.ReadPartsList(write("parts.lxfml", model(
                "<Brick><Part designID=\"3001\" materials=\"21\"/></Brick>"
                + "<Brick><Part designID=\"3001\" materials=\"21\"/></Brick>"
                + "<Brick><Part designID=\"3020\" materials=\"999\"/></Brick>"
                + "<Brick itemNos=\"4211437\"><Part designID=\"3626\" materials=\"24\"/></Brick>")));
        // Each CSV line ends with the platform line separator, so the expected text is built with
        // it.
        String newline = System.getProperty("line.separator");
        // Rows come out in the order of the index array {1, 0, 2}: plate, brick, then head; the
        // description holding a comma is wrapped in quotes.
        assertEquals("Quantity, Description, Official Color Name, Bricklink Color Name, Design ID" + newline
                + "1, Plate 2 x 4, (Unknown Color), (Unknown Color), 3020" + newline
                + "2, Brick 2 x 4, Bright Red, Red, 3001" + newline
                + "1,\"Minifigure, Head Standard Grin Pattern\", Bright Yellow, Yellow, 3626bpb0001" + newline,
                mController.ExportCsvFile(new int[] {1, 0, 2}));

        // The wanted list is parsed as XML so its elements can be checked one by one, not as exact
        // text.
        NodeList items = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(mController.ExportBricklinkFile().getBytes(StandardCharsets.UTF_8)))
                .getElementsByTagName("item");
        assertEquals(3, items.getLength());
        Element brick = (Element) items.item(0);
        assertEquals("P", brick.getElementsByTagName("itemtype").item(0).getTextContent());
        assertEquals("3001", brick.getElementsByTagName("itemid").item(0).getTextContent());
        assertEquals("5", brick.getElementsByTagName("color").item(0).getTextContent());
        assertEquals("2", brick.getElementsByTagName("minqty").item(0).getTextContent());
        assertEquals("Brick 2 x 4", brick.getElementsByTagName("remarks").item(0).getTextContent());
        Element plate = (Element) items.item(1);
        // The plate's unknown color leaves its item with no color element at all.
        assertEquals(0, plate.getElementsByTagName("color").getLength());
        assertEquals("1", plate.getElementsByTagName("minqty").item(0).getTextContent());
    }

    @Test
    public void colorPreferencesApplyOnTheNextRebuild() throws Exception {
        BrickHelperPreferenceManager prefs = BrickHelperPreferenceManager.getInstance();
        String grey = prefs.getPreference(BrickHelperPreference.USE_GREY);
        String names = prefs.getPreference(BrickHelperPreference.USE_BRICKLINK_COLOR_NAMES);
        // The try and finally put the stored values back even when an assertion fails, so later
        // tests see the same preferences.
        try {
            prefs.setPreference(BrickHelperPreference.USE_GREY, "true");
            mController.ReadPartsList(write("model.lxfml", MODEL));
            // With USE_GREY set, Medium Stone Grey shows as Grey and links with Bricklink color 9
            // from the moment the file is opened.
            assertRow(1, 1, "Plate 2 x 4", "Grey", "3020", "9");

            prefs.setPreference(BrickHelperPreference.USE_GREY, "false");
            // PopulateTable rebuilds the rows from the parts already read, without opening the
            // file again.
            mController.PopulateTable();
            assertRow(1, 1, "Plate 2 x 4", "Medium Stone Grey", "3020", "86");

            prefs.setPreference(BrickHelperPreference.USE_BRICKLINK_COLOR_NAMES, "true");
            mController.PopulateTable();
            // Bricklink names replace the official ones both in the cells and in the list of
            // colors offered for editing.
            assertEquals("Light Bluish Gray", mTable.getValueAt(1, 2));
            assertTrue(mController.GetMasterColorsList().contains("Light Bluish Gray"));
            assertFalse(mController.GetMasterColorsList().contains("Medium Stone Grey"));
        } finally {
            prefs.setPreference(BrickHelperPreference.USE_GREY, grey);
            prefs.setPreference(BrickHelperPreference.USE_BRICKLINK_COLOR_NAMES, names);
        }
    }
}
