package com.selrivia.practiceapp.appengine;

/**
 * What the engine hands a screen with a message: the result code and the reply.
 */
public class EngineResponse {
    public int respCode;
    public String resStr;
    public Object mObject;
    public int fileSize;
}
