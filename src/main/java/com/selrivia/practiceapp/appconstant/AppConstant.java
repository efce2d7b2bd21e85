package com.selrivia.practiceapp.appconstant;

/**
 * Shared constants and the names of the practice types that the course data gives.
 */
public class AppConstant {
    public static final int COURSE_DESC_LENGTH = 100;
    public static String VOCAB_PRACNAME = "Vocabulary";
    public static String EC_PRACNAME = "Resources";
    public static String MCQDASHBOARD_MCQEDGEID = "";
    public static String MCQDASHBOARD_PRACNAME = "MCQ";
    public static String SPEED_EDGEID = "";
    public static String SPEED_PRACNAME = "Speed Reading";
    public static String SELECTED_MEDIA_PATH = "";
}
