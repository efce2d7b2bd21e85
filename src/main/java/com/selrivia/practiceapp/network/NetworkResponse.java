package com.selrivia.practiceapp.network;

/**
 * A server reply: its HTTP status and body.
 */
public class NetworkResponse {
    public int netRespCode;
    public String respStr;
}
