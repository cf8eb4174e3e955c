/*
 * Reacts to connectivity broadcasts by computing one state code and passing it to whichever of two
 * static listeners, on the payment screen and the downloading screen, are set. getNetState is also
 * public, so other code can read the current state without a broadcast. Only the active network is
 * looked at.
 */
package com.caldalia.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.caldalia.activity.pay.OrderPayActivity;
import com.caldalia.fragment.download.DownloadingFragment;

/**
 * Connectivity-change receiver. Tells the screens that registered a static NetStateListener the
 * new state: -1 no network, 0 mobile data, 1 Wi-Fi (or any other connected network).
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    public static final int NETWORK_NONE = -1;
    public static final int NETWORK_MOBILE = 0;
    public static final int NETWORK_WIFI = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action reaching this receiver is ignored.
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        int state = getNetState(context);
        // Each listener is a static field that may be null; a null one is skipped.
        if (OrderPayActivity.netStateListener != null) {
            OrderPayActivity.netStateListener.onNetChange(state);
        }
        if (DownloadingFragment.netStateListener != null) {
            DownloadingFragment.netStateListener.onNetChange(state);
        }
    }

    public static int getNetState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated the same as having no active network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // Any connected type other than TYPE_MOBILE, such as Ethernet, is reported as
        // NETWORK_WIFI.
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? NETWORK_MOBILE : NETWORK_WIFI;
    }

    public interface NetStateListener {
        void onNetChange(int state);
    }
}
