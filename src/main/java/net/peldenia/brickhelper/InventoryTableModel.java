package net.peldenia.brickhelper;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * 
 * Implements a table model class that supports the hyperlinks required
 * by the inventory table.  Data for the table model is populated with
 * LegoPart objects.
 * 
 * @see LegoPart
 * 
 */
public class InventoryTableModel extends AbstractTableModel {

   private Vector<Object[]> mRows;
   /**
    * Order here fixes column indices used elsewhere: 0 quantity, 2 color (the only editable
    * column), 4 link.
    */
   private Object[] mColumns = {"Quantity", "Description", "Color", "Design ID", "Link"};
   
   InventoryTableModel() {
      Initialize();
   }
   
   private void Initialize() {
      // Instantiate the rows collection.
      // Note that the columns collection is initialized in the
      // variable declaration for this class.
      mRows = new Vector<Object[]>();
   }
   
   @Override
   public String getColumnName(int column) {
      return mColumns[column].toString();
   }
   
   public int getRowCount() {
      return mRows.size();
   }
   
   public int getColumnCount() {
      return mColumns.length;
   }
   
   public Object getValueAt(int row, int column) {
      // Each row array is indexed by column, so rows must have at least as many entries as there
      // are columns.
      return mRows.get(row)[column];
   }
 
   @Override
   public boolean isCellEditable(int row, int column) {
       // Only the color column can be edited, matching the combo editor installed in the frame.
       if(column == 2)
           return true;
       else
           return false;
   }
   
   @Override
   @SuppressWarnings("unchecked")
   public Class getColumnClass(int column) {
       // No rows to take the class from yet
       if (mRows.isEmpty()) {
           return Object.class;
       }
       // The class of row 0 is taken as the class for the whole column, which is how hyperlink
       // cells reach their own renderer; a null in row 0 would throw.
       return getValueAt(0, column).getClass();
   }
   
   @Override
   public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
       // Out-of-range indices are silently ignored instead of throwing.
       if (rowIndex >= mRows.size()) {
           return;
       }
       if (columnIndex >= mColumns.length) {
           return;
       }
       mRows.get(rowIndex)[columnIndex] = aValue;
       fireTableCellUpdated(rowIndex, columnIndex);
   }
   
   public void addRow(Object[] row) {
      mRows.add(row); 
      
      int index = mRows.size()-1; 
      fireTableRowsInserted(index, index);
   }

   public void clearRows() {
       int size = mRows.size();
       if(size > 0) {
          for(int iter=0; iter < size; iter++) {
             // Rows are removed one at a time from the front, with one event each, so listeners
             // always see index 0 removed and the indices stay valid.
             mRows.remove(0);
             fireTableRowsDeleted(0, 0);
          }
       }
   }
}
