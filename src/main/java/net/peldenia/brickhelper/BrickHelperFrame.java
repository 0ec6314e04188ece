/*
 * Main window: the constructor takes the controller singleton, builds the table, status bar and
 * menus, then loads the master parts list, the master colors list and the specific items list.
 * Failing to load either of the first two ends the program, while failing to load the items list
 * only shows a warning. Opening a file hands it to the controller and then refreshes the table and
 * status bar through UpdateInventoryTable. Both export commands share ExportInventory, which asks
 * the controller for the text and writes it to the chosen file. Table mouse listeners switch the
 * cursor over the link column and open the URL of a clicked hyperlink cell.
 */
package net.peldenia.brickhelper;

import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URI;
import java.net.URL;

import javax.swing.DefaultCellEditor;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * 
 * The main application window.
 *
 */
public class BrickHelperFrame extends JFrame {

    /**
     * Shared by every handler; it owns the parts data, the table model and the file reading and
     * export logic.
     */
    private BrickHelperController mController;
    /**
     * The file choosers are built on first use and then kept, so later calls reopen them in the
     * directory used last.
     */
    private JFileChooser mOpenDialog;
    private JFileChooser mSaveDialog;
    /**
     * Created on first use by the menu handlers and reused, so each of these windows exists at
     * most once.
     */
    private BrickHelperPreferencesFrame mPreferencesFrame;
    private BrickHelperAboutFrame mAboutFrame;
    /**
     * Built once in the constructor and swapped by jInventoryTableMouseMoved on every mouse move,
     * so no new Cursor is created per event.
     */
    private Cursor mPointerCursor;
    private Cursor mNormalCursor;
    /**
     * Base title; OpenActionPerformed appends " - " and the opened file name.
     */
    private final String mTitle = "BrickHelper 1.1";

    /** Creates new form BrickHelperFrame */
    public BrickHelperFrame() {
        // Must be set before initComponents, because initComponents asks the controller for the
        // table model.
        mController = BrickHelperController.GetInstance();
        
        initComponents();
        // Runs after pack() in initComponents, so the frame is centred on screen using its packed
        // size.
        setLocationRelativeTo(null);
        setTitle(mTitle);
        
        // Set preferred column sizes
        TableColumnModel colModel = jInventoryTable.getColumnModel();
        // Indices follow the model's column order: quantity, description, color, design ID and
        // link.
        colModel.getColumn(0).setPreferredWidth(50);
        colModel.getColumn(1).setPreferredWidth(200);
        colModel.getColumn(2).setPreferredWidth(150);
        colModel.getColumn(3).setPreferredWidth(50);
        colModel.getColumn(4).setPreferredWidth(50);
        
        // Set up link label renderer for hyperlink cells
        TableCellRenderer defaultRenderer = jInventoryTable.getDefaultRenderer(InventoryTableHyperlink.class);
        // The table picks renderers by column class, and the model reports each column's class
        // from the value in row 0. This renderer therefore applies to the link column once rows
        // hold InventoryTableHyperlink values, and it wraps the previous default renderer for that
        // class.
        jInventoryTable.setDefaultRenderer(InventoryTableHyperlink.class, new InventoryTableLinkLabelRenderer(defaultRenderer));
        
        // Set up frame icon
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        // The icon is looked up next to this class; when it is missing, getResource returns null
        // and the frame keeps the default icon.
        URL imageUrl = getClass().getResource("bhicon.gif");
        if (imageUrl != null) {
            setIconImage(toolkit.getImage(imageUrl));
        }
        
        // Read in master parts list
        try {
            // FileNotFoundException is caught before IOException because it is a subclass; the
            // reverse order would not compile. Every failure here ends the program after the
            // dialog.
            mController.ReadInMasterPartsList();
        } catch (FileNotFoundException n) {
            JOptionPane.showMessageDialog(this, "One or both of the parts list files (Parts.txt/Parts2.txt) were not found in the program directory.  Cannot continue.", "Error", JOptionPane.ERROR_MESSAGE);
            System.exit(0);
        } catch (IOException io) {
            JOptionPane.showMessageDialog(this, "One or both of the parts list files (Parts.txt/Parts2.txt) could not be opened.  Cannot continue - please check file permissions.", "Error", JOptionPane.ERROR_MESSAGE);
            System.exit(0);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, "Error reading the parts list files (Parts.txt/Parts2.txt).  Cannot continue.", "Error", JOptionPane.ERROR_MESSAGE);
            System.exit(0);
        }
        
