package com.EvveNex.BeautifulNatureWallpaper.NatureWallpaperHD;

public class ParentChecker
{
    /**
     * A parent is reachable when one of the activity's parent class names loads and is not the
     * activity itself. The theme name does not change the answer.
     */
    public boolean isParentReachable(AndromoActivity activity, String theme) {
        for (String className : activity.getParentClassNamesArray()) {
            try {
                if (Class.forName(className) != activity.getClass()) {
                    return true;
                }
            } catch (ClassNotFoundException ignored) {
            }
        }
        return false;
    }
}
