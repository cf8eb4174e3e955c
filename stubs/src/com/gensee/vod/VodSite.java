// Stand-in for the Gensee SDK's VodSite (not served): resolves a recorded replay from its site address. There is no
// Gensee site here: a complete InitParam resolves to its number as the replay id (onVodObject);
// a missing domain or number is reported as onVodErr(-107). Callbacks arrive on the main thread.
package com.gensee.vod;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.gensee.entity.InitParam;
import com.gensee.entity.VodObject;

public class VodSite {

    public interface OnVodListener {
        void onVodErr(int errCode);

        void onVodObject(String vodId);

        void onVodDetail(VodObject vodObject);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnVodListener listener;

    public VodSite(Context context) {
    }

    public void setVodListener(OnVodListener listener) {
        this.listener = listener;
    }

    public void getVodObject(final InitParam param) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (param == null || TextUtils.isEmpty(param.getDomain()) || TextUtils.isEmpty(param.getNumber())) {
                    listener.onVodErr(-107);
                } else {
                    listener.onVodObject(param.getNumber());
                }
            }
        });
    }
}
