/*
 * Lists replay videos passed in by the caller. onCreate sets the status bar and layout, then reads
 * the title and video list from the intent before finding the views and attaching the adapter. The
 * order matters because initViews shows the title read from the intent and initRecyclerView hands
 * the read list to the adapter. Protected hooks let a subclass change the status bar's
 * transparency, color and padding.
 */
package com.caldalia.activity;

import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldalia.R;
import com.caldalia.adapter.HuiFangVideoAdapter;
import com.caldalia.base.AppManager;
import com.caldalia.been.ZYTiKuMockExamBean;
import com.caldalia.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 回放视频列表页面
 */
public class ZYMoKaoVideoHuiFangActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout backButton;
    private TextView titleView;
    private RecyclerView videoRecycler;
    private String videoTitle;
    /**
     * The initial empty list is replaced in readIntentData by the extra, which is null if the
     * caller sent none.
     */
    private List<ZYTiKuMockExamBean.ZYTiKuMockExamItemBean.HuiFangClassListBean> videoList = new ArrayList<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        applyStatusBar();
        setContentView(R.layout.activity_mokaovideohuifang);
        readIntentData();
        initViews();
        initRecyclerView();
    }

    public void applyStatusBar() {
        // On API 23 and up the hooks decide; below that a fixed color is used.
        if (Build.VERSION.SDK_INT >= 23) {
            if (isTransparentStatusBar()) {
                StatusBarUtils.setTransparentStatusBar(this);
            } else {
                StatusBarUtils.setStatusBarColor(this, statusBarColor());
            }
            if (shouldSetStatusPadding()) {
                // fitsSystemWindows on the content view pads the layout clear of the status bar.
                findViewById(android.R.id.content).setFitsSystemWindows(true);
            }
        } else {
            StatusBarUtils.setStatusBarColor(this, R.color.alpha_complete_black_5);
        }
    }

    /**
     * Defaults: an opaque bar, white color and padding on.
     */
    protected boolean isTransparentStatusBar() {
        return false;
    }

    protected int statusBarColor() {
        return R.color.white;
    }

    protected boolean shouldSetStatusPadding() {
        return true;
    }


    private void initRecyclerView(){
        // A vertical list with a divider between rows.
        videoRecycler.setLayoutManager(new LinearLayoutManager(this));
        videoRecycler.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        HuiFangVideoAdapter myCourseAdapter = new HuiFangVideoAdapter(this);
        videoRecycler.setAdapter(myCourseAdapter);
        myCourseAdapter.setData(videoList);
    }

    private void readIntentData(){
        videoTitle = getIntent().getStringExtra("videoTitle");
        // Unchecked cast: the extra must be a serialized list of HuiFangClassListBean.
        videoList = (List<ZYTiKuMockExamBean.ZYTiKuMockExamItemBean.HuiFangClassListBean>) getIntent().getSerializableExtra("videoList");
    }

    private void initViews(){
        backButton = (LinearLayout) findViewById(R.id.course_list_back);
        titleView = (TextView) findViewById(R.id.course_title);
        videoRecycler = (RecyclerView) findViewById(R.id.rcy_video);
        backButton.setOnClickListener(this);
        titleView.setText(videoTitle);
    }


    @Override
    public void onClick(View view) {
        // Only the back button is handled.
        switch (view.getId()){
            case R.id.course_list_back:
                finish();
                break;
        }
    }
}
