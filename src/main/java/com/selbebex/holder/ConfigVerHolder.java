/*
 * Gives each known config name a fixed number, its position in the static CONFIGS list.
 */
package com.selbebex.holder;

import java.util.ArrayList;
import java.util.List;

public class ConfigVerHolder {

    public static List<String> CONFIGS = new ArrayList<String>();

    public static String APP_CATRGORY = "app_category";
    public static String DEFAULT_CHOOSE_CATEGORY = "default_choose_category";
    public static String SHARE_SOCIAL_COPYWRITER = "share_social_copywriter";

    static{
        CONFIGS.add(APP_CATRGORY);
        CONFIGS.add(DEFAULT_CHOOSE_CATEGORY);
        CONFIGS.add(SHARE_SOCIAL_COPYWRITER);
    }

    public static int getConfigType(String name){
        // Returns 0 for app_category, 1 for default_choose_category, 2 for
        // share_social_copywriter, and -1 for any other name; the order of the static adds fixes
        // these numbers.
        return CONFIGS.indexOf(name);
    }
}
