package com.caldalia.easeim.presenter;

import android.text.format.Time;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.modules.EaseBasePresenter;
import com.hyphenate.easeui.modules.ILoadDataView;

import java.util.ArrayList;

/**
 * Holds the search view and the conversation; the implementation needs setConversation before any
 * search or load call.
 */
public abstract class EaseIMChatSearchMessagePresenter extends EaseBasePresenter {

    public ChatSearchView view;
    public EMConversation conversation;

    @Override
    public void attachView(ILoadDataView view) {
        // The view must implement ChatSearchView; any other ILoadDataView fails this cast.
        this.view = (ChatSearchView) view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the view reference after the base cleanup.
        detachView();
    }

    /**
     * Sets the conversation that every later query runs against; it may be replaced between calls.
     */
    public void setConversation(EMConversation conversation){
        this.conversation = conversation;
    }

    /**
     * search messages of the given type, starting from the latest
     * @param pageSize maximum number of messages to load
     */
    public abstract void searchFromLatest(EMMessage.Type type, int pageSize, EMConversation.EMSearchDirection searchDirection);


    /**
     * load more messages starting from msgId
     */
    public abstract void loadMoreFromMessage(EMMessage.Type type, String msgId, int count);

    /**
     * search messages of the given type from msgId in the given direction
     */
    public abstract void searchFromMessage(EMMessage.Type type, String msgId, int pageSize, EMConversation.EMSearchDirection searchDirection);

    /**
     * load all messages
     */
    public abstract void loadAllMessages();

    /**
     * load the latest messages
     */
    public abstract void loadLatestMessages();

    /**
     * use specific date to locate message
     */
    public abstract void locateByDate(long date);

    /**
     * load year, month, day of each month, which month has chat history, which day has messages.
     */
    public abstract void loadDateIndex(ArrayList<Time> serverTimeList);
}
