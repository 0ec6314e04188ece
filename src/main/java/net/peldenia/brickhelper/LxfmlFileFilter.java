package net.peldenia.brickhelper;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * 
 * Open dialog filter that shows folders and LXFML model files.
 *
 */
public class LxfmlFileFilter extends FileFilter {

    @Override
    public boolean accept(File aFile) {
        return aFile.isDirectory() || aFile.getName().toLowerCase().endsWith(".lxfml");
    }

    @Override
    public String getDescription() {
        return "LXFML Files (*.lxfml)";
    }
}
