package com.caldalia.easeim.ui;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.caldalia.easeim.helper.livedatas.LiveDataBus;
import com.hyphenate.easeui.model.EaseEvent;

/**
 * Gives screens the EaseIM event channels: observe one key with getEventBus().with(key, type),
 * post with postEvent (the event's own key is used).
 */
public class EaseImMessageViewModel extends AndroidViewModel {

    public EaseImMessageViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveDataBus getEventBus() {
        return LiveDataBus.get();
    }

    public void postEvent(EaseEvent event) {
        getEventBus().with(event.event, EaseEvent.class).postValue(event);
    }
}
