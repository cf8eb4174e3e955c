package com.bokecc.livemodule.login;

/**
 * Which CC room a login was for: a live room or a replay.
 */
public enum LoginType {
    LIVE, REPLAY
}
