package com.selrivia.practiceapp.multilang;

/**
 * Keys of the texts in AppConfig.mProperties.
 */
public class Propertykey {
    public static final String POP_MSG_FR_CLOSE_VIDEO = "POP_MSG_FR_CLOSE_VIDEO";
}
