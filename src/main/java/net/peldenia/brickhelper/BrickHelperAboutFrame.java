/*
 * Builds and shows a fixed-size About window with an icon, a version line, a clickable site link,
 * license and disclaimer text, a donation note and an OK button. The constructor runs
 * initComponents once, which creates every label, wires the listeners and places everything with
 * GroupLayout before pack sizes the window. The link label's mouse listener sends clicks to the
 * browser-opening handler and enter/exit events to the cursor handlers. The OK button's listener
 * hides the frame. main can open the window on its own, on the Swing event thread.
 */
package net.peldenia.brickhelper;

import java.awt.Cursor;
import java.awt.Desktop;
import java.net.URI;

import javax.swing.JOptionPane;

/**
 * Each instance owns its own label and button fields, all assigned in initComponents and never
 * reassigned afterwards.
 */
public class BrickHelperAboutFrame extends javax.swing.JFrame 
{
    /**
     * Creates new form BrickHelperAboutFrame
     */
    public BrickHelperAboutFrame() 
    {
        // Every component field stays null until this call returns, so nothing in the constructor
        // may touch them before it.
        initComponents();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {

        // All components are created first because the property setters and both layout groups
        // below refer to each of these fields.
        jLabel1 = new javax.swing.JLabel();
        jButton1 = new javax.swing.JButton();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        jLabel11 = new javax.swing.JLabel();
        jLabel13 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        jLabel14 = new javax.swing.JLabel();
        jLabel16 = new javax.swing.JLabel();
        jLabel17 = new javax.swing.JLabel();
        jLabel12 = new javax.swing.JLabel();
        jLabel18 = new javax.swing.JLabel();
        jLabel19 = new javax.swing.JLabel();
        jLabel20 = new javax.swing.JLabel();

        // The window is not resizable, so it keeps the size that pack computes from the fixed gaps
        // and preferred sizes below.
        setTitle("About BrickHelper");
        setResizable(false);
        // The icon is loaded as a classpath resource under the package folder, so the image file
        // must be packaged at exactly this path beside the classes.
        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/net/peldenia/brickhelper/bhicon.gif"))); // NOI18N

        jButton1.setText("OK");
        // Setting the minimum, preferred and maximum size to the same 65 by 23 pixels pins the OK
        // button's size, so the layout can neither stretch nor shrink it.
        jButton1.setMaximumSize(new java.awt.Dimension(65, 23));
        jButton1.setMinimumSize(new java.awt.Dimension(65, 23));
        jButton1.setPreferredSize(new java.awt.Dimension(65, 23));
        // The anonymous listener only forwards to OKActionPerformed, so the button's behavior is
        // changed in that handler, not here.
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                OKActionPerformed(evt);
            }
        });

        jLabel2.setText("BrickHelper v1.1 - an LXF File Utility Application");

        // Blue text is the only visual sign that this label acts as a link. It is a plain JLabel,
        // so the click and cursor behavior come entirely from the mouse listener below.
        jLabel3.setForeground(java.awt.Color.blue);
        jLabel3.setText("http://www.example-site.example");
        // Three events are routed from here: a click opens the site in the browser, and entering
        // or leaving the label switches the frame's cursor between the hand and the default
        // cursor.
        jLabel3.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                PeldeniaLinkMouseClicked(evt);
            }
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                LinkMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                LinkMouseExited(evt);
            }
        });

        // Each disclaimer sentence is split across single-line labels whose field numbers do not
        // follow reading order. The order on screen comes only from the sequence in the vertical
        // layout group, so wording changes must keep the pieces and that sequence in step.
        jLabel4.setText("This application is free and may be freely redistributed in its original, unaltered");

        jLabel9.setText("(c) 2009-2010 Jane Doe");

        jLabel11.setText("The Lego Group.  LEGO (R) is a registered trademark of The Lego Group.");

        jLabel13.setText("This application is not in any way affiliated with, sponsored by, or endorsed by");

        jLabel8.setText("form.  Other uses are prohibited without the written consent of the author.");

        jLabel7.setText("This software is provided 'as is', without any express or implied warranty.  In no");

        jLabel10.setText("event shall the author be liable for any damages arising out of the use of this");

        jLabel14.setText("software, including incorrect purchases made as a result of using this software.");

        jLabel16.setText("you assume all responsbility for the results thereof.");

        jLabel17.setText("By using this software, you agree that you are using it at your own risk, and that");

        jLabel12.setText(" Master parts list (Parts.txt) is provided courtesy of Bricklink.com.");

        // In bold and the dark red color 128, 0, 0, these three labels form the highlighted
        // donation note, and each must keep the same font and color to read as one block.
        jLabel18.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        jLabel18.setForeground(new java.awt.Color(128, 0, 0));
        jLabel18.setText("If you find this application useful and would like to encourage further");

        jLabel19.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        jLabel19.setForeground(new java.awt.Color(128, 0, 0));
        jLabel19.setText("via Paypal account 'jane_doe@mail.example'.  Thanks!  :)");

        jLabel20.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        jLabel20.setForeground(new java.awt.Color(128, 0, 0));
        jLabel20.setText("development, donations (even just a few bucks!) are always welcome");

        // Under GroupLayout every component must appear in both the horizontal and the vertical
        // group. A component left out of either one has no valid position, and the layout raises
        // an error.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jLabel1)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel9)
                            .addComponent(jLabel2)
                            .addComponent(jLabel3)
                            .addComponent(jLabel4)))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(52, 52, 52)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel12)
                            .addComponent(jLabel8)
                            .addComponent(jLabel7)
                            .addComponent(jLabel10)
                            .addComponent(jLabel14)
                            .addComponent(jLabel16)
                            .addComponent(jLabel13)
                            .addComponent(jLabel11)
                            .addComponent(jLabel17)
                            .addComponent(jLabel18)
                            .addComponent(jLabel19)
                            .addComponent(jLabel20))))
                .addContainerGap(56, Short.MAX_VALUE))
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(425, Short.MAX_VALUE)
                .addComponent(jButton1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(jLabel1)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel2)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jLabel9)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel3)
                .addGap(18, 18, 18)
                .addComponent(jLabel4)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel8, javax.swing.GroupLayout.PREFERRED_SIZE, 14, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel12, javax.swing.GroupLayout.PREFERRED_SIZE, 14, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jLabel7)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel10)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel14)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel17)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel16)
                .addGap(18, 18, 18)
                .addComponent(jLabel13)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel11)
                .addGap(18, 18, 18)
                .addComponent(jLabel18, javax.swing.GroupLayout.PREFERRED_SIZE, 14, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 57, Short.MAX_VALUE)
                        .addComponent(jButton1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
                    .addGroup(layout.createSequentialGroup()
                        .addGap(6, 6, 6)
                        .addComponent(jLabel20, javax.swing.GroupLayout.PREFERRED_SIZE, 14, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel19, javax.swing.GroupLayout.PREFERRED_SIZE, 14, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())))
        );

        // pack sizes the frame from the preferred sizes and gaps, so it must run after both layout
        // groups are complete.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Opens the site in the system's default browser through java.awt.Desktop. Any failure,
     * whether a platform without Desktop support, no browser or an I/O error from browse, falls
     * into the single catch. There it is shown in a modal error dialog on this frame instead of
     * reaching the event thread.
     */
    private void PeldeniaLinkMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_PeldeniaLinkMouseClicked

        try
        {
            // Desktop.getDesktop throws UnsupportedOperationException where the desktop API is not
            // available, which is why it sits inside the try too.
            Desktop desktop = Desktop.getDesktop();
            desktop.browse(new URI("http://www.example-site.example"));
        }
        catch (Exception ex)
        {
             JOptionPane.showMessageDialog(this,
                    "Unable to open Example Site URL.  Please make sure you have a web browser installed and set up as the default browser.",
                    "Error",
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        
    }//GEN-LAST:event_PeldeniaLinkMouseClicked

    private void OKActionPerformed(java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_OKActionPerformed
        // The frame is only hidden, not disposed, so calling setVisible(true) on the same instance
        // shows it again with its components intact.
        setVisible(false);
    }//GEN-LAST:event_OKActionPerformed

    private void LinkMouseEntered(java.awt.event.MouseEvent evt)
    {//GEN-FIRST:event_LinkMouseEntered
        // The cursor is set on the whole frame, not on the label, so the hand cursor stays until
        // the exit handler below restores it.
        Cursor handCursor = new Cursor(Cursor.HAND_CURSOR);
        setCursor(handCursor);
    }//GEN-LAST:event_LinkMouseEntered

    private void LinkMouseExited(java.awt.event.MouseEvent evt)
    {//GEN-FIRST:event_LinkMouseExited
        // Restores the default cursor on the frame; without this, the hand cursor set on entry
        // would remain over the whole window.
        Cursor normalCursor = new Cursor(Cursor.DEFAULT_CURSOR);
        setCursor(normalCursor);
    }//GEN-LAST:event_LinkMouseExited

    /**
     * @param args the command line arguments
     */
    public static void main(String args[])
    {
        // invokeLater creates and shows the frame on the Swing event dispatch thread, where Swing
        // components are meant to be built and changed.
        java.awt.EventQueue.invokeLater(new Runnable()
        {

            public void run()
            {
                new BrickHelperAboutFrame().setVisible(true);
            }
        });
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton1;
    /**
     * Each of these fields is written once in initComponents, so this set must stay in step with
     * that method.
     */
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    // End of variables declaration//GEN-END:variables
}
