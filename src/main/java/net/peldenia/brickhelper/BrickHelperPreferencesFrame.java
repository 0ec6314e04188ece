/*
 * The Preferences window: one check box per key of BrickHelperPreference. Showing the window loads
 * the stored values into the boxes; OK stores them and has the main window rebuild an open model's
 * table, and Cancel only hides the window.
 */
package net.peldenia.brickhelper;

/**
 * The check boxes stand in mCheckBoxes in the order of mPreferenceKeys.
 */
public class BrickHelperPreferencesFrame extends javax.swing.JFrame
{
    /**
     * The main window whose table OK rebuilds; it must be a real frame whenever OK is pressed with
     * rows in the table, because OK calls it directly.
     */
    private final BrickHelperFrame mMainFrame;

    /**
     * Box i belongs to key i, so a new preference needs a key here, a box in the array built in
     * the constructor and a label in initComponents, all at the same index.
     */
    private final String[] mPreferenceKeys = {
        BrickHelperPreference.USE_BRICKLINK_COLOR_NAMES,
        BrickHelperPreference.USE_GREY,
        BrickHelperPreference.USE_DARK_GREY,
        BrickHelperPreference.USE_LIGHT_GREY,
        BrickHelperPreference.USE_EARTH_ORANGE,
        BrickHelperPreference.USE_LIGHT_YELLOW,
        BrickHelperPreference.USE_MED_REDDISH_VIOLET,
        BrickHelperPreference.USE_LIGHT_REDDISH_VIOLET
    };

    /**
     * Both handlers loop over this array's length and use the same index into mPreferenceKeys, so
     * the two arrays must stay the same length (eight now); extra boxes would run past the keys.
     */
    private javax.swing.JCheckBox[] mCheckBoxes;

