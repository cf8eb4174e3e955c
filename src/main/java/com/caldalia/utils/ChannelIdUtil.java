/*
 * Turns the channel name from the Umeng UMUtils.getChannel call into a numeric channel id.
 */
package com.caldalia.utils;

import android.content.Context;
import android.text.TextUtils;

public class ChannelIdUtil {

    public static int getChannelId(Context context){
        String channel = com.umeng.commonsdk.utils.UMUtils.getChannel(context);
        // A null or empty channel gives 0, as does any name not listed below; matching is
        // case-sensitive.
        if(TextUtils.isEmpty(channel)){
            return 0;
        }

        // The thirteen names listed both here and in IntentUtil.getChannelCode map to the same
        // numbers there. That method, however, returns strings, ignores case and defaults to "3".
        switch (channel){
            case "mumayi":
                return 13;
            case "Oppo":
                return 10;
            case "Qh360":
                return 2;
            case "Zhongye":
                return 1;
            case "Baidu":
                return 4;
            case "Yyb":
                return 3;
            case "Meizu":
                return 8;
            case "Vivo":
                return 11;
            case "Wdj":
                return 5;
            case "Anzhi":
                return 12;
            case "Samsungapps":
                return 9;
            case "Huawei":
                return 6;
            case "Xiaomi":
                return 7;
            case "ALi":
                return 14;
        }

        return 0;
    }
}
