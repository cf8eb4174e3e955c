/*
 * Gathers the app's settings and session data behind static getters and setters. Each pair reads
 * and writes one fixed string key through AppInitializer. LoginInfo, UserInfo and WorClassTypeInfo
 * are turned into JSON by JsonUtil when stored and parsed back when read. Many string getters turn
 * a null or empty value into a fallback, mostly "", while others hand back AppInitializer's value
 * unchanged. Three fields (running, launchCount, lastSelectedIndex) are plain statics kept only in
 * memory. The three logout methods share one sequence: blank the password, auth key, table id and
 * group id, write 0 to remind_pw, and delete the avatar file. They then differ in whether user
 * info is also cleared, the login screen is opened or a toast is shown.
 */
package com.caldalia.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.caldalia.activity.MainActivity;
import com.caldalia.activity.login.LoginActivity;
import com.caldalia.base.AppManager;
import com.caldalia.been.LoginInfo;
import com.caldalia.been.UserInfo;
import com.caldalia.been.WorClassTypeInfo;
import com.caldalia.utils.AppInitializer;
import com.caldalia.utils.FileUtils2;
import com.caldalia.utils.JsonUtil;
import com.caldalia.utils.NetworkUtils;

import java.io.File;
import java.util.List;

public class AppPrefs {
    /**
     * Kept only in this static field, never written through AppInitializer, so it starts at 0 in
     * each new process.
     */
    public static int lastSelectedIndex;

    /**
     * Counts incrementLaunchCount calls made in the current process only; the value is not stored,
     * so it is 0 again after a restart.
     */
    public static int launchCount = 0;

    /**
     * In-memory flag used only through getRunning and setRunning; it is not stored and is false
     * again in a new process.
     */
    private static boolean running = false;

    Context context;

    public static boolean getRunning() {
        return running;
    }

    public static void setRunning(boolean state) {
        running = state;
    }

    public static void setIndexList(List<Integer> indexList) {
        // Hands the whole list to AppInitializer's own integer-list slot, which takes no key;
        // getIndexList reads that same slot back.
        AppInitializer.putIntegerList(indexList);
    }

    public static List<Integer> getIndexList() {
        return AppInitializer.getIntegerList();
    }

    public static void setLoginInfo(LoginInfo loginInfo) {
        // A null argument is passed on as null instead of being serialised, and getLoginInfo
        // returns null whenever the stored text is null or empty.
        AppInitializer.putString("loginInfo_list", loginInfo == null ? null : JsonUtil.toJson(loginInfo));
    }

    public static LoginInfo getLoginInfo() {
        String json = AppInitializer.getString("loginInfo_list");
        // Only non-empty text is parsed, so a key that was never set gives null instead of a parse
        // attempt; the cast relies on fromJson building a LoginInfo for LoginInfo.class.
        if (!TextUtils.isEmpty(json)) {
            return (LoginInfo) JsonUtil.fromJson(json, LoginInfo.class);
        }
        return null;
    }

    public static void setUserInfo(UserInfo userInfo) {
        AppInitializer.putString("userInfo_list", userInfo == null ? null : JsonUtil.toJson(userInfo));
        // Keeps mineName_value in step with the stored user: clearing the user with null also
        // clears the name, so getMineName then falls back to "".
        setMineName(userInfo == null ? null : userInfo.getNickName());
    }

    public static UserInfo getUserInfo() {

        // Same read pattern as getLoginInfo: empty or missing JSON gives null, anything else is
        // parsed as a UserInfo.
        String json = AppInitializer.getString("userInfo_list");
        if (!TextUtils.isEmpty(json)) {
            return (UserInfo) JsonUtil.fromJson(json, UserInfo.class);
        }
        return null;
    }

    public static String getUserAuthkey() {
        // Returns the raw stored value, which may be null or empty; getAuthKeyOrEmpty reads the
        // same key but guarantees a non-null result.
        return AppInitializer.getString("user_authkey");
    }

    public static void setUserAuthkey(String userAuthkey) {
        AppInitializer.putString("user_authkey", userAuthkey);
    }


    public static void setMineIcon(String mineIcon) {
        AppInitializer.putString("mineIcon_value", mineIcon);
    }

    public static String getMineIcon() {
        String returnValue = AppInitializer.getString("mineIcon_value");
        if (TextUtils.isEmpty(returnValue)) return "";
        return returnValue;
    }

    public static void setMineName(String mineName) {
        AppInitializer.putString("mineName_value", mineName);
    }

