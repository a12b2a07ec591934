// Stand-in for the Pandora ad SDK: there is no server to fetch a banner code from, so none is
// ready; the app-list status and the special list are ready and on; the displays only log.
package com.pandora;

import android.util.Log;

public class Pandora {
    private static final Pandora INSTANCE = new Pandora();

    public static Pandora get() {
        return INSTANCE;
    }

    public boolean is_Banner_Code_Ready() {
        return false;
    }

    public boolean is_ApplistStatus_Ready() {
        return true;
    }

    public boolean get_ApplistStatus() {
        return true;
    }

    public boolean is_SpacialApplist_Ready() {
        return true;
    }

    public boolean get_spacialApplist() {
        return true;
    }

    public void displayAppList() {
        Log.i("Pandora", "App list: no server is reachable, nothing to list");
    }

    public void displayEndSplash() {
        Log.i("Pandora", "End splash: no server is reachable, nothing to show");
    }
}
