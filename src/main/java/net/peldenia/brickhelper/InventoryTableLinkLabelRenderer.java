package net.peldenia.brickhelper;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * 
 * Table cell renderer that draws InventoryTableHyperlink cells as blue,
 * underlined link text and hands every cell to the wrapped renderer.
 * 
 * @see InventoryTableHyperlink
 *
 */
public class InventoryTableLinkLabelRenderer implements TableCellRenderer {

    /**
     * The table's own renderer, which other columns share; its colors are
     * left alone, and the link look comes from the cell's HTML text.
     */
    private TableCellRenderer mRenderer;

    public InventoryTableLinkLabelRenderer(TableCellRenderer aRenderer) {
        mRenderer = aRenderer;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        Object cellValue = value;
        if (value instanceof InventoryTableHyperlink) {
            cellValue = "<html><font color=\"blue\"><u>" + ((InventoryTableHyperlink) value).getText()
                    + "</u></font></html>";
        }
        return mRenderer.getTableCellRendererComponent(table, cellValue, isSelected, hasFocus, row, column);
    }
}
