package com.caldalia.contract;

import com.caldalia.been.ZYLiveActive;

/**
 * 旧版直播间（ZYFullliveActivity）的直播间活动信息（分享地址、主播头像、人数、横屏），来自
 * presenter/LiveHeartbeatHelper。
 */
public class LiveActiveEvents {
    public interface LiveActiveListener {
        /**
         * isReserve is false for a live reply.
         */
        void onLiveActive(ZYLiveActive active, Boolean isReserve);
    }
}
