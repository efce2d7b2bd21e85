package com.selrivia.practiceapp.ui;

/**
 * The "About us" item of the side menu opens the about page.
 */
public class WileyAboutUs extends Activity_AboutBEC {
}
