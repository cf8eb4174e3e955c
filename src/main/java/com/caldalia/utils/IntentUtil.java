/*
 * Starts WebADActivity or QrCodeLoginActivity with their inputs packed as intent extras. The web
 * variants differ in what they add to the url. openWebAdWithStatistics can append a fixed AppId
 * and a channel code from getChannelCode. openWebAdWithGroupId appends the stored user group id.
 */
package com.caldalia.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.caldalia.activity.WebADActivity;
import com.caldalia.activity.mine.QrCodeLoginActivity;
import com.caldalia.config.AppPrefs;

public class IntentUtil {

    /**
     * 打开webActivity加载网页
     */
    public static void openWebAd(Context context, String url, String title, String type) {
        // No FLAG_ACTIVITY_NEW_TASK is added, so context should be an Activity; starting from a
        // non-Activity context without that flag can throw on Android.
        Intent intent = new Intent(context, WebADActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    /**
     * 加载网页，打开webActivity的方法(带统计)
     *
     * @param context
     * @param mTitle
     * @param url
     * @param tuiGuangType   推广网址类型 为"1"时在网址后拼接AppId和渠道号参数
     * @param statisticsType 统计类型
     */
    public static void openWebAdWithStatistics(Context context, String mTitle, String url, String tuiGuangType, String statisticsType, String adTableId) {
        Intent intent = new Intent(context, WebADActivity.class);
        intent.putExtra("title", mTitle);
        // 统计点击
        intent.putExtra("isStatistics", statisticsType);
        intent.putExtra("adTableId", adTableId);
        // Only the exact value "1" adds the query, and a null type falls to the else branch.
        // Example: url u with channel code "6" becomes u + "?AppId=17&QuDaoBaoId=6&huodong", which
        // assumes u carries no query string yet.
        if (!TextUtils.isEmpty(tuiGuangType) && "1".equals(tuiGuangType)) {
            url += "?AppId=" + "17" + "&QuDaoBaoId=" + getChannelCode(context) + "&huodong";
            intent.putExtra("url", url);
        } else {
            intent.putExtra("url", url);
        }
        context.startActivity(intent);
    }

    /**
     * Matches the channel name case-insensitively through the application context; a null or
     * unlisted channel returns "3".
     */
    private static String getChannelCode(Context context) {
        String channel = com.umeng.commonsdk.utils.UMUtils.getChannel(context.getApplicationContext());
        String channel_id = "3";
        if (channel == null)
            channel_id = "3";  //默认未应用宝
        else if (channel.equalsIgnoreCase("Zhongye"))
            channel_id = "1";
        else if (channel.equalsIgnoreCase("Qh360"))
            channel_id = "2";
        else if (channel.equalsIgnoreCase("Yyb"))
            channel_id = "3";
        else if (channel.equalsIgnoreCase("Baidu"))
            channel_id = "4";
        else if (channel.equalsIgnoreCase("Wdj"))
            channel_id = "5";
        else if (channel.equalsIgnoreCase("Huawei"))
            channel_id = "6";
        else if (channel.equalsIgnoreCase("Xiaomi"))
            channel_id = "7";
        else if (channel.equalsIgnoreCase("Meizu"))
            channel_id = "8";
        else if (channel.equalsIgnoreCase("Samsungapps"))
            channel_id = "9";
        else if (channel.equalsIgnoreCase("Oppo"))
            channel_id = "10";
        else if (channel.equalsIgnoreCase("Vivo"))
            channel_id = "11";
        else if (channel.equalsIgnoreCase("Anzhi"))
            channel_id = "12";
        else if (channel.equalsIgnoreCase("mumayi"))
            channel_id = "13";
        else if (channel.equalsIgnoreCase("lianxiang"))
            channel_id = "14";

        return channel_id;
    }

    /**
     * 加载网页，网址后拼接groupId
     *
     * @param context
     * @param url
     */
    public static void openWebAdWithGroupId(Context context, String url, String title) {
        // An empty url starts nothing; a null url throws here.
        if (url.isEmpty()) {
            return;
        }
        Intent intent = new Intent(context, WebADActivity.class);
        intent.putExtra("title", title);
        // The group id is appended after "?GroupId=" as it is, so url must not already contain a
        // query.
        intent.putExtra("url", url + "?GroupId=" + AppPrefs.getUserGroupId());
        context.startActivity(intent);
    }

    /**
     * 打开全屏扫码登录页面
     */
    public static void openQrCodeLogin(Context ct, String randomNumber) {
        Intent intent = new Intent(ct, QrCodeLoginActivity.class);
        intent.putExtra("RandomNumber", randomNumber);
        ct.startActivity(intent);
    }
}
