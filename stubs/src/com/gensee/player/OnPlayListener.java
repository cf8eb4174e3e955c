// Stand-in for the Gensee SDK's OnPlayListener (not served): the callbacks of a live Player. Every callback has an
// empty default so that both the current screens and the old ZYSeedingActivity (written against an
// older listener: entity.UserInfo, onPublicMsg(long, String)) can implement it.
package com.gensee.player;

import com.gensee.entity.BroadCastMsg;
import com.gensee.entity.LiveInfo;
import com.gensee.entity.PayInfo;
import com.gensee.entity.PingEntity;
import com.gensee.entity.RewardResult;
import com.gensee.routine.UserInfo;

import java.util.List;

public interface OnPlayListener {
    /** 6 joined, 7 joining, 8 connect failed, 10 server failed, 11 not started, 12 room full. */
    default void onJoin(int result) {}
    default void onUserJoin(UserInfo info) {}
    default void onUserLeave(UserInfo info) {}
    default void onUserUpdate(UserInfo info) {}
    default void onUserJoin(com.gensee.entity.UserInfo info) {}
    default void onUserLeave(com.gensee.entity.UserInfo info) {}
    default void onUserUpdate(com.gensee.entity.UserInfo info) {}
    default void onReconnecting() {}
    /** 1 left, 2 kicked, 3 timeout, 4 live stopped, 5 left (network), 14 joined elsewhere. */
    default void onLeave(int reason) {}
    default void onRosterTotal(int total) {}
    default void onGetUserInfo(UserInfo[] infos) {}
    default void onCaching(boolean caching) {}
    default void onVideoBegin() {}
    default void onVideoEnd() {}
    default void onVideoSize(int width, int height, boolean isHasVideo) {}
    default void onAudioLevel(int level) {}
    default void onScreenStatus(boolean isAs) {}
    default void onVideoDataNotify() {}
    default void onCameraNotify(int notify) {}
    default void onDocSwitch(int docType, String docName) {}
    default void onPageSize(int width, int height, int pageCount) {}
    default void onErr(int errCode) {}
    default void onInvite(int type, boolean isOpen) {}
    default void onMicNotify(int notify) {}
    default void onRollcall(int timeout) {}
    default void onLottery(int cmd, String info) {}
    default void onPublish(boolean isPlaying) {}
    default void onModuleFocus(int module) {}
    default void onLiveText(String language, String text) {}
    default void onSubject(String subject) {}
    default void onPublicMsg(BroadCastMsg msg) {}
    default void onPublicMsg(long time, String msg) {}
    default void onLiveInfo(LiveInfo info) {}
    default void onIdcList(List<PingEntity> list) {}
    default void onFileShare(int cmd, String name, String url) {}
    default void onFileShareDl(int ret, String fileUrl, String fileName) {}
    default void onGotoPay(PayInfo payInfo) {}
    default void onThirdVote(String url) {}
    default void onRewordEnable(boolean enable, boolean enableRed) {}
    default void onRedBagTip(RewardResult result) {}
}