        // Read in master colors list
        try {
            mController.ReadInMasterColorsList();
        } catch (FileNotFoundException n) {
            JOptionPane.showMessageDialog(this, "The master colors list (colors.txt) was not found in the program directory.  Cannot continue.", "Error", JOptionPane.ERROR_MESSAGE);
            System.exit(0);
        } catch (IOException io) {
            JOptionPane.showMessageDialog(this, "The master colors list (colors.txt) could not be opened.  Cannot continue - please check file permissions.", "Error", JOptionPane.ERROR_MESSAGE);
            System.exit(0);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, "Error reading the master colors list (colors.txt).  Cannot continue.", "Error", JOptionPane.ERROR_MESSAGE);
            System.exit(0);
        }
        
        // Read in specific items list
        try {
            // Unlike the two lists above, a failure here only warns, and construction continues.
            mController.ReadInSpecificItemsList();
        } catch (FileNotFoundException n) {
            JOptionPane.showMessageDialog(this, "The specific items list (items.txt) was not found in the program directory.  Identification of minifigure parts will be disabled.", "Warning", JOptionPane.WARNING_MESSAGE);
        } catch (IOException io) {
            JOptionPane.showMessageDialog(this, "The specific items list (items.txt) was not found in the program directory.  Identification of minifigure parts will be disabled.", "Warning", JOptionPane.WARNING_MESSAGE);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, "Error reading the specific items list (items.txt).  Identification of minifigure parts may be adversely affected.", "Warning", JOptionPane.WARNING_MESSAGE);
        }
        
        // Set cursor instances to avoid duplication later
        mPointerCursor = new Cursor(Cursor.HAND_CURSOR);
        mNormalCursor = new Cursor(Cursor.DEFAULT_CURSOR);
        
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        jScrollPane1 = new JScrollPane();
        jInventoryTable = new JTable();
        jPanel1 = new JPanel();
        jStatusBar = new JLabel();
        jMenuBar2 = new JMenuBar();
        jMenu4 = new JMenu();
        jMenuItem5 = new JMenuItem();
        jMenuItem6 = new JMenuItem();
        jMenuItem1 = new JMenuItem();
        jMenuItem2 = new JMenuItem();
        jMenu5 = new JMenu();
        jMenuItem7 = new JMenuItem();
        jMenu6 = new JMenu();
        jMenuItem8 = new JMenuItem();

        // Closing the window ends the whole program, not just this frame.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setMinimumSize(new Dimension(600, 400));

        // With the row sorter, view row order can differ from model order; ExportInventory
        // converts between them for CSV output.
        jInventoryTable.setAutoCreateRowSorter(true);
        // The controller's model is the one it later fills in PopulateTable, so this table
        // reflects those updates.
        jInventoryTable.setModel(mController.GetTableModel());
        jInventoryTable.setRowSelectionAllowed(false);
        jInventoryTable.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jInventoryTableMouseClicked(evt);
            }
        });
        jInventoryTable.addMouseMotionListener(new MouseMotionAdapter() {
            @Override
            public void mouseMoved(MouseEvent evt) {
                jInventoryTableMouseMoved(evt);
            }
        });
        jScrollPane1.setViewportView(jInventoryTable);

        jPanel1.setPreferredSize(new Dimension(610, 20));

        jStatusBar.setText(" ");
        jStatusBar.setVerticalAlignment(SwingConstants.TOP);
        jStatusBar.setAlignmentY(0.0F);
        jStatusBar.setMaximumSize(new Dimension(3, 18));
        jStatusBar.setMinimumSize(new Dimension(3, 18));
        jStatusBar.setPreferredSize(new Dimension(3, 18));

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addComponent(jStatusBar, GroupLayout.DEFAULT_SIZE, 606, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(jStatusBar, GroupLayout.DEFAULT_SIZE, 18, Short.MAX_VALUE)
                .addContainerGap())
        );

        jMenu4.setText("File");

        jMenuItem5.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, ActionEvent.CTRL_MASK));
        jMenuItem5.setText("Open");
        jMenuItem5.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                OpenActionPerformed(evt);
            }
        });
        jMenu4.add(jMenuItem5);

        jMenuItem6.setText("Export to CSV");
        jMenuItem6.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CsvExportActionPerformed(evt);
            }
        });
        jMenu4.add(jMenuItem6);

        jMenuItem1.setText("Export to Bricklink Wanted List XML");
        jMenuItem1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                BricklinkExportActionPerformed(evt);
            }
        });
        jMenu4.add(jMenuItem1);

        jMenuItem2.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4, ActionEvent.ALT_MASK));
        jMenuItem2.setText("Exit");
        jMenuItem2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ExitActionPerformed(evt);
            }
        });
        jMenu4.add(jMenuItem2);

        jMenuBar2.add(jMenu4);

        jMenu5.setText("Edit");

        jMenuItem7.setText("Preferences");
        jMenuItem7.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                PreferencesActionPerformed(evt);
            }
        });
        jMenu5.add(jMenuItem7);

        jMenuBar2.add(jMenu5);

        jMenu6.setText("Help");

        jMenuItem8.setText("About");
        jMenuItem8.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                AboutActionPerformed(evt);
            }
        });
        jMenu6.add(jMenuItem8);

        jMenuBar2.add(jMenu6);

        setJMenuBar(jMenuBar2);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 616, Short.MAX_VALUE)
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, 616, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 358, Short.MAX_VALUE)
                .addGap(4, 4, 4)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE))
        );

        // Sizes the frame from the preferred and default sizes given to the layouts above.
        pack();
    }

    private void OpenActionPerformed(ActionEvent evt) {
        // Create open dialog if does not already exist
        if (mOpenDialog == null) {
            mOpenDialog = new JFileChooser();
            mOpenDialog.setCurrentDirectory(new File(System.getProperty("user.dir")));
            
            // Filters are created only with the chooser, so repeated opens do not add duplicate
            // entries.
            FileFilter lxfFilter = new LxfFileFilter();
            mOpenDialog.addChoosableFileFilter(lxfFilter);
            FileFilter lxfmlFilter = new LxfmlFileFilter();
            mOpenDialog.addChoosableFileFilter(lxfmlFilter);
            
            mOpenDialog.setAcceptAllFileFilterUsed(true);
            // The LXF filter is preselected, and "All files" remains available.
            mOpenDialog.setFileFilter(lxfFilter);
        }
        
        // Get selection from open dialog
        int returnVal = mOpenDialog.showOpenDialog(this);
        if (returnVal != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File selection = mOpenDialog.getSelectedFile();
        
        // Read in selected file
        try {
            // Any exception from reading is reported the same way, and the table and title are
            // left unchanged.
            mController.ReadPartsList(selection);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, "The file could not be read in - bad or unknown file format.", "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        
        UpdateInventoryTable();
        
        // Update window title
        setTitle(mTitle + " - " + selection.getName());
    }

    /**
     * Fills the table from the open model with the current color preferences, installs the color
     * editor and shows the parts and lots count in the status bar.
     */
    void UpdateInventoryTable() {
        // Populate table with contents of parts list
        mController.PopulateTable();
        
        // Update color combo box
        // A fresh combo editor is installed after each open, so the color column offers the master
        // colors list as it stands now.
        final JComboBox comboBox = new JComboBox(mController.GetMasterColorsList());
        // Column 2 is the color column, the only cell the model marks editable. The combo box
        // offers the master colors list as the controller returns it at this call.
        TableColumn colorColumn = jInventoryTable.getColumnModel().getColumn(2);
        colorColumn.setCellEditor(new DefaultCellEditor(comboBox));
        
        TableModel tableModel = jInventoryTable.getModel();
        int rows = tableModel.getRowCount();
        int parts = 0;
        for (int iter = 0; iter < rows; iter++) {
            // The total sums the quantity column through toString and parseInt. For example,
            // quantities 3 and 5 give " 8 Parts in 2 Lots", where the lot count is the row count.
            parts += Integer.parseInt(tableModel.getValueAt(iter, 0).toString());            
        }
        
        // Update status bar information
        jStatusBar.setText(" " + String.valueOf(parts) + " Parts in " + String.valueOf(rows) + " Lots");
        
        repaint();
    }

    private void jInventoryTableMouseClicked(MouseEvent evt) {
        // URL link column clicked?  Then navigate to URL
        TableColumnModel columnModel = jInventoryTable.getColumnModel();
        // getColumnIndexAtX gives -1 to the right of the last column; the bounds check below then
        // ignores the click.
        int column = columnModel.getColumnIndexAtX(evt.getX());
        // The row comes from dividing y by the fixed row height; for example, y = 50 with 16-pixel
        // rows gives row 3. A y below the last row gives an index that is too large and is also
        // filtered out.
        int row    = evt.getY() / jInventoryTable.getRowHeight(); 

        // Clicked in a valid row?
        if(row < jInventoryTable.getRowCount() && row >= 0 && column < jInventoryTable.getColumnCount() && column >= 0) {
            // Read through the table, so row and column are view indices and match what the user
            // clicked under sorting.
            Object obj = jInventoryTable.getValueAt(row, column);
            // Not a link column?
            if(obj instanceof InventoryTableHyperlink == false)
                return;

            InventoryTableHyperlink objLabel = (InventoryTableHyperlink) obj;
            try {
                Desktop desktop = Desktop.getDesktop();   
                // Both a malformed URL (URISyntaxException) and a platform without browse support
                // end in the single catch below.
                desktop.browse(new URI(objLabel.getUrl()));
            }
            catch(Exception e){              
                JOptionPane.showMessageDialog(this, "Unable to open Bricklink URL.  Please make sure you have a web browser installed and set up as the default browser.", "Error", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    private void BricklinkExportActionPerformed(ActionEvent evt) {
        ExportInventory(true);        
    }

    /**
     * Performs Bricklink or CSV file export.
     * 
     */
    private void ExportInventory(boolean aExportBricklink) {
        // Show save dialog until valid filename is found or operation is cancelled
        File selection = null;
        // Cleared only by an approved, non-existing file or a confirmed overwrite; cancelling the
        // chooser returns without exporting.
        boolean retryFilename = true;
        if (mSaveDialog == null) {
            mSaveDialog = new JFileChooser();
            mSaveDialog.setCurrentDirectory(new File(System.getProperty("user.dir")));
        }
        mSaveDialog.setAcceptAllFileFilterUsed(true);
        while (retryFilename) {
            int returnVal = mSaveDialog.showSaveDialog(this);
            if (returnVal != JFileChooser.APPROVE_OPTION) {
                return;
            }
            selection = mSaveDialog.getSelectedFile();
            if (selection.exists()) {
                // The confirm dialog has no parent, so it is centred on screen rather than on the
                // chooser.
                int validateOverwrite = JOptionPane.showConfirmDialog(null, "Overwrite '" + selection.getAbsolutePath() + "'?");
                // "No" and "Cancel" both reopen the save dialog.
                if (validateOverwrite == JOptionPane.YES_OPTION) {
                    // Answering No or Cancel, or closing the dialog, leaves the flag set, so the
                    // chooser opens again.
                    retryFilename = false;
                }
            } else {
                retryFilename = false;
            }
        }
        
        // Export to Bricklink file
        try {
            String fileStr;
            if (aExportBricklink) {
                // The XML text comes entirely from the controller, so the current table order
                // plays no part here.
                fileStr = mController.ExportBricklinkFile();
            }
            // Export to CSV file
            else {
                int size = jInventoryTable.getRowCount();
                int[] rowOrder = new int[size];
                for (int iter = 0; iter < size; iter++) {
                    // rowOrder[i] holds the view position of model row i. For example, model
                    // quantities 5, 2 and 9 sorted ascending give {1, 0, 2}, which lets the CSV
                    // list rows as they appear on screen.
                    rowOrder[iter] = jInventoryTable.convertRowIndexToView(iter);
                }
                fileStr = mController.ExportCsvFile(rowOrder);
            }
            // Try-with-resources closes the writer even when the write fails, and that exception
            // then reaches the catch below.
            try (FileWriter fileWriter = new FileWriter(selection)) {
                fileWriter.write(fileStr);
            }
        } catch (Exception e) {
            // Errors from building the text and from writing the file share this one message, and
            // the success message is skipped.
            JOptionPane.showMessageDialog(mSaveDialog, "Unable to export file.  Please check directory and file permissions.", "Error", JOptionPane.ERROR_MESSAGE);
            return;            
        }
        JOptionPane.showMessageDialog(mSaveDialog, "File successfully exported!", "Information", JOptionPane.INFORMATION_MESSAGE);
    }

    private void CsvExportActionPerformed(ActionEvent evt) {
        ExportInventory(false);
    }

    private void ExitActionPerformed(ActionEvent evt) {
        // Releases the window before ending the program.
        dispose();
        System.exit(0);
    }

    private void PreferencesActionPerformed(ActionEvent evt) {
        if (mPreferencesFrame == null) {
            // This frame is passed to the preferences window, which gives it a way to call back
            // into this frame.
            mPreferencesFrame = new BrickHelperPreferencesFrame(this);
            mPreferencesFrame.setLocationRelativeTo(this);
            // The icon is copied from this frame, so the subframe shows the same image or the same
            // default.
            mPreferencesFrame.setIconImage(getIconImage());
        }
        mPreferencesFrame.setVisible(true);
    }

    private void AboutActionPerformed(ActionEvent evt) {
        if (mAboutFrame == null) {
            // Built once and then only shown again; closing it does not discard the instance.
            mAboutFrame = new BrickHelperAboutFrame();
            mAboutFrame.setLocationRelativeTo(this);
            mAboutFrame.setIconImage(getIconImage());
        }
        mAboutFrame.setVisible(true);
    }

    private void jInventoryTableMouseMoved(MouseEvent evt) {
        // In last column?  Then set cursor type
        TableColumnModel columnModel = jInventoryTable.getColumnModel();
        int selectedColumn = columnModel.getColumnIndexAtX(evt.getX());
        // Index 4 is the link column as long as columns keep their order; the cursor is set on the
        // whole frame, not on the cell.
        if (selectedColumn == 4) {
            setCursor(mPointerCursor);
        } else {
            setCursor(mNormalCursor);
        }
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // The frame is created and shown on the Swing event dispatch thread.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Runs on the event dispatch thread, so all construction, file loading and error
                // dialogs in the constructor happen there too.
                new BrickHelperFrame().setVisible(true);
            }
        });
    }

    // Variables declaration - do not modify
    private JTable jInventoryTable;
    private JMenu jMenu4;
    private JMenu jMenu5;
    private JMenu jMenu6;
    private JMenuBar jMenuBar2;
    private JMenuItem jMenuItem1;
    private JMenuItem jMenuItem2;
    private JMenuItem jMenuItem5;
    private JMenuItem jMenuItem6;
    private JMenuItem jMenuItem7;
    private JMenuItem jMenuItem8;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JLabel jStatusBar;
    // End of variables declaration
}
