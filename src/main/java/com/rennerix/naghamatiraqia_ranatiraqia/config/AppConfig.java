/*
 * Compile-time constants for ad unit keys, a tracker id, store links, the grid column count, an ad
 * repeat count and feature switches. Being static final strings and primitives, they are inlined
 * into the code that reads them, so changing one means recompiling those callers.
 */
package com.rennerix.naghamatiraqia_ranatiraqia.config;

public class AppConfig {
    public static final String ADS_ADMOB_MAIN_BANNER_KEY = "ca-app-pub-XXXXXXXXXXXXXXXX/BANNER_UNIT_ID";
    public static final String ADS_ADMOB_MAIN_INTER_KEY = "ca-app-pub-XXXXXXXXXXXXXXXX/INTERSTITIAL_UNIT_ID";
    public static final String ADS_FACEBOOK_MAIN_INTER_KEY = "FACEBOOK_APP_ID_INTERSTITIAL_PLACEMENT_ID";
    public static final String ADS_FACEBOOK_MAIN_NATIF_KEY = "FACEBOOK_APP_ID_NATIVE_PLACEMENT_ID";
    public static final String GOOGLE_ANALYTICS_TRACKER_ID = "UA-XXXXXXXX-X";
    public static final String LINK_ABOUT = "https://play.google.com/store/apps/details?id=com.rennerix.naghamatiraqia_ranatiraqia";
    public static final String LINK_OTHER_APPS = "https://play.google.com/store/apps/dev?id=DEVELOPER_ID";
    public static final int NUMBER_COLUMN = 3;
    public static final int REPEAT_ADS_INTERSTISTIEL = 5;
    public static final boolean SHOW_TITLE_PISTE = true;
    public static final boolean USE_PUB = true;
    public static final boolean USE_RINGTONES = true;
}
