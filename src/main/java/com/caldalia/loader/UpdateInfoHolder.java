/*
 * Lazily creates one UpdateInfo on the first getUpdateInfo call and returns that same instance
 * afterwards; the stored context is not read here.
 */
package com.caldalia.loader;

import android.content.Context;

import com.caldalia.been.UpdateInfo;

public class UpdateInfoHolder {
    private Context context;
    private UpdateInfo updateInfo;

    UpdateInfoHolder(Context context) {
        this.context = context;
    }

    UpdateInfo getUpdateInfo() {
        if (updateInfo == null) {
            updateInfo = new UpdateInfo();
        }
        return updateInfo;
    }
}
