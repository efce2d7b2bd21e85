package com.selrivia.practiceapp.ui;

/**
 * The assessment: one question at a time, then the score.
 */
public class AssismentActivityNative extends BaseUI {
}
