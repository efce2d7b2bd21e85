/*
 * Maps screen identifiers to activity class names. Each screen is an int constant lying between
 * MINUITYPE and MAXUITYPE, and getActivity turns one into a string by appending a dot-prefixed
 * class name to AppConfig.UIPACKAGE. The class holds no state; a caller passes a constant and gets
 * back a name, with no check that the int is in range or has a case.
 */
package com.selrivia.practiceapp.appconstant;

import com.selrivia.practiceapp.relaseconstant.AppConfig;

/**
 * <p>
 * Identifes the type of UI elements
 * for each UI  intites.
 */


public class UITypes {

    /**
     * Minimum Value for the UI type.
     */
    public static final int
            MINUITYPE = -1;
    /**
     * Values must stay distinct, because getActivity switches on them and two equal constants that
     * both have case labels would not compile; a constant with no case could clash without any
     * error.
     */
    public static final int
            SPLASH_ACTIVITY = 0;
    public static final int
            LOGIN_ACTIVITY = 1;
    public static final int
            HONOR_ACTIVITY =2;
    public static final int
            DASHBOARD_ACTIVITY = 3;
    public static final int
            MODULE_ACTIVITY = 4;
    public static final int
            SELRIVIA_ACTIVITY = 5;
    public static final int
            INSTRUCTION_ACTIVITY = 6;
    public static final int
            SETTINGS_ACTIVITY = 7;

    /**
     * Numbering jumps from 7 to 10, leaving 8 and 9 unassigned.
     */
    public static final int CATLOG_ACTIVITY = 10;
    public static final int HOME_ACTIVITY = 11;
    public static final int SCENARIO_ACTIVITY = 12;
    public static final int VIDEOVIEW_ACTIVITY = 13;
    public static final int CAMERA_ACTIVITY = 14;
    public static final int ASSISTEDPRACTICE_ACTIVITY = 15;
    public static final int VOCABULARY_ACTIVITY = 16;
    public static final int VOCAB_PRACTICE_ACTIVITY = 17;
    public static final int ASSIMENT_ACTIVITY = 18;
    public static final int CONV_PRACTICE_ACTIVITY = 19;
    public static final int PRACTICE_RESULT_ACTIVITY = 20;
    public static final int VIEW_CONVERSATION_ACTIVITY = 21;
    public static final int UPDATE_SCORE_ACTIVITY = 22;
    public static final int MCQ_ACTIVITY = 23;
    public static final int VIDEO_ACTIVITY = 24;
    public static final int REGISTRATION_ACTIVITY = 25;
    public static final int MCQ_DASHBOARD_ACTIVITY = 26;
    public static final int MCQ_CATALOG_ACTIVITY = 27;
    public static final int MCQ_PRACTICE_ACTIVITY = 28;
    public static  final int LANGUAGE_ACTIVITY = 29;
    public static final int PROFILE_ACTIVITY = 30;

    /**
     * 31 is skipped between PROFILE_ACTIVITY and this constant.
     */
    public static final int COURSE_CODE_ACTIVITY = 32;
    public static final int WEBINAR_ACTIVITY = 33;
    public static final int ABOUTUS_ACTIVITY = 34;
    public static final int FEEDBACK_ACTIVITY = 35;
    public static final int GAME_ACtivity = 36;
    public static final int BEC_HOME_ACtivity = 37;
    public static final int ASSISMENT_SCORE = 38;
    public static final int SPEED_READING = 39;
    public static final int VR_ACTIVITY = 40;

    public static final int B2C_LANDING_ACTIVITY = 41;
    public static final int FORGOT_PASSWORD = 42;

    public static final int BEC_CATEGORY = 43;
    public static final int OTP_ACTIVITY = 44;
    public static final int ACCOUNT_ACTIVITY = 45;
    public static final int WILEY_HOME = 46;
    public static final int RESOURCE_ACTIVITY = 47;
    /**
     * 48 is unassigned; the sequence goes from 47 straight to 49.
     */
    public static final int MEPRO_DASHBOARD = 49;


    public static final int LAND_ACTIVITY = 50;
    public static final int CHATBOT_ACTIVITY = 51;
    /**
     * One above the largest declared type, 51; getActivity compares against neither this nor
     * MINUITYPE.
     */
    public static final int MAXUITYPE =52;



    /**
     * It gets the activity.
     *
     * @param uiType UI Elements Type.
     * @return Activity corresponding to the uiType.
     */

