/*
 * Names the preference keys as string constants, each equal to its own name, so code that reads or
 * writes preferences shares the same spelling; they cover color naming and individual color
 * choices.
 */
package net.peldenia.brickhelper;

/**
 * 
 * Class that defines the preferences supported by the program.
 *
 */
public class BrickHelperPreference {
    
    public static final String USE_BRICKLINK_COLOR_NAMES    = "USE_BRICKLINK_COLOR_NAMES";
    public static final String USE_GREY                     = "USE_GREY";
    public static final String USE_DARK_GREY                = "USE_DARK_GREY";
    public static final String USE_LIGHT_GREY               = "USE_LIGHT_GREY";
    public static final String USE_EARTH_ORANGE             = "USE_EARTH_ORANGE";
    public static final String USE_LIGHT_YELLOW             = "USE_LIGHT_YELLOW";
    public static final String USE_MED_REDDISH_VIOLET       = "USE_MED_REDDISH_VIOLET";
    public static final String USE_LIGHT_REDDISH_VIOLET     = "USE_LIGHT_REDDISH_VIOLET";
    
}
