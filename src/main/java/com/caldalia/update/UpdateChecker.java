package com.caldalia.update;

import android.content.Context;

import com.caldalia.base.App;
import com.caldalia.base.BaseModel;
import com.caldalia.config.ApiService;
import com.caldalia.config.RequestParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Blocking update check for the old settings screen, through the same AppUpdate call as
 * loader/AppUpdater (APPid 17). Call it off the main thread.
 */
public class UpdateChecker {

    public UpdateChecker(Context context) {
    }

    /**
     * Returns the newest version the server lists. When the server lists none, or answers with a
     * code other than 1, the result has version code 0, which the caller treats as no update.
     * A network failure is thrown.
     */
    public UpdateInfo checkUpdate() {
        Map<String, Object> map = new HashMap<>();
        map.put("APPid", 17);
        BaseModel<com.caldalia.been.UpdateInfo> model = App.apiService(ApiService.class)
                .checkAppUpdate(new RequestParams().buildParts(map))
                .blockingFirst();
        com.caldalia.been.UpdateInfo data = model.getData();
        if (model.getCode() != 1 || data == null || data.getVersionUpdated() == null
                || data.getVersionUpdated().isEmpty()) {
            return new UpdateInfo(0, "", "", "");
        }
        return new UpdateInfo(data.getVersionUpdated().get(0).getVersionCode(),
                data.getVersionUpdated().get(0).getVersion(),
                data.getVersionUpdated().get(0).getDescription(),
                data.getVersionUpdated().get(0).getUrl());
    }
}
