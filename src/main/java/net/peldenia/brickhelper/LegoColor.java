package net.peldenia.brickhelper;

/**
 * 
 * One row of colors.txt: a color's Bricklink name and number and its LEGO name.
 *
 */
public class LegoColor {
    public String bricklinkName;
    public String bricklinkNum;
    public String legoName;
}
