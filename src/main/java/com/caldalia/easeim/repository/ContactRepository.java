/*
 * Turns the server's list of contact usernames into EaseUser objects and delivers them as a
 * Resource through LiveData, starting at loading and ending at success or error.
 */
package com.caldalia.easeim.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.caldalia.easeim.model.Resource;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the contact list from the EaseIM server.
 */
public class ContactRepository {

    public LiveData<Resource<List<EaseUser>>> fetchContacts() {
        final MutableLiveData<Resource<List<EaseUser>>> result = new MutableLiveData<>();
        result.setValue(Resource.<List<EaseUser>>loading(null));
        EMClient.getInstance().contactManager().aysncGetAllContactsFromServer(new EMValueCallBack<List<String>>() {
            @Override
            public void onSuccess(List<String> names) {
                // A null list from the server still gives a success with an empty list, so a
                // successful result never has null data. For example, names [a, b] give two users,
                // and the username is the only field set here.
                List<EaseUser> users = new ArrayList<>();
                if (names != null) {
                    for (String name : names) {
                        users.add(new EaseUser(name));
                    }
                }
                result.postValue(Resource.success(users));
            }

            @Override
            public void onError(int error, String errorMsg) {
                result.postValue(Resource.<List<EaseUser>>error(error, errorMsg));
            }
        });
        return result;
    }
}
