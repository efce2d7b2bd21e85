package com.selrivia.practiceapp.EXOPlayerSupportedFile;

public class EventLogger {
}
