/*
 * Holds the parsed reply of the update check: a list of version entries, each with a numeric
 * version code, a display version, a force flag, release notes and the download address. Neither
 * class checks, sorts or filters anything, so the order and values in the reply reach callers
 * unchanged. Both classes are plain getter and setter pairs with no shared state.
 */
package com.caldalia.been;

import java.util.List;

/**
 * Reply of checkAppUpdate (product/Common/AppUpdate): the published versions, newest first.
 */
public class UpdateInfo {
    /**
     * Null until set, so a caller must handle both a missing list and an empty one before reading
     * the first entry.
     */
    private List<VersionUpdatedBean> versionUpdated;

    public List<VersionUpdatedBean> getVersionUpdated() {
        return versionUpdated;
    }

    public void setVersionUpdated(List<VersionUpdatedBean> versionUpdated) {
        this.versionUpdated = versionUpdated;
    }

    public static class VersionUpdatedBean {
        /**
         * The numeric form of the version, the one to compare as a number; version below is only
         * its text form.
         */
        private int versionCode;
        /**
         * 1 means the update is forced.
         */
        private int isForceUpdate;
        /**
         * Display text such as a dotted version name; nothing here ties it to versionCode, so the
         * two can disagree.
         */
        private String version;
        /**
         * Lines are separated by a literal "\n".
         */
        private String description;
        /**
         * The APK to download.
         */
        private String url;

        public int getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        public int getIsForceUpdate() {
            return isForceUpdate;
        }

        public void setIsForceUpdate(int isForceUpdate) {
            this.isForceUpdate = isForceUpdate;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
