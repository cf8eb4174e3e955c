/*
 * Declares the three interfaces for a daily exercise screen: Model fetches a
 * TiKuDailyExercisesDetailBean for a uid and token and hands it to a BaseCallback, View2 shows it
 * or an error, message or loading state, and Presenter takes a submitted answer.
 */
package com.caldalia.contract;

import com.caldalia.base.BaseCallback;
import com.caldalia.been.TiKuDailyExercisesDetailBean;

/**
 *主要用来管理model、View、Presenter三者之间的关系
 * 一个Contract类对应一个界面
 */
public class DailyExerciseContract {
    //派发加载数据    和定义接口回调接口
    public interface Model{
        //加载每日一练请求 交派给外界
        void loadExerciseDetail(String uid,String token, BaseCallback<TiKuDailyExercisesDetailBean> callback);
    }

    //界面做展示
    public interface View2{
        void showExerciseDetail(TiKuDailyExercisesDetailBean zyDailyExerciseBean);//载入每日一练数据
        void showError(String errorMsg);
        void showLoading2();
        void hideLoading2();
        void showMessage(String message);
    }

    //交互
    public interface Presenter{
    //每日一练
    void submitAnswer(String identity, String answer);

    }
}
