// Stand-in for the EaseIM SDK's EMContactManager (io.hyphenate:hyphenate-chat 3.9.2): the IM friend
// list, which lives on the IM server. None can be added here, so the list is empty.
package com.hyphenate.chat;

import com.hyphenate.EMValueCallBack;

import java.util.ArrayList;
import java.util.List;

public class EMContactManager {
    private final List<String> contacts = new ArrayList<>();

    public void aysncGetAllContactsFromServer(EMValueCallBack<List<String>> callback) {
        callback.onSuccess(new ArrayList<>(contacts));
    }
}
