// Stand-in for the framework's manager (not served by any registry): holds the game's Context,
// which the host hands in once, as the framework's own start would.
package com.mellerel.framework;

import android.content.Context;

public class MelleRelManager {

    private static final MelleRelManager INSTANCE = new MelleRelManager();

    private Context context;

    public static MelleRelManager getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
