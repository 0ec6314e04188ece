package net.peldenia.brickhelper;

import java.util.prefs.Preferences;

/**
 * 
 * Singleton instance class that interacts with the Java Preferences object
 * to retrieve user preferences.
 * 
 * @see BrickHelperPreference
 *
 */
public class BrickHelperPreferenceManager {
   
    private static BrickHelperPreferenceManager mInstance;
    /**
     * Preferences are kept in the user node for this class's package, so every class in the
     * package shares the same keys.
     */
    private Preferences mPrefs;
    
    /**
     * Creates the Preferences node for this package.
     * 
     */
    private BrickHelperPreferenceManager() {
        mPrefs = Preferences.userNodeForPackage(this.getClass());
    }

    /**
     * Gets existing or creates new instance of class.
     * 
     * @return The instance of this class.
     */
    public static BrickHelperPreferenceManager getInstance() {
        // The lazy creation is not synchronized; it relies on being called from a single thread.
        if(mInstance == null) {
            mInstance = new BrickHelperPreferenceManager();
        }
        
        return mInstance;
    }
    
    /**
     * Retrieves a user preference.
     * 
     * @param aPref     The preference to retrieve.
     * @return          The value for the specified preference.  Blank
     *                  string if not set.
     */
    public String getPreference(String aPref) {
        // A missing key returns the empty string, so callers cannot tell an unset preference from
        // one stored as empty.
        return mPrefs.get(aPref, "");
    }
    
    /**
     * Sets a user preference.
     * 
     * @param aPref     The preference to set.
     * @param aValue    The value to store for the specified preference.
     *          
     */
    public void setPreference(String aPref, String aValue) {
        mPrefs.put(aPref, aValue);
    }
}
