/*
 * Callback contract with four no-argument share actions for implementers to handle.
 */
package com.caldalia.activity.tiku.answer;

public interface ShareActionListener{
	public void shareToWeixin();
	public void shareToWeixinCircle();
	public void shareToQq();
	public void shareToQzone();
}
