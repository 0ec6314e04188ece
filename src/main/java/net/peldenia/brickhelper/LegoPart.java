package net.peldenia.brickhelper;

/**
 * 
 * One lot of a model: a part in one color and how many of it the model uses.
 * The readers fill the part fields; BrickHelperController fills the color names.
 *
 */
public class LegoPart {
    public String description;
    public String designID;
    public String materialID;
    public String legoColor;
    public String bricklinkColor;
    public String bricklinkColorNum;
    public int quantity;
}