    public static String getMineName() {
        String returnValue = AppInitializer.getString("mineName_value");
        if (TextUtils.isEmpty(returnValue)) return "";
        return returnValue;
    }


    public static void setWorClassTypeInfo(WorClassTypeInfo worClassTypeInfo) {
        // Stored as JSON like the login and user objects; null is passed on without serialising,
        // and getWorClassTypeInfo then returns null.
        AppInitializer.putString("wor_class_type_info_list", worClassTypeInfo == null ? null : JsonUtil.toJson(worClassTypeInfo));

    }

    public static WorClassTypeInfo getWorClassTypeInfo() {
        String json = AppInitializer.getString("wor_class_type_info_list");
        if (!TextUtils.isEmpty(json)) {
            return (WorClassTypeInfo) JsonUtil.fromJson(json, WorClassTypeInfo.class);
        }
        return null;
    }

    public static void setFirstAppStatus(boolean firstAppStatus) {
        AppInitializer.putBoolean("first_app_status_value", firstAppStatus);
    }

    public static Boolean getFirstAppStatus() {
        return AppInitializer.getBoolean("first_app_status_value");
    }

    public static void setAdvertiseUrl(String advertiseUrl) {
        AppInitializer.putString("advertise_url_value", advertiseUrl);
    }

    public static String getAdvertiseUrl() {
        // advertise_url_value is a separate key from adUrl used by getAdUrl and setAdUrl, so
        // setting one leaves the other unchanged.
        String returnValue = AppInitializer.getString("advertise_url_value");
        if (TextUtils.isEmpty(returnValue)) return "";
        return returnValue;
    }

    public static void setTableId(String tableId) {
        // The key tableId is distinct from user_tableid, which getUserTableId reads and the logout
        // methods blank; logging out leaves this one untouched.
        AppInitializer.putString("tableId", tableId);
    }

    public static String getTableId() {
        String returnValue = AppInitializer.getString("tableId");
        if (TextUtils.isEmpty(returnValue)) return "";
        return returnValue;
    }

    public static void setAdUrl(String url) {
        AppInitializer.putString("adUrl", url);
    }

    public static String getAdUrl() {
        String returnValue = AppInitializer.getString("adUrl");
        if (TextUtils.isEmpty(returnValue)) return "";
        return returnValue;
    }

    public static void setAdTitle(String title) {
        AppInitializer.putString("adTitle", title);
    }

    public static String getAdTitle() {
        String returnValue = AppInitializer.getString("adTitle");
        if (TextUtils.isEmpty(returnValue)) return "";
        return returnValue;
    }

    /**
     * @return launchCount
     */

    public static int getLaunchCount() {
        return launchCount;
    }

    public static void incrementLaunchCount() {
        launchCount++;
    }

    /**
     * 获取上次选择的item
     *
     * @return lastSelectedIndex
     */
    public static int getLastSelectedIndex() {
        return lastSelectedIndex;
    }

    /**
     * 设置上次选择的index
     *
     * @param lastSelectedIndex 上次选择的index
     */
    public static void setLastSelectedIndex(int lastSelectedIndex) {
        // Assigns through the class name because the parameter shadows the static field; a bare
        // assignment would only change the parameter.
        AppPrefs.lastSelectedIndex = lastSelectedIndex;
    }

    //记住密码
    public static boolean isRemindPw() {
        // Stored as an int with 1 meaning true; any other value, including whatever getInt gives
        // for a key never set, reads as false.
        return AppInitializer.getInt("remind_pw") == 1;
    }

    public static void setRemindPw(boolean state) {
        // Writes exactly 1 or 0, so the == 1 test in isRemindPw gives back the boolean that was
        // set.
        AppInitializer.putInt("remind_pw", state ? 1 : 0);
    }

    //用户名
    public static String getUserName() {
        // Returns AppInitializer's value as is, with no "" fallback, unlike getUserNameValue,
        // which reads the separate UserName_value key.
        return AppInitializer.getString("user_name");
    }

    public static void setUserName(String name) {
        AppInitializer.putString("user_name", name);
    }

    //密码
    public static String getUserPasswd() {
        return AppInitializer.getString("user_passwd");
    }

    public static void setUserPasswd(String passwd) {
        AppInitializer.putString("user_passwd", passwd);
    }

