/*
 * Supplies one shared ObservableTransformer that subscribes upstream on the io scheduler and
 * delivers results on the Android main thread. The raw-typed instance is returned for any T
 * through an unchecked conversion, which works because it never changes item types.
 */
package com.caldalia.config;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * RxJava 线程切换辅助类：上游在后台调度器上订阅，下游回到主线程接收结果。
 */
public class SchedulerTransformer {
    // 全局复用的线程切换转换器
    static final ObservableTransformer transformer = new ObservableTransformer() {
        @Override
        public ObservableSource apply(Observable upstream) {
            return upstream
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());  // 下游回到主线程处理结果
        }
    };

    static <T> ObservableTransformer<T, T> getTransformer() {
        return transformer;
    }

    /**
     * 典型用法：`observable.compose(SchedulerTransformer.applySchedulers())`
     */
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return getTransformer();
    }
}
