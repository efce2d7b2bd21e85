package com.selrivia.practiceapp.appengine;

/**
 * <p>
 * Constains the total event types.
 */

public class EventType {

    /**
     * Minimum event type.
     */
    public static final int
            MINEVENT = -1;
    /**
     * Login Req.
     */
    public static final int
            LOGIN_REQ = 0;
    /**
     * Login Response.
     */
    public static final int
            LOGIN_RESP = 1;


    /**
     * Values are not declared in numeric order and skip 2, 5, 7, 13, 15, 16, 23, 24, 26, 27, 31 to
     * 34, 38, 44 and 46; check the whole list before picking a new one so no two events share
     * a value.
     */
    public static final int
            FRESH_TOKEN_REQ = 3;
    public static final int
            SOAP_INIT_REQ = 4;
    /**
     * Parse the practice manifest file.
     */
    public static final int
            PRAC_PARSE_REQ = 6;
    /**
     * DownLoad File Req.
     */
    public static final int
            FILE_DOWNLOAD_REQ = 8;
    /**
     * DownLoad Vocabulary list req.
     */
    public static final int
            VOCAB_FILE_DOWNLOAD_REQ = 9;
    /**
     * Send a request to content provider
     * to get the course list.
     */
    public static final int
            COURSE_REQ = 10;
    /**
     * Send a request to content provider
     * to get the modules.
     */
    public static final int
            MODULE_REQ = 11;
    /**
     * Send a request to content provider
     * to get the vocabulary.
     */
    public static final int
            VOCABULARY_REQ = 12;

    public static final int
            IRPUSH_REQ = 14;
    public static final int
            RLBL_REG_REQ = 21;
    public static final int
            PKG_STAT = 22;

    public static final int
            SYNC_START = 17;
    public static final int
            SYNC_COMP = 18;

    public static final int
            FORGOT_PASS = 19;
    public static final int
        REGISTRATION = 20;
    public static final int
            STOP_AUDIO_REC_REQ = 25;
    public static final int
            PROGRESS_SERVER_REQ = 30;
    public static final int
            SPLASH_LOGO_IMG = 29;
    public static final int
            PROGRESS_BAR_REQ = 28;
    public static final int
            PROGRESS_INCREMENT = 35;
    public static final int
            COURSE_DOWNLOAD_NOTIFY = 40;

    public static final int
            CAN_DOWNLOAD_COURSE = 41;
    public static final int
            CAN_DOWNLOAD_COURSE_RESP = 42;

    public static final int
        SYNC_NOT_START = 36;
    public static final int
            REMOVE_INTERNAL_DATA_FROM_SD = 37;
    public static final int
            DELETE_COURSE = 39;
    public static final int
            CHECK_VERSION_REQ = 43;

    public static final int
            RESET_PASSWORD_REQ = 61;

    public static final int
         GET_PROFILE_REQ = 62;

    public static final int
            GET_LTI_SCORE_REQ = 64;

    public static final int
            GOAL_REQ = 65;

    public static final int
            GET_WEBINAR_EVENTLIST = 67;

    public static final int
            WEBINAR_CANCEK_BOOKING = 68;

    public static final int
            GET_SET_GOAL = 69;

    public static final int
            GETGOAL_REQ = 66;
    public static final int
            PUSH_ANSWER_ATTEMPTED = 70;

    public static final int
            PUSH_ANSWER = 71;
    public static final int
            GET_BOOKMARK = 72;

    public static final int
            DOWNLOAD_COURSE_COMP = 74;

    public static final int
    CHECK_COURSE_UPDATE_RESP = 45;

    public static final int DOWNLOAD_CHAPTER_CONTENT_REQ = 47;

    public static final int
            DOWNLOAD_CHAPTER_CONTENT_RESP = 48;

    public static final int
            SET_ACCPETED = 75;
    public static final int
            GET_USERCOIN_RESP = 77;
    public static final int
    SAVE_PROILE_REQ = 63;

    public static final int
    GET_USERCOIN = 76;

    public static final int
    SYNCH_COOIN = 78;

    public static final int
            SYNCH_COMP_STATUS = 79;

    public static final int
            VERIFY_OTP_REQ = 60;

    /**
     * A response is not always its request plus one: ADD_PACKAGE_CODE is 50 with its response at
     * 51, but GET_PACKAGE_CODE_INFO is 53 with its response at 52.
     */
    public static  final int ADD_PACKAGE_CODE = 50;
    public static  final int ADD_PACKAGE_CODE_RESP = 51;
    public static  final int GET_PACKAGE_CODE_INFO = 53;

    public static  final int GET_PACKAGE_CODE_INFO_RESP = 52;


    public static  final int GET_REPORT_URL = 57;
    public static  final int GET_REPORT_URL_RESP = 58;

    public static  final int GENRATE_OTP_REQ = 59;

    public static  final int ASSISMENT_DOWNLOAD_REQ = 49;
    public static  final int FCM_TOKEN_REG_REQ = 54;

    public static  final int GET_WORD_REQ = 55;
    public static  final int GET_WORD_RESP = 56;

    public static  final int GET_COURSE_PERFORMANCE = 80;
    public static  final int GET_DATA_BY_LEVEL = 81;
    /**
     * MAXEVENT must stay one above the highest event value, now 82 here.
     */
    public static  final int SYNCH_TRECK_RECORD = 82;



    /**
     * Max Event Type.
     */
    public static final int
            MAXEVENT = 83;


    /**
     * Help desk feedback, and its reply.
     */
    public static final int FEEDBACK_REQ = 73;
}
