/*
 * Deletes one chat conversation through the IM client and publishes the outcome on a LiveData;
 * screens observe getUserResult() and then call loadUser(id). It issues no network request of its
 * own, so the result is known as soon as the delete call returns.
 */
package com.caldalia.easeim.ui;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.caldalia.easeim.model.Resource;
import com.hyphenate.chat.EMClient;

/**
 * Conversation actions. loadUser(id) deletes the conversation with that id and its local
 * messages; getUserResult() reports the outcome.
 */
public class EaseImConversationListViewModel extends AndroidViewModel {
    /**
     * One LiveData is shared by every delete, so it holds only the latest outcome, and an observer
     * that attaches later sees just that last result.
     */
    private final MutableLiveData<Resource<Boolean>> deleteResult = new MutableLiveData<>();

    public EaseImConversationListViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<Resource<Boolean>> getUserResult() {
        return deleteResult;
    }

    public void loadUser(String conversationId) {
        // The second argument also removes the stored messages, and the call runs on the calling
        // thread. LiveData.setValue below must be called on the main thread, so loadUser must be
        // too.
        boolean deleted = EMClient.getInstance().chatManager().deleteConversation(conversationId, true);
        if (deleted) {
            deleteResult.setValue(Resource.success(true));
        } else {
            deleteResult.setValue(Resource.<Boolean>error(-1, "删除会话失败"));
        }
    }
}