    //tableid
    public static String getUserTableId() {
        // Reads user_tableid, the key the logout methods set to "", so the result is "" after any
        // of them runs.
        String returnValue = AppInitializer.getString("user_tableid");
        if (TextUtils.isEmpty(returnValue)) return "";
        return returnValue;
    }

    public static void setUserTableId(String tableId) {
        AppInitializer.putString("user_tableid", tableId);
    }

    //group id
    public static void setUserGroupId(String groupid) {
        AppInitializer.putString("user_groupid", groupid);
    }

    public static String getUserGroupId() {
        String returnValue = AppInitializer.getString("user_groupid");
        if (TextUtils.isEmpty(returnValue)) return "";
        return returnValue;
    }

    public static boolean isWifiDown() {
        // Uses the same 1-or-0 int encoding as remind_pw: only a stored 1 reads as true.
        return AppInitializer.getInt("wifi_down") == 1;
    }

    public static void setWifiDown(boolean state) {
        AppInitializer.putInt("wifi_down", state ? 1 : 0);
    }

    public static boolean isExternalStorage() {
        return AppInitializer.getInt("external_storage") == 1;
    }

    public static void setExternalStorage(boolean state) {
        AppInitializer.putInt("external_storage", state ? 1 : 0);
    }

    public static String getSiteTypeValue() {
        String returnValue = AppInitializer.getString("user_sitetypevalue");
        // Falls back to a built-in host name when nothing is stored, so callers always get a host;
        // setSiteTypeValue replaces it.
        if (TextUtils.isEmpty(returnValue)) return "v.media-site.example";
        return returnValue;
    }

    public static void setSiteTypeValue(String tableId) {
        AppInitializer.putString("user_sitetypevalue", tableId);
    }

    public static String getSiteDownTypeValue() {
        String returnValue = AppInitializer.getString("user_sitedowntypevalue");
        // Same fallback rule as getSiteTypeValue, with its own built-in host for the download side
        // and its own key.
        if (TextUtils.isEmpty(returnValue)) return "vd.media-site.example";
        return returnValue;
    }

    public static void setSiteDownTypeValue(String tableId) {
        AppInitializer.putString("user_sitedowntypevalue", tableId);
    }

    public static String getSiteBofangProtocolValue() {
        String returnValue = AppInitializer.getString("user_sitebofangprotocolvalue");
        // Returns "http" when unset; a stored value replaces it, for example "https" once
        // setSiteBofangProtocolValue("https") has run.
        if (TextUtils.isEmpty(returnValue)) return "http";
        return returnValue;
    }

    public static void setSiteBofangProtocolValue(String value) {
        AppInitializer.putString("user_sitebofangprotocolvalue", value);
    }

    public static String getSiteDownProtocolValue() {
        String returnValue = AppInitializer.getString("user_sitedownprotocolvalue");
        if (TextUtils.isEmpty(returnValue)) return "http";
        return returnValue;
    }

    public static void setSiteDownProtocolValue(String value) {
        AppInitializer.putString("user_sitedownprotocolvalue", value);
    }

    public static String getCloseDownValue() {
        String returnValue = AppInitializer.getString("user_CloseDownvalue");
        // The value is kept as a string, and "0" is returned when nothing is stored, so callers
        // compare strings rather than numbers.
        if (TextUtils.isEmpty(returnValue)) return "0";
        return returnValue;
    }

    public static void setCloseDownValue(String value) {
        AppInitializer.putString("user_CloseDownvalue", value);
    }

    public static String getSiteBoFangPcdnValue() {
        String returnValue = AppInitializer.getString("user_SiteBoFangPCDNvalue");
        if (TextUtils.isEmpty(returnValue)) return "0";
        return returnValue;
    }

    public static void setSiteBoFangPcdnValue(String value) {
        AppInitializer.putString("user_SiteBoFangPCDNvalue", value);
    }

    public static String getSiteDownPcdnValue() {
        String returnValue = AppInitializer.getString("user_SiteDownPCDNvalue");
        if (TextUtils.isEmpty(returnValue)) return "0";
        return returnValue;
    }

    public static void setSiteDownPcdnValue(String value) {
        AppInitializer.putString("user_SiteDownPCDNvalue", value);
    }

    public static String getHuapinValue() {
        String returnValue = AppInitializer.getString("user_huapin_value");
        if (TextUtils.isEmpty(returnValue)) return "";
        return returnValue;
    }

    public static void setHuapinValue(String value) {
        AppInitializer.putString("user_huapin_value", value);
    }

