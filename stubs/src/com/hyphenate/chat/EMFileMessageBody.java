// Stand-in for the EaseIM SDK's EMFileMessageBody (io.hyphenate:hyphenate-chat 3.9.2), the base of the
// bodies that carry a file. The served one wraps a native body and uploads the file to the IM server;
// this one keeps the local file's uri (a file: uri for a path, as the served one gives), name and
// length in fields. There is no IM server, so a file is never uploaded and has no remote address.
package com.hyphenate.chat;

import android.net.Uri;
import android.os.Parcel;

import java.io.File;

public abstract class EMFileMessageBody extends EMMessageBody {
    public enum EMDownloadStatus { DOWNLOADING, SUCCESSED, FAILED, PENDING }

    private final Uri localUri;
    private final String fileName;
    final long fileLength;

    public EMFileMessageBody(Uri localUri) {
        File file = localFile(localUri);
        this.localUri = file != null ? Uri.fromFile(file) : localUri;
        this.fileName = file != null ? file.getName() : localUri == null ? "" : String.valueOf(localUri.getLastPathSegment());
        this.fileLength = file != null && file.exists() ? file.length() : 0;
    }

    /** The file a file: uri or a bare path names; null for other uris (content:). */
    static File localFile(Uri uri) {
        if (uri == null || uri.getPath() == null) {
            return null;
        }
        return uri.getScheme() == null || "file".equalsIgnoreCase(uri.getScheme()) ? new File(uri.getPath()) : null;
    }

    public String getFileName() {
        return fileName;
    }

    public Uri getLocalUri() {
        return localUri;
    }

    /** Where the IM server keeps the file: nothing is uploaded here, so there is no address. */
    public String getRemoteUrl() {
        return "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** A file body travels as its local uri; each kind's CREATOR builds it again from that. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(String.valueOf(getLocalUri()));
    }
}
