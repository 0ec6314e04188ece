package net.peldenia.brickhelper;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * 
 * Open dialog filter that shows folders and LXF model files.
 *
 */
public class LxfFileFilter extends FileFilter {

    @Override
    public boolean accept(File aFile) {
        return aFile.isDirectory() || aFile.getName().toLowerCase().endsWith(".lxf");
    }

    @Override
    public String getDescription() {
        return "LXF Files (*.lxf)";
    }
}
