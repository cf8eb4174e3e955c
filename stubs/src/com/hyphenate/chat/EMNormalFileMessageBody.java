// Stand-in for the EaseIM SDK's EMNormalFileMessageBody (io.hyphenate:hyphenate-chat 3.9.2): a file
// sent from the device. The served body uploads it to the IM server; this one keeps its local uri,
// name and length.
package com.hyphenate.chat;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class EMNormalFileMessageBody extends EMFileMessageBody implements Parcelable {
    public static final Parcelable.Creator<EMNormalFileMessageBody> CREATOR = new Parcelable.Creator<EMNormalFileMessageBody>() {
        @Override
        public EMNormalFileMessageBody createFromParcel(Parcel in) {
            return new EMNormalFileMessageBody(Uri.parse(in.readString()));
        }

        @Override
        public EMNormalFileMessageBody[] newArray(int size) {
            return new EMNormalFileMessageBody[size];
        }
    };

    public EMNormalFileMessageBody(Uri fileUri) {
        super(fileUri);
    }

    public long getFileSize() {
        return fileLength;
    }

    @Override
    public String toString() {
        return "normal file: " + getFileName() + ", localurl: " + getLocalUri();
    }
}
