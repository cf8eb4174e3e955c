package com.caldalia.update;

/**
 * The newest app version as the old settings screen (ZYSettingActivity) reads it.
 */
public class UpdateInfo {
    private final int versionCode;
    private final String versionName;
    private final String description;
    private final String downloadUrl;

    public UpdateInfo(int versionCode, String versionName, String description, String downloadUrl) {
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.description = description;
        this.downloadUrl = downloadUrl;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    /**
     * Line breaks may come escaped as a literal backslash-n; the caller turns them into newlines.
     */
    public String getDescription() {
        return description;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
