/*
 * Declares the interfaces for requesting ZYWeiXinPayParms: Model takes only a BaseCallback with no
 * arguments of its own, View2 shows the parameters or one of two message methods, and Presenter
 * only releases.
 */
package com.caldalia.contract;

import com.caldalia.base.BaseCallback;
import com.caldalia.been.ZYWeiXinPayParms;

/**
 *主要用来管理model、View、Presenter三者之间的关系
 * 一个Contract类对应一个界面
 */
public class WeiXinPayContract {
    //派发加载数据    和定义接口回调接口
    public interface Model{
        void requestPayParams(BaseCallback<ZYWeiXinPayParms> callback);
    }

    //界面做展示
    public interface View2{
        void showPayParams(ZYWeiXinPayParms zyWeiXinPayParms);
        void showMessage(String message);
        void showMessage3(String message);
    }

    //交互
    public interface Presenter{
        void release();
    }
}
