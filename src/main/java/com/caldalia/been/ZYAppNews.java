/*
 * Wraps status strings with a list of entries, each holding a title, an image and a source string.
 * The outer class has no setters, so only code that writes its private fields directly can fill
 * it.
 */
package com.caldalia.been;

import java.util.List;

public class ZYAppNews {

    @Override
    public String toString() {
        return "{" +
                "Result=" + Result +
                ", Message=" + Message +
                ", errCode=" + errCode +
                ", Data=" + Data +
                '}';
    }

    private String Result;
    private String Message;
    private String errCode;
    private List<ZYAppNewsBeen> Data;

    public String getMessage() {
        return Message;
    }
    public String geterrCode() {
        return errCode;
    }

    /**
     * Exposes the Data field under another name; it is null if no list was set.
     */
    public List<ZYAppNewsBeen> getAppNewsList() {
        return Data;
    }
    public static class ZYAppNewsBeen {
        @Override
        public String toString() {
            return "{" +
                    "NewTitle=" + NewTitle +
                    ", NewImage=" + NewImage +
                    ", NewSrc=" + NewSrc +
                    '}';
        }
        private String NewTitle;
        private String NewImage;
        private String NewSrc;

        /**
         * Each getter of this nested class turns a null field into an empty string, so callers can
         * use the result without a null check. The outer class's getters return null as stored.
         */
        public String getNewTitle() {
            return NewTitle == null ? "" : NewTitle;
        }
        public String getNewImage() {
            return NewImage == null ? "" : NewImage;
        }
        public String getNewSrc() {
            return NewSrc == null ? "" : NewSrc;
        }
    }
}
