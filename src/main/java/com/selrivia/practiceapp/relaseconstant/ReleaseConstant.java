package com.selrivia.practiceapp.relaseconstant;

import javax.crypto.Cipher;

/**
 * What this build is: the CambridgeApp type, not B2C, so that every move of the screens lands on
 * a screen that exists.
 */
public class ReleaseConstant {
    public static AppConfig.ApplicationType APP_TYPE = AppConfig.ApplicationType.CambridgeApp;
    public static boolean isB2C = false;

    public static String APPNAME = "Practice App";
    public static String APP_VERSION = "1.0";
    public static String PLATFORM = "android";
    public static String Language = "en";
    public static String DEVICE_ID = "";
    public static String COURSE_CODE = "";
    public static String BUY_URL = "";

    public static String Static_Licence_Key = "";
    public static boolean IS_SKIP_ADD_COUSRSE = false;
    public static boolean FIXED_COURSE_FLAG = false;
    public static boolean ShowCategory = false;
    public static boolean SHOW_BUY_OPTION = false;
    public static boolean MCQ_PRACTICE = false;
    public static boolean isMyCourseVisible = false;
    public static boolean isAllUnlock = false;

    public static Cipher mCipher = null;
    public static Cipher mEncCipher = null;
}
