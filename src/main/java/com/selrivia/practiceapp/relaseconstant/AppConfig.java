/*
 * Holds the app's configuration in static fields shared by the whole app: storage paths, colours,
 * course identity, and the server base URL. The static block sets paths under the external storage
 * root when the class loads; updateDIRPath recomputes them under a package-name folder. Building
 * an AppConfig with a course code derives the course download URL and course folders from
 * APP_ROOT_DIR as it is at that moment, so updateDIRPath must run first if those folders are to
 * include the package name.
 */
package com.selrivia.practiceapp.relaseconstant;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Properties;

/**
 * The app's configuration: where its files live, its colours, the server it talks to and the
 * course that is open.
 */
public class AppConfig {

    public enum ApplicationType {
        AIS, Ace, Awards, BEC, BRIDGESTONE, CambridgeApp, EDUDROME, EEBANGLA, EEGUJRATI, EEHINDI,
        EEKANADA, EEMALYALAM, EEMARATHI, EEORIYA, EETAMIL, EETELUGU, HeroMindMine, LanApp, MEPRO, PTEA, WILEY
    }

    public enum LanguageType {
        English
    }

    /** The texts shown before any screen can load its own. */
    public static class LanguageMaster {
        public String APP_NOT_INITILIAZE = "The app could not start. Please try again.";
    }

    /** Base URL of the server; the system property practiceapp.server points it elsewhere. */
    public static String SERVER_URL = System.getProperty("practiceapp.server", "http://127.0.0.1:8080/");

    public static final String UIPACKAGE = "com.selrivia.practiceapp.ui";
    public static LanguageMaster mLanguageMaster = new LanguageMaster();
    /**
     * Stays null until something assigns it.
     */
    public static Properties mProperties = null;

    public static boolean isPackageNameInclude = false;
    public static String SDCARD_ROOTPATH;
    public static String APP_ROOT_DIR;
    public static String USER_PIC;
    public static String PRAC_APP_COURSE_DIR_PATH;
    public static String PRAC_APP_ASSES_MEDIA_PATH;

    public static String AUDRO_ZIP_URL;
    public static String AUDRO_SCN_ZIP_URL;
    /**
     * This is copied from SERVER_URL when the class loads; a later change to SERVER_URL does not
     * update it.
     */
    public static String SHARE_APP_URL = SERVER_URL;

    public static String BACKGROUND_COLOR = "#FFFFFF";
    public static String HEADER_BACKGROUND_COLOR = "#1F4E79";
    public static String HEADER_TEXT_ICON_COLOR = "#FFFFFF";
    public static String STAR_COLOR = "#F5A623";
    public static String WIDGET_BACKGROUND_COLOR = "#1F4E79";
    public static String WIDGET_TEXT_COLOR = "#FFFFFF";

    public static String COURSE_CODE = "";
    public static String COURSE_EDGEID = "";
    public static String COURSE_NAME = "Practice App";

    static {
        // Runs after the field initialisers above, giving every path a value before any code reads
        // them.
        setDIRPath(null);
    }

    public AppConfig(Context context, LanguageType languageType, ApplicationType appType, String courseCode) {
        // A null or empty code leaves all course fields as they were.
        if (courseCode != null && courseCode.length() > 0) {
            COURSE_CODE = courseCode;
            // For code "ABC", this gives SERVER_URL + "emp/view/course_data/ABC".
            AUDRO_ZIP_URL = SERVER_URL + "emp/view/course_data/" + courseCode;
            // For code "ABC", this gives APP_ROOT_DIR/ABC/course, with media in
            // APP_ROOT_DIR/ABC/course/media.
            PRAC_APP_COURSE_DIR_PATH = APP_ROOT_DIR + File.separator + courseCode + File.separator + "course";
            PRAC_APP_ASSES_MEDIA_PATH = PRAC_APP_COURSE_DIR_PATH + File.separator + "media";
        }
    }

    /** Puts the app's folders under the package name. */
    public static void updateDIRPath(String packageName) {
        setDIRPath(packageName);
        // Only the flag records that a package folder is in use; the package name itself is not
        // stored.
        isPackageNameInclude = true;
    }

    private static void setDIRPath(String packageName) {
        SDCARD_ROOTPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
        // For package "com.x", SDCARD_ROOTPATH becomes <external storage>/com.x/ and APP_ROOT_DIR
        // becomes <external storage>/com.x/PracticeApp.
        if (packageName != null) SDCARD_ROOTPATH += packageName + File.separator;
        APP_ROOT_DIR = SDCARD_ROOTPATH + "PracticeApp";
        USER_PIC = APP_ROOT_DIR + File.separator + "user_pic.jpg";
    }
}
