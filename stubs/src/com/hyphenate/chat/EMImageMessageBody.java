// Stand-in for the EaseIM SDK's EMImageMessageBody (io.hyphenate:hyphenate-chat 3.9.2): an image sent
// from a local file. The served body also uploads the image and makes a thumbnail on the IM server;
// there is none here, so the local image is all there is, and its size is read from the file.
package com.hyphenate.chat;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class EMImageMessageBody extends EMFileMessageBody implements Parcelable {
    public static final Parcelable.Creator<EMImageMessageBody> CREATOR = new Parcelable.Creator<EMImageMessageBody>() {
        @Override
        public EMImageMessageBody createFromParcel(Parcel in) {
            return new EMImageMessageBody(Uri.parse(in.readString()));
        }

        @Override
        public EMImageMessageBody[] newArray(int size) {
            return new EMImageMessageBody[size];
        }
    };

    private final int width;
    private final int height;

    public EMImageMessageBody(Uri imageUri) {
        super(imageUri);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        File file = localFile(imageUri);
        if (file != null && file.exists()) {
            BitmapFactory.decodeFile(file.getPath(), bounds);
        }
        this.width = Math.max(bounds.outWidth, 0);
        this.height = Math.max(bounds.outHeight, 0);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** No thumbnail is made without the IM server. */
    public Uri thumbnailLocalUri() {
        return null;
    }

    public String getThumbnailUrl() {
        return "";
    }

    /** The image itself is on the device, so there is nothing left to download. */
    public EMDownloadStatus thumbnailDownloadStatus() {
        return EMDownloadStatus.SUCCESSED;
    }

    @Override
    public String toString() {
        return "image: " + getFileName() + ", localurl: " + getLocalUri();
    }
}
