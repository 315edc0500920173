/*
 * Holds speech settings in static fields that the whole process shares. Each setter maps a small
 * index to a value and stores both. An index outside the known cases falls back to 0 and the
 * default value. For example, setCurrentPropIndex(12) leaves index 0 and value 20000.
 */
package com.eldedex.androidcomm;

public class VoiceConfig {

    public static int DIALOG_THEME = 0x1000001;
    /**
     * CURRENT_LANGUAGE and CURRENT_PROP are public and writable. Writing them directly can leave
     * them out of step with the private index fields, which only the setters keep matched.
     */
    public static String CURRENT_LANGUAGE = "cmn-Hans-CN";
    private static int CURRENT_LANGUAGE_INDEX = 0;
    public static int CURRENT_PROP = 20000;
    private static int CURRENT_PROP_INDEX = 0;
    public static boolean PLAY_START_SOUND = true;
    public static boolean PLAY_END_SOUND = true;
    public static boolean DIALOG_TIPS_SOUND = true;
    public static boolean SHOW_VOL = true;


    public static String getCurrentLanguage()
    {
        return CURRENT_LANGUAGE;
    }
    public static int getCurrentLanguageIndex()
    {
        return CURRENT_LANGUAGE_INDEX;
    }
    /**
     * For example, index 2 sets "en-GB" and keeps 2, while index -1 or 7 becomes 0 with
     * "cmn-Hans-CN".
     */
    public static void setCurrentLanguageIndex(int index)
    {
        switch (index)
        {
            case 1:
                CURRENT_LANGUAGE = "yue-Hans-CN";
                break;
            case 2:
                CURRENT_LANGUAGE = "en-GB";
                break;
            default:
                index = 0;
                CURRENT_LANGUAGE = "cmn-Hans-CN";
                break;
        }
        CURRENT_LANGUAGE_INDEX = index;
    }
    public static int getCurrentPropIndex()
    {
        return CURRENT_PROP_INDEX;
    }
    /**
     * Indexes 1 to 9 map to values that do not follow index order. Lookups must go through this
     * switch, not through arithmetic on the index.
     */
    public static void setCurrentPropIndex(int index)
    {
        switch (index)
        {
            case 1:
                CURRENT_PROP = 10005;
                break;
            case 2:
                CURRENT_PROP = 10060;
                break;
            case 3:
                CURRENT_PROP = 10001;
                break;
            case 4:
                CURRENT_PROP = 10002;
                break;
            case 5:
                CURRENT_PROP = 10003;
                break;
            case 6:
                CURRENT_PROP = 10004;
                break;
            case 7:
                CURRENT_PROP = 10007;
                break;
            case 8:
                CURRENT_PROP = 10006;
                break;
            case 9:
                CURRENT_PROP = 10008;
                break;
            case 0:
            default:
                index = 0;
                CURRENT_PROP = 20000;
                break;
        }
        CURRENT_PROP_INDEX = index;
    }
}
