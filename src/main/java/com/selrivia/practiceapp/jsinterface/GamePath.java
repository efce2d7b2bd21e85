package com.selrivia.practiceapp.jsinterface;

/**
 * What a page hands the app through JSInterface.
 */
public class GamePath {
}
