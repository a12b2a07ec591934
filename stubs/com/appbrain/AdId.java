// Stand-in for the AppBrain SDK's ad placement ids: the one that the app names.
package com.appbrain;

public class AdId {
    public static final AdId HOME_SCREEN = new AdId();
}