    public static int getAppIgnoreVersion() {
        // Returned as stored by getInt, with no fallback or clamping, unlike getIndexValue.
        return AppInitializer.getInt("appIgnoreversion_value");
    }

    public static void setAppIgnoreVersion(int value) {
        AppInitializer.putInt("appIgnoreversion_value", value);
    }

    public static int getSdkVersion() {
        // Reads the device's API level directly from Build; nothing is stored, and there is no
        // matching setter.
        return android.os.Build.VERSION.SDK_INT;
    }

    public static void setInnerStorageValue(String value) {
        AppInitializer.putString("innerStorage_value", value);
    }

    public static String getInnerStorageValue() {
        String returnValue = AppInitializer.getString("innerStorage_value");
        if (TextUtils.isEmpty(returnValue)) return "";
        return returnValue;
    }

    public static void setAppNewsValue(String value) {
        AppInitializer.putString("AppNews_value", value);
    }

    public static String getAppNewsValue() {
        String returnValue = AppInitializer.getString("AppNews_value");
        if (TextUtils.isEmpty(returnValue)) return "";
        return returnValue;
    }

    public static void setDownloadWifiValue(Boolean value) {
        // The key spellings here and in the IsFrist keys below must stay as written, or values
        // stored under them can no longer be found.
        AppInitializer.putBoolean("dowmloadWifi_value", value);
    }

    public static Boolean getDownloadWifiValue() {
        return AppInitializer.getBoolean("dowmloadWifi_value");
    }

    public static void setPlayWifiValue(Boolean value) {
        AppInitializer.putBoolean("PlayWifi_value", value);
    }

    public static Boolean getPlayWifiValue() {
        return AppInitializer.getBoolean("PlayWifi_value");
    }

    public static void setPlayTopDownloadValue(Boolean value) {
        AppInitializer.putBoolean("PlayTopDowmload_value", value);
    }

    public static Boolean getPlayTopDownloadValue() {
        return AppInitializer.getBoolean("PlayTopDowmload_value");
    }

    public static void setPlayTimeValue(Boolean value) {
        AppInitializer.putBoolean("Playtime_value", value);
    }

    public static Boolean getPlayTimeValue() {
        return AppInitializer.getBoolean("Playtime_value");
    }

    public static void setUpdateAppValue(Boolean value) {
        AppInitializer.putBoolean("UpdateApp_value", value);
    }

    public static Boolean getUpdateAppValue() {
        return AppInitializer.getBoolean("UpdateApp_value");
    }

    public static void setFirstNewAppValue(Boolean value) {
        AppInitializer.putBoolean("IsFristNewApp_value", value);
    }

    public static Boolean getFirstNewAppValue() {
        return AppInitializer.getBoolean("IsFristNewApp_value");
    }


    public static void setFirstTiKuRecordValue(Boolean value) {
        AppInitializer.putBoolean("IsFristTiKuRecord_value", value);
    }

    public static Boolean getFirstTiKuRecordValue() {
        return AppInitializer.getBoolean("IsFristTiKuRecord_value");
    }

    public static void setFirstErrorRecordValue(Boolean value) {
        AppInitializer.putBoolean("IsFristErrorRecord_value", value);
    }

    public static Boolean getFirstErrorRecordValue() {
        return AppInitializer.getBoolean("IsFristErrorRecord_value");
    }

    public static void setTaskPaperStarTime(String value) {
        AppInitializer.putString("task_paper_star_time", value);
    }

    public static String getTaskPaperStarTime() {
        String returnValue = AppInitializer.getString("task_paper_star_time");
        if (TextUtils.isEmpty(returnValue)) return "";
        return returnValue;
    }

    public static void setStartTime(String value) {
        AppInitializer.putString("StartTime_value", value);
    }

    public static String getStartTime() {
        String returnValue = AppInitializer.getString("StartTime_value");
        if (TextUtils.isEmpty(returnValue)) return "";
        return returnValue;
    }

    public static void setMobile(String value) {
        AppInitializer.putString("Mobile_value", value);
    }

    public static String getMobile() {
        String returnValue = AppInitializer.getString("Mobile_value");
        if (TextUtils.isEmpty(returnValue)) return "";
        return returnValue;
    }

    public static void setUserNameValue(String value) {
        AppInitializer.putString("UserName_value", value);
    }

    public static String getUserNameValue() {
        String returnValue = AppInitializer.getString("UserName_value");
        if (TextUtils.isEmpty(returnValue)) return "";
        return returnValue;
    }

