package com.selrivia.practiceapp.statemachine;

import java.util.HashMap;

/**
 * Hands objects from one screen to the next: what is put under a key stays until it is replaced.
 */
public class IntentHelper {
    private static final HashMap<String, Object> mObjects = new HashMap<>();

    public static void addObjectForKey(String key, Object object) {
        mObjects.put(key, object);
    }

    public static Object getObjectForKey(String key) {
        return mObjects.get(key);
    }
}
