/*
 * Callbacks a chat-search screen implements so the search presenter can push message lists, empty
 * and error states and date data to it, and can read its conversation.
 */
package com.caldalia.easeim.presenter;

import android.text.format.Time;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.modules.ILoadDataView;

import java.util.List;
import java.util.Map;

public interface ChatSearchView extends ILoadDataView {


    void showLatestResults(List<EMMessage> messages);

    void showSearchResults(List<EMMessage> messages, EMConversation.EMSearchDirection searchDirection);

    void showLoadedMessages(List<EMMessage> messages);

    void showEmptySearch();

    void showNoMoreMessages();

    void showNoResults();

    void showMessagesPage(List<EMMessage> messages, boolean recent);

    void showLocatedMessage(String msgId);

    /**
     * Each month's Time maps to day-midnight timestamps, each paired with the first message id
     * found on that day.
     */
    void showDateIndex(Map<Time,Map<Long, String>> timeListMap);

    void showError(int code, String error);

    EMConversation getConversation();

}