    public static void setSex(String value) {
        AppInitializer.putString("Sex_value", value);
    }

    public static String getSex() {
        String returnValue = AppInitializer.getString("Sex_value");
        if (TextUtils.isEmpty(returnValue)) return "";
        return returnValue;
    }


    public static void setIndexValue(int index, int value) {
        // Builds one key per index by prefixing the number, so index 3 is stored under
        // "3Index_value" and index 12 under "12Index_value".
        AppInitializer.putInt(index + "Index_value", value);
    }


    public static Integer getIndexValue(int index) {
        int returnValue = AppInitializer.getInt(index + "Index_value");
        // Negative stored values are clamped to 0, so a stored -1 returns 0 while a stored 5
        // returns 5.
        if (returnValue < 0) {
            return 0;
        }
        return returnValue;
    }

    public static void setTimeValue(int index, int value) {
        // Same per-index scheme with a Time_value suffix; index 2 gives "2Time_value", which
        // cannot collide with "2Index_value".
        AppInitializer.putInt(index + "Time_value", value);
    }


    public static Integer getTimeValue(int index) {
        // Clamps negatives to 0 the same way getIndexValue does; a stored -4 comes back as 0.
        int returnValue = AppInitializer.getInt(index + "Time_value");
        if (returnValue < 0) {
            return 0;
        }
        return returnValue;
    }

    public static void setPlayOnline(String value) {
        AppInitializer.putString("IsPlayOnline_value", value);
    }

    public static String getPlayOnline() {
        String returnValue = AppInitializer.getString("IsPlayOnline_value");
        if (TextUtils.isEmpty(returnValue)) return "";
        return returnValue;
    }

    public static void putString(String key, String value) {
        // Raw access for keys without a typed accessor; the caller picks the key, so reusing one
        // of the fixed keys above overwrites that setting.
        AppInitializer.putString(key, value);
    }

    public static String getString(String key) {
        return AppInitializer.getString(key);
    }

    public static void putLong(String key, long value) {
        AppInitializer.putLong(key, value);
    }

    public static long getLong(String key) {
        return AppInitializer.getLong(key);
    }

    public static void remove(String key) {
        AppInitializer.remove(key);
    }

    public static void logout(Context context) {
        // Writes "" instead of removing the keys, so the getters with a "" fallback and
        // getUserAuthkey all see an empty value afterwards.
        setUserPasswd("");
        setUserAuthkey("");
        setUserTableId("");
        setUserGroupId("");
        setRemindPw(false);
        // Only this logout path also clears the user JSON and, through setUserInfo, the stored
        // nickname; the other two logout methods leave both in place.
        setUserInfo(null);

        // The avatar lives under NetworkUtils.getStorageDir(); deleteFile is called only when the
        // file is there.
        File file = new File(NetworkUtils.getStorageDir(), "/myicon.png");
        if (file.exists()) {
            File file2 = new File(NetworkUtils.getStorageDir(), "/myicon.png");
            FileUtils2.deleteFile(file2);
        }
    }

    public static String getAuthKeyOrEmpty() {
        String returnValue = AppInitializer.getString("user_authkey");
        if (TextUtils.isEmpty(returnValue)) return "";
        return returnValue;
    }

    public static void redirectToLoginIfSignedIn(Context context, String errMsg, int type) {
        final String authKey;
        // Returns at once when no auth key is stored, so only a signed-in session is cleared and
        // sent to the login screen.
        authKey = AppPrefs.getAuthKeyOrEmpty();
        if (TextUtils.isEmpty(authKey)) return;

        final String authKeyAgain;
        authKeyAgain = AppPrefs.getAuthKeyOrEmpty();
        if (TextUtils.isEmpty(authKeyAgain)) return;

        // errMsg and type are passed through unchanged; type ends up in the login intent.
        logoutAndOpenLogin(context, errMsg, type);

    }

    /**
     * Clears the same keys and avatar as logout but keeps the stored user info and nickname, then
     * changes screens instead of staying put.
     */
    public static void logoutAndOpenLogin(Context context, String errMsg, int type) {
        setUserPasswd("");
        setUserAuthkey("");
        setUserTableId("");
        setUserGroupId("");
        setRemindPw(false);

        File file = new File(NetworkUtils.getStorageDir(), "/myicon.png");
        if (file.exists()) FileUtils2.deleteFile(file);

        // 只保留 MainActivity，其余全清
        AppManager.finishAllExcept(MainActivity.class);

        // 打开 LoginActivity 并传入 goToPage
        Intent intent = new Intent(context, LoginActivity.class);
        // This extra key must match the one LoginActivity reads; ZYResponseObserver passes 1 as
        // the type.
        intent.putExtra("goToPageType", type);
        context.startActivity(intent);
    }