    /**
     * Creates new form BrickHelperPreferencesFrame
     */
    public BrickHelperPreferencesFrame(BrickHelperFrame aMainFrame)
    {
        mMainFrame = aMainFrame;
        // Must run before the next line, since it creates jCheckBox1 to jCheckBox8; building the
        // array first would fill it with nulls.
        initComponents();
        // jCheckBox1 pairs with USE_BRICKLINK_COLOR_NAMES and jCheckBox8 with
        // USE_LIGHT_REDDISH_VIOLET, following the key order.
        mCheckBoxes = new javax.swing.JCheckBox[] {jCheckBox1, jCheckBox2, jCheckBox3, jCheckBox4,
            jCheckBox5, jCheckBox6, jCheckBox7, jCheckBox8};
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {

        jCheckBox1 = new javax.swing.JCheckBox();
        jCheckBox2 = new javax.swing.JCheckBox();
        jCheckBox3 = new javax.swing.JCheckBox();
        jCheckBox4 = new javax.swing.JCheckBox();
        jCheckBox5 = new javax.swing.JCheckBox();
        jCheckBox6 = new javax.swing.JCheckBox();
        jCheckBox7 = new javax.swing.JCheckBox();
        jCheckBox8 = new javax.swing.JCheckBox();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();

        setTitle("Preferences");
        // Not resizable, so the size set by pack below is the only size the window has.
        setResizable(false);
        // Loading the stored values hangs on this listener; until the window is first shown, every
        // box stays unchecked.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                formComponentShown(evt);
            }
        });

        // Labels follow the order of mPreferenceKeys, so each label describes the key at its own
        // index.
        jCheckBox1.setText("Use Bricklink color names");

        jCheckBox2.setText("Use Grey instead of Medium Stone Grey");

        jCheckBox3.setText("Use Dark Grey instead of Dark Stone Grey");

        jCheckBox4.setText("Use Light Grey instead of Light Stone Grey");

        jCheckBox5.setText("Use Earth Orange instead of Reddish Brown");

        jCheckBox6.setText("Use Light Yellow instead of Cool Yellow");

        jCheckBox7.setText("Use Medium Reddish Violet instead of Bright Purple");

        jCheckBox8.setText("Use Light Reddish Violet instead of Light Purple");

        jButton1.setText("OK");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                OKActionPerformed(evt);
            }
        });

        jButton2.setText("Cancel");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                CancelActionPerformed(evt);
            }
        });

        // Horizontally, the boxes share one left-aligned column and the buttons sit right-aligned
        // beneath it, OK fixed at 65 pixels wide.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jCheckBox1)
                    .addComponent(jCheckBox2)
                    .addComponent(jCheckBox3)
                    .addComponent(jCheckBox4)
                    .addComponent(jCheckBox5)
                    .addComponent(jCheckBox6)
                    .addComponent(jCheckBox7)
                    .addComponent(jCheckBox8))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jButton1, javax.swing.GroupLayout.PREFERRED_SIZE, 65, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButton2)
                .addContainerGap())
        );
        // Vertically, an 18-pixel gap sets the naming box apart from the seven color swaps, and
        // another separates them from the buttons, which share a baseline.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jCheckBox1)
                .addGap(18, 18, 18)
                .addComponent(jCheckBox2)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jCheckBox3)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jCheckBox4)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jCheckBox5)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jCheckBox6)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jCheckBox7)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jCheckBox8)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButton1)
                    .addComponent(jButton2))
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Loads the stored values each time the window is shown, so boxes left changed by a Cancel
     * show the stored values again.
     */
    private void formComponentShown(java.awt.event.ComponentEvent evt)
    {//GEN-FIRST:event_formComponentShown
        BrickHelperPreferenceManager prefManager = BrickHelperPreferenceManager.getInstance();
        for (int iter = 0; iter < mCheckBoxes.length; iter++)
        {
            // Stored values are strings; only "true" in any letter case checks a box, so any other
            // value, null included, leaves it unchecked.
            mCheckBoxes[iter].setSelected(Boolean.parseBoolean(prefManager.getPreference(mPreferenceKeys[iter])));
        }
    }//GEN-LAST:event_formComponentShown

    /**
     * Stores every box, then rebuilds the table of an open model so the change shows at once.
     */
    private void OKActionPerformed(java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_OKActionPerformed
        BrickHelperPreferenceManager prefManager = BrickHelperPreferenceManager.getInstance();
        for (int iter = 0; iter < mCheckBoxes.length; iter++)
        {
            // Every key is written, changed or not, as "true" or "false", the form the show
            // handler reads back.
            prefManager.setPreference(mPreferenceKeys[iter], String.valueOf(mCheckBoxes[iter].isSelected()));
        }
        setVisible(false);

        // Rows are there only once a model has been opened
        if (BrickHelperController.GetInstance().GetTableModel().getRowCount() > 0)
        {
            // Stored values alone do not change rows already shown; they apply when the table is
            // rebuilt, as the controller test checks with PopulateTable.
            mMainFrame.UpdateInventoryTable();
        }
    }//GEN-LAST:event_OKActionPerformed

    /**
     * Nothing is stored here; boxes changed before Cancel keep their state only until the next
     * show reloads them.
     */
    private void CancelActionPerformed(java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_CancelActionPerformed
        setVisible(false);
    }//GEN-LAST:event_CancelActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton1;
    /**
     * jButton1 is OK and jButton2 is Cancel, going by the labels and listeners set in
     * initComponents.
     */
    private javax.swing.JButton jButton2;
    /**
     * jCheckBox1 to jCheckBox8 reach the handlers only through mCheckBoxes, where each sits at its
     * number minus one.
     */
    private javax.swing.JCheckBox jCheckBox1;
    private javax.swing.JCheckBox jCheckBox2;
    private javax.swing.JCheckBox jCheckBox3;
    private javax.swing.JCheckBox jCheckBox4;
    private javax.swing.JCheckBox jCheckBox5;
    private javax.swing.JCheckBox jCheckBox6;
    private javax.swing.JCheckBox jCheckBox7;
    private javax.swing.JCheckBox jCheckBox8;
    // End of variables declaration//GEN-END:variables
}
