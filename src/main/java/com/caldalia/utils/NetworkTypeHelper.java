package com.caldalia.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Current network as one number. Callers treat 0 and 1 as "no network", 3 as Wi-Fi and 2 / 4 as
 * mobile data.
 */
public class NetworkTypeHelper {

    /** No connectivity service. */
    public static final int TYPE_UNKNOWN = 0;
    /** No active or no connected network. */
    public static final int TYPE_NONE = 1;
    /** Mobile data below 4G. */
    public static final int TYPE_MOBILE = 2;
    /** Wi-Fi (or wired). */
    public static final int TYPE_WIFI = 3;
    /** Mobile data, 4G or newer. */
    public static final int TYPE_MOBILE_4G = 4;

    public static int getNetworkType(Context context) {
        if (context == null) {
            return TYPE_UNKNOWN;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return TYPE_UNKNOWN;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
            case ConnectivityManager.TYPE_ETHERNET:
                return TYPE_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                int subtype = info.getSubtype();
                if (subtype == TelephonyManager.NETWORK_TYPE_LTE || subtype == TelephonyManager.NETWORK_TYPE_NR) {
                    return TYPE_MOBILE_4G;
                }
                return TYPE_MOBILE;
            default:
                return TYPE_MOBILE;
        }
    }
}