    /**
     * Clears the session just as logoutAndOpenLogin does but stays on the current screen and only
     * shows errMsg as a short toast.
     */
    public static void logoutWithToast(Context context, String errMsg) {
        setUserPasswd("");
        setUserAuthkey("");
        setUserTableId("");
        setUserGroupId("");
        setRemindPw(false);

        File file = new File(NetworkUtils.getStorageDir(), "/myicon.png");
        if (file.exists()) {
            File file1 = new File(NetworkUtils.getStorageDir(), "/myicon.png");
            FileUtils2.deleteFile(file1);
        }


        Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
    }


    /**
     * Returns false at the first permission not granted. Below API 23 permissions are granted at
     * install, so it returns true without checking; an empty list also gives true.
     */
    protected boolean checkPermissions(Activity context, String... permissions) {
        // 低于 Android 6.0 就不检测权限
        if (Build.VERSION.SDK_INT >= 23) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    protected void requestPermissions(Activity context, int requestCode, String... permissions) {
        // Android reports the outcome to the activity's onRequestPermissionsResult, tagged with
        // this same requestCode.
        ActivityCompat.requestPermissions(context, permissions, requestCode);
    }


    protected void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public static void setLocalAgreementStatus(boolean status) {
        AppInitializer.putBoolean("local_agreement_status", status);
    }

    public static boolean getLocalAgreementStatus() {
        return AppInitializer.getBoolean("local_agreement_status");
    }

    public static void setPlayMode(int mode) {
        AppInitializer.putInt("play_mode", mode);
    }

    public static int getPlayMode() {
        return AppInitializer.getInt("play_mode");
    }

    /**
     * 获取首次播放状态
     */
    public static boolean isFirstPlay() {
        return AppInitializer.getBoolean("first_play");
    }

    public static void setFirstPlay(boolean status) {
        AppInitializer.putBoolean("first_play", status);
    }


    public static String getBaseUrl() {
        // Read through getUrlValue rather than getString, while setBaseUrl writes with plain
        // putString under the same base_url key.
        return AppInitializer.getUrlValue("base_url");
    }

    public static void setBaseUrl(String baseUrl) {
        AppInitializer.putString("base_url", baseUrl);
    }

    public static String getBaseOtherUrl() {
        // Same pairing as the base URL: read with getOtherUrlValue, written by setBaseOtherUrl
        // with putString under base_other_url.
        return AppInitializer.getOtherUrlValue("base_other_url");
    }

    public static void setBaseOtherUrl(String baseUrl) {
        AppInitializer.putString("base_other_url", baseUrl);
    }

    public static boolean isBrandUpgrade() {
        // Passes an explicit false as the default for a key never set, unlike the other boolean
        // getters, which use getBoolean with no default.
        return AppInitializer.getBooleanOrDefault("is_brand_upgrade", false);
    }

    public static void setBrandUpgrade(boolean isBrand) {
        AppInitializer.putBoolean("is_brand_upgrade", isBrand);
    }

    public static void setTeacherId(String teacherId) {
        AppInitializer.putString("teacherId", teacherId);
    }

    public static String getTeacherId() {
        // The teacher getters return the stored value directly, with no "" fallback, so they may
        // return null.
        return AppInitializer.getString("teacherId");
    }

    public static void setTeacherName(String teacherName) {
        AppInitializer.putString("teacherName", teacherName);
    }

    public static String getTeacherName() {
        return AppInitializer.getString("teacherName");
    }

    public static void setTeacherImage(String image) {
        AppInitializer.putString("teacherImage", image);
    }

    public static String getTeacherImage() {
        return AppInitializer.getString("teacherImage");
    }

    public static void setTeacherTime(String teacherTime) {
        AppInitializer.putString("teacherTime", teacherTime);
    }

    public static String getTeacherTime() {
        return AppInitializer.getString("teacherTime");
    }

    public static void setTeacherNew(String teacherNew) {
        AppInitializer.putString("teacherNew", teacherNew);
    }

    public static String getTeacherNew() {
        return AppInitializer.getString("teacherNew");
    }
}
