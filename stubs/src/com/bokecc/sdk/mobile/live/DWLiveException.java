// Stand-in for the BokeCC (CC 视频) live SDK's DWLiveException (not served): an SDK failure.
package com.bokecc.sdk.mobile.live;

public class DWLiveException extends Exception {
    public DWLiveException(String message) {
        super(message);
    }
}
