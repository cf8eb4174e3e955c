package com.bokecc.livemodule.live.function;

import android.app.Activity;
import android.view.View;

/**
 * Room functions shown as popups over the live screen (sign-in, votes, lotteries). It holds the
 * screen while it is in front; popups are shown only then.
 */
public class FunctionHelper {
    private Activity activity;
    private View anchor;

    public void init(Activity activity) {
        this.activity = activity;
    }

    /** The screen is in front; popups anchor on root. */
    public void resume(View root) {
        this.anchor = root;
    }

    public void pause() {
        this.anchor = null;
    }
}
