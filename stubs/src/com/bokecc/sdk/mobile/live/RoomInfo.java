// Stand-in for the BokeCC (CC 视频) live SDK's RoomInfo (not served): the room a viewer logged into and what its template shows.
package com.bokecc.sdk.mobile.live;

public class RoomInfo {
    private final String roomId;
    private final boolean hasDocument;
    private final boolean hasQa;

    public RoomInfo(String roomId, boolean hasDocument, boolean hasQa) {
        this.roomId = roomId;
        this.hasDocument = hasDocument;
        this.hasQa = hasQa;
    }

    public String getRoomId() { return roomId; }
    public boolean hasDocument() { return hasDocument; }
    public boolean hasQa() { return hasQa; }
}
