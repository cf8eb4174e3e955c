/*
 * Page contract BaseFragment calls in order: layout id, initView, then initData.
 */
package com.caldalia.base;

public interface BasePage {


    /**
     * 获取layout_id
     */
    int getLayoutId();

    /**
     * 初始化view
     */
    void initView();


    /**
     * 初始化data
     */
    void initData();


}
