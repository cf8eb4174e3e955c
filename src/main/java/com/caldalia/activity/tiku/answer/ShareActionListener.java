package com.caldalia.activity.tiku.answer;

/**
 * Callbacks for four share actions; implementers decide what each one does.
 */
public interface ShareActionListener{
	public void onActionOne();
	public void onActionTwo();
	public void onActionThree();
	public void onActionFour();
}
