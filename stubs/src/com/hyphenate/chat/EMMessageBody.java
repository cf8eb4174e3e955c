// Stand-in for the EaseIM SDK's EMMessageBody (io.hyphenate:hyphenate-chat 3.9.2), the base of message
// bodies; the served one wraps a native body object.
package com.hyphenate.chat;

import android.os.Parcelable;

public abstract class EMMessageBody implements Parcelable {
    public EMMessageBody() {
    }
}
