/*
 * Relays values from one replaceable LiveData source to this MutableLiveData's observers, and
 * subscribes the shared sourceObserver to that source only while this object has active observers.
 * setSource and onInactive detach it, and onActive and setSource attach it, so the source is
 * observed at most once through this object.
 */
package com.caldalia.easeim.helper.livedatas;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * SingleSourceLiveData 单一数据源，用于监听数据源的变化
 */
public class SingleSourceLiveData<T> extends MutableLiveData<T> {

    private LiveData<T> source;
    /**
     * Last value forwarded. It is compared by reference, so only a repeat of the same non-null
     * object is dropped.
     */
    private T value;

    private final Observer<T> sourceObserver = new Observer<T>() {
        @Override
        public void onChanged(T newValue) {
            //Is an event only if the data changes, avoid sticky events
            if(newValue != null && newValue == value){
                return;
            }
            value = newValue;
            SingleSourceLiveData.super.setValue(newValue);
        }
    };


    public void setSource(LiveData<T> source){
        //Nothing to do if the source has not changed
        if(this.source == source){
            return ;
        }

        //Remove old source
        if(this.source != null){
            this.source.removeObserver(sourceObserver);
        }

        this.source = source;
        // While inactive, subscribing waits until onActive.
        if (hasActiveObservers()) {
            this.source.observeForever(sourceObserver);
        }
    }

    @Override
    protected void onActive() {
        super.onActive();
        if(source != null){
            source.observeForever(sourceObserver);
        }
    }

    @Override
    protected void onInactive() {
        super.onInactive();
        if(source != null){
            source.removeObserver(sourceObserver);
        }
    }
}
