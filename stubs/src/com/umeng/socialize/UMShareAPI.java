// Stand-in for the Umeng share SDK's UMShareAPI (not served): one per app; remembers the share in
// progress so release() can drop it (and its activity) when a screen is destroyed.
package com.umeng.socialize;

import android.content.Context;

public class UMShareAPI {
    private static UMShareAPI instance;
    private ShareAction pending;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    void setPending(ShareAction action) {
        pending = action;
    }

    public ShareAction getPending() {
        return pending;
    }

    public void release() {
        pending = null;
    }
}
