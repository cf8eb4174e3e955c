/*
 * Exposes the contact list as a Resource through one LiveData that stays fixed while its source
 * changes. getContacts returns it for observing, and each loadContacts call asks ContactRepository
 * for a fresh fetch.
 */
package com.caldalia.easeim.ui;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.hyphenate.easeui.domain.EaseUser;
import com.caldalia.easeim.model.Resource;
import com.caldalia.easeim.repository.ContactRepository;
import com.caldalia.easeim.helper.livedatas.SingleSourceLiveData;

import java.util.List;

public class EaseImContactListViewModel extends AndroidViewModel {
    private ContactRepository contactRepository;
    private SingleSourceLiveData<Resource<List<EaseUser>>> contactsLiveData;

    public EaseImContactListViewModel(@NonNull Application application) {
        super(application);
        contactRepository = new ContactRepository();
        contactsLiveData = new SingleSourceLiveData<>();
    }

    public LiveData<Resource<List<EaseUser>>> getContacts(){
        return contactsLiveData;
    }

    public void loadContacts(){
        // Every call replaces the source, so observers of getContacts follow only the latest
        // fetch.
        contactsLiveData.setSource(contactRepository.fetchContacts());
    }
}
