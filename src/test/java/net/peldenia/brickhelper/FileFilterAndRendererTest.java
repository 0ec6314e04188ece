/*
 * Checks the open dialog filters and the link renderer without showing a window. Each filter
 * accepts folders and its own extension in any letter case but not the other filter's extension,
 * and the renderer marks up only hyperlink cells.
 */
package net.peldenia.brickhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import org.junit.Test;

public class FileFilterAndRendererTest {

    @Test
    public void openDialogFiltersMatchTheirExtensionInAnyCase() {
        LxfFileFilter lxf = new LxfFileFilter();
        LxfmlFileFilter lxfml = new LxfmlFileFilter();
        // The temporary directory serves only as a folder that surely exists, since accept passes
        // any directory.
        File folder = new File(System.getProperty("java.io.tmpdir"));
        assertTrue(lxf.accept(folder) && lxfml.accept(folder));
        assertTrue(lxf.accept(new File("Model.LXF")));
        // "model.lxfml" does not end in ".lxf", so the LXF filter rejects it.
        assertFalse(lxf.accept(new File("model.lxfml")));
        assertTrue(lxfml.accept(new File("MODEL.Lxfml")));
        assertFalse(lxfml.accept(new File("model.lxf")));
    }

    @Test
    public void rendererShowsLinksAsUnderlinedTextAndOtherCellsUnchanged() {
        JTable table = new JTable();
        // DefaultTableCellRenderer returns itself, a JLabel, which is why both casts below hold.
        TableCellRenderer renderer = new InventoryTableLinkLabelRenderer(new DefaultTableCellRenderer());
        JLabel link = (JLabel) renderer.getTableCellRendererComponent(table,
                new InventoryTableHyperlink("Bricklink", "http://localhost/"), false, false, 0, 4);
        assertTrue(link.getText(), link.getText().contains("<u>Bricklink</u>"));
        // A plain string goes to the wrapped renderer unchanged.
        JLabel plain = (JLabel) renderer.getTableCellRendererComponent(table, "Brick 2 x 4", false, false, 0, 1);
        assertEquals("Brick 2 x 4", plain.getText());
    }
}
