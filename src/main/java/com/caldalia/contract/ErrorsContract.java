/*
 * Declares interfaces for an error list screen: Model loads a ZYErrorsBean list and the
 * ZYErrorsItemListBean items for one error id, and posts a message answered with a ZYDoMsgBean,
 * each through a BaseCallback. Two view interfaces, View2 and ErrorsView, receive these results
 * and differ in their loading method names and in how message results and plain messages are
 * delivered.
 */
package com.caldalia.contract;

import com.caldalia.base.BaseCallback;
import com.caldalia.been.ZYDoMsgBean;
import com.caldalia.been.ZYErrorsBean;
import com.caldalia.been.ZYErrorsItemListBean;

/**
 *主要用来管理model、View、Presenter三者之间的关系
 * 一个Contract类对应一个界面
 */
public class ErrorsContract {
    //派发加载数据    和定义接口回调接口
    public interface Model{
        void loadErrors(BaseCallback<ZYErrorsBean> callback);
        void loadErrorItems(String errorId, BaseCallback<ZYErrorsItemListBean> callback);
        /**
         * The result type is the same ZYDoMsgBean that View2.showMessageResult and
         * ErrorsView.showDoMsg display.
         */
        void submitMessage(String message, BaseCallback<ZYDoMsgBean> callback);
    }

    //界面做展示
    public interface View2{
        void showErrors(ZYErrorsBean zyErrorsBean);
        void showErrorItems(ZYErrorsItemListBean zyErrorsItemListBean);
        void showError(String errorMsg);
        void showLoading4();
        void hideLoading4();
        void showMessageResult(ZYDoMsgBean inputResultBean);
        void showMessage(String message);
    }

    //旧版错题页（ZYErrorsActivity、ZYErrorsNumActivity）的界面，结果来自 presenter/ErrorDeleter
    public interface ErrorsView{
        void showLoading();
        void hideLoading();
        void showErrors(ZYErrorsBean zyErrorsBean);
        void showErrorItems(ZYErrorsItemListBean zyErrorsItemListBean);
        void showDoMsg(ZYDoMsgBean doMsgBean);
        void showError(String errorMsg);
        void showToast(String msg);
    }

    //交互
    public interface Presenter{
        void sendMessage(String message);
        void release();
        void loadErrorsByType(String type);
    }
}