    public static String getActivity(final int uiType) {
        // Stays null only on the default path, since every case overwrites it before its break.
        String mActivity = null;

        // SELRIVIA_ACTIVITY, HOME_ACTIVITY, MCQ_ACTIVITY, ABOUTUS_ACTIVITY, BEC_HOME_ACtivity,
        // B2C_LANDING_ACTIVITY and ACCOUNT_ACTIVITY have no case and fall to default.
        switch (uiType) {

            // Each case sets the name inside its own block and breaks, so no case falls through
            // into the next.
            case  SPLASH_ACTIVITY: {
                mActivity = ".SplashActivity";
                break;
            }
            case LOGIN_ACTIVITY: {
                mActivity = ".Activity_B2CLogin";
                break;
            }
            case HONOR_ACTIVITY: {
                mActivity = ".HonorActivity";
                break;
            }
            case DASHBOARD_ACTIVITY: {
                mActivity = ".DashBoardActivity";
                break;
            }
            case MODULE_ACTIVITY: {
                mActivity = ".ModuleActivity";
                break;
            }
            case SETTINGS_ACTIVITY: {
                mActivity = ".SettingsActivity";
                break;
            }
            case CATLOG_ACTIVITY:{
                mActivity = ".CatlogActivity";
                break;
            }
            // SCENARIO_ACTIVITY and CHATBOT_ACTIVITY both yield the same string, so the returned
            // name alone cannot tell them apart.
            case SCENARIO_ACTIVITY:{
                mActivity = ".Activity_Chatbot";
                break;
            }
            case VIDEOVIEW_ACTIVITY:{
                mActivity = ".VideoViewActivity";
                break;
            }
            case CAMERA_ACTIVITY:{
                mActivity = ".CameraActivity";
                break;
            }
            case ASSISTEDPRACTICE_ACTIVITY:{
                mActivity = ".AssitedPracticeActivity";
                break;
            }
            case VOCABULARY_ACTIVITY:{
                mActivity = ".VocabularyActivity";
                break;
            }
            case VOCAB_PRACTICE_ACTIVITY:{
                mActivity = ".VocabSliderActivity";
                break;
            }
            // Shares this class name with MCQ_PRACTICE_ACTIVITY further down.
            case ASSIMENT_ACTIVITY :{
                mActivity = ".AssismentActivityNative";
                break;
            }
            case CONV_PRACTICE_ACTIVITY:{
                mActivity = ".ConvPracticeActivity";
                break;
            }
            case PRACTICE_RESULT_ACTIVITY:{
                mActivity = ".PracticeResultActivity";
                break;
            }
            case VIEW_CONVERSATION_ACTIVITY:{
                mActivity = ".ViewConversationActivity";
                break;
            }
            case UPDATE_SCORE_ACTIVITY:{
                mActivity = ".UpdateScoreActivity";
                break;
            }
            case VIDEO_ACTIVITY:{
                mActivity = ".VideoActivity";
                break;
            }
            case REGISTRATION_ACTIVITY:{
                mActivity = ".Activity_B2CSignUp";
                break;
            }
            case MCQ_DASHBOARD_ACTIVITY:{
                mActivity = ".McqDashBoardActivity";
                break;
            }
            case MCQ_CATALOG_ACTIVITY:{
                mActivity = ".McqCatalogActivity";
                break;
            }
            // Same string as ASSIMENT_ACTIVITY, so both types resolve to one class name.
            case MCQ_PRACTICE_ACTIVITY:{
                mActivity = ".AssismentActivityNative";
                break;
            }
            case LANGUAGE_ACTIVITY:{
                mActivity = ".LanguageActivity";
                break;
            }
            case PROFILE_ACTIVITY:{
                mActivity = ".ProfileActivity";
                break;
            }
            // INSTRUCTION_ACTIVITY (6) sits out of numeric order here; the order of cases does not
            // change the result.
            case INSTRUCTION_ACTIVITY: {
                mActivity = ".InstructionActivity";
                break;
            }
            case COURSE_CODE_ACTIVITY:{
                mActivity = ".CourseCodeActivity";
                break;
            }
            case WEBINAR_ACTIVITY:{
                mActivity = ".WebinarActivity";
                break;
            }

            case FEEDBACK_ACTIVITY:{
                mActivity = ".FeedBackActivity";
                break;
            }

            case GAME_ACtivity:{
                mActivity = ".Activity_GameHome";
                break;
            }
            case ASSISMENT_SCORE:{
                mActivity = ".Activity_AssesmentScore";
                break;
            }
            case SPEED_READING:{
                mActivity = ".SpeedReadingActivity";
                break;
            }
            case VR_ACTIVITY:{
                mActivity = ".Activity_VR";
                break;
            }
            case FORGOT_PASSWORD:{
                mActivity = ".Activity_ResetPassword";
                break;
            }
            case BEC_CATEGORY:{
                mActivity = ".Activity_BEC_Categroy";
                break;
            }
            case OTP_ACTIVITY:{
                mActivity = ".Activity_OTP";
                break;
            }
            case WILEY_HOME:{
                mActivity = ".Activity_WileyHome";
                break;
            }
            case RESOURCE_ACTIVITY:{
                mActivity = ".Activity_ResourceHome";
                break;
            }
            case MEPRO_DASHBOARD:{
                mActivity = ".Activity_MePro_Dashboard";
                break;
            }
            case LAND_ACTIVITY:{
                mActivity = ".ActivityHome";
                break;
            }
            case CHATBOT_ACTIVITY:{
                mActivity = ".Activity_Chatbot";
                break;
            }

            // Any int without a case ends up here, including out-of-range values such as -1 or 52.
            default: {
                mActivity = null;
            }
        }
        // String concatenation turns a null mActivity into the text null, so the method never
        // returns null: an unmatched type gives AppConfig.UIPACKAGE followed by null, while
        // SPLASH_ACTIVITY gives UIPACKAGE followed by .SplashActivity.
        return AppConfig.UIPACKAGE + mActivity;
    }
}
