package com.selrivia.practiceapp.appengine;

/**
 * Hands out the engine's modules by number: 2 is the network.
 */
public class AppModuleMgr {
    public static final int NETWORK = 2;
    private static final AppModuleMgr mModuleMgr = new AppModuleMgr();

    public static AppModuleMgr getInstance() {
        return mModuleMgr;
    }

    public Object getModuleObj(int moduleId, Object arg) {
        return moduleId == NETWORK ? AppEngine.mNetwork : null;
    }
}
