/*
 * Exercise list screen for one column. It has three fixed tabs backed by one TaskListFragment
 * each, plus a drop-down list of package types loaded through TaskPresenter. The first loaded
 * type, or one the user taps, becomes packageType and is posted as a PackageTypeEvent on the
 * default EventBus. The current tab index is tracked so that activity results are forwarded to
 * that tab's fragment. The title bar's right action opens TaskRecordActivity with the column and
 * the current package type.
 */
package com.caldalia.activity.wor.task;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.tabs.TabLayout;
import com.caldalia.R;
import com.caldalia.adapter.PublicLayoutTabPagerAdapter;
import com.caldalia.adapter.TaskClassifyAdapter;
import com.caldalia.base.BaseActivity;
import com.caldalia.base.BaseFragment;
import com.caldalia.been.TaskClassifyInfo;
import com.caldalia.customview.EmptyView;
import com.caldalia.event.PackageTypeEvent;
import com.caldalia.fragment.wor.TaskListFragment;
import com.caldalia.presenter.TaskPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 作用: 第四栏目 习题练习 课前预习、随堂检测、课后作业
 *
 * */
public class TaskListActivity extends BaseActivity {

    @BindView(R.id.public_bar_text)
    TextView publicBarText;
    @BindView(R.id.iv_bar_type)
    ImageView ivBarType;
    @BindView(R.id.iv_bar_type_bg)
    ImageView ivBarTypeBg;
    @BindView(R.id.ll_bar_type)
    LinearLayout llBarType;
    @BindView(R.id.rlv_task_type)
    RecyclerView rlvTaskType;
    @BindView(R.id.tab_task_classify)
    TabLayout tabTaskClassify;
    @BindView(R.id.page_task_classify)
    ViewPager pageTaskClassify;

    private TaskPresenter presenter;
    private TaskClassifyAdapter classifyAdapter;

    private List<BaseFragment> fragments;
    private List<String> tabTitles;
    private PublicLayoutTabPagerAdapter pagerAdapter;
    /**
     * Read from the "fourColumnId" extra that start() puts in the intent.
     */
    private int columnId;
    /**
     * Updated by the page listener, and used as the index into fragments when forwarding results.
     */
    private int currentPage = 0;
    /**
     * Stays 0 until the type list loads with at least one entry or the user picks a type.
     */
    private int packageType = 0;
    private String[] classifyNames = {"课前预习", "随堂检测", "课后作业"};

    public static void start(Context context, int columnId) {
        Intent intent = new Intent(context, TaskListActivity.class);
        intent.putExtra("fourColumnId", columnId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.task_activity_main;
    }

    @Override
    public void initView() {
        initTitleBar("班型名称");
        setRightText("我的批改");
        setRightClickListener(new RightClickListener() {
            @Override
            public void onRightClick(View v) {
                // Uses packageType as it is at click time, so it follows the latest selection.
                TaskRecordActivity.start(activity, columnId, packageType);
            }
        });
        columnId = getIntent().getIntExtra("fourColumnId", columnId);
        presenter = new TaskPresenter(this);
        // The response is handled in onRequestSuccess, which fills the type list.
        presenter.loadTaskClassify(0);
        tabTitles = new ArrayList<>();
        fragments = new ArrayList<>();
        // i runs from 1 to 3, so fragment type values are 1-based while titles are 0-based: i=1
        // pairs with classifyNames[0].
        for (int i = 1; i < classifyNames.length + 1; i++) {
            fragments.add(TaskListFragment.newInstance(columnId, 0, i));
            tabTitles.add(classifyNames[i - 1]);
        }
        tabTaskClassify.setTabGravity(TabLayout.GRAVITY_FILL);
        //静态tab
        tabTaskClassify.setTabMode(TabLayout.MODE_FIXED);
        tabTaskClassify.setupWithViewPager(pageTaskClassify);
        pagerAdapter = new PublicLayoutTabPagerAdapter(activity, getSupportFragmentManager(), tabTitles, fragments);
        // With only three pages, a limit of 3 keeps every tab's fragment alive, so the entries in
        // fragments stay the live pages.
        pageTaskClassify.setOffscreenPageLimit(3);
        pageTaskClassify.setAdapter(pagerAdapter);
        // The adapter is set before this loop, so the TabLayout already has one tab per page to
        // give a custom view.
        for (int i = 0; i < tabTaskClassify.getTabCount(); i++) {
            TabLayout.Tab tab = tabTaskClassify.getTabAt(i);
            tab.setCustomView(pagerAdapter.getTabView(i));
        }
        // Starts with no data; the list is filled when the type request succeeds.
        classifyAdapter = new TaskClassifyAdapter(null);
        classifyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                TaskClassifyInfo info = (TaskClassifyInfo) classifyAdapter.getItem(i);
                // Single selection: every type is unchecked, then only the tapped one is checked.
                for (TaskClassifyInfo classify : classifyAdapter.getData()) {
                    classify.setChecked(false);
                }
                info.setChecked(true);
                classifyAdapter.notifyDataSetChanged();
                packageType = info.getPackageType();
                // Broadcasts the new type, then closes the drop-down and its dim background and
                // shows the type name in the title.
                postPackageType();
                ivBarTypeBg.setVisibility(View.GONE);
                llBarType.setVisibility(View.GONE);
                publicBarText.setText(info.getPackageTypeName());
            }
        });
        rlvTaskType.setLayoutManager(new LinearLayoutManager(activity));
        rlvTaskType.setAdapter(classifyAdapter);
    }

    @Override
    public void initData() {
        // The activity itself is the listener for these three views; their clicks go to onClick.
        publicBarText.setOnClickListener(this);
        ivBarType.setOnClickListener(this);
        ivBarTypeBg.setOnClickListener(this);
        pageTaskClassify.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // 返回
            case R.id.iv_task_correct_back:
                finish();
                break;
            // Tapping the title text or the arrow opens the drop-down with its background; tapping
            // the background closes both.
            case R.id.iv_bar_type:
            case R.id.public_bar_text:
                ivBarTypeBg.setVisibility(View.VISIBLE);
                llBarType.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_bar_type_bg:
                ivBarTypeBg.setVisibility(View.GONE);
                llBarType.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    @Override
    public void onRequestSuccess(int taskCode, Object data) {
        super.onRequestSuccess(taskCode, data);
        switch (taskCode) {
            case 0:
                List<TaskClassifyInfo> list = (List<TaskClassifyInfo>) data;
                // An empty list shows an EmptyView and leaves packageType at 0. Otherwise the
                // first type becomes the default and is broadcast.
                if (list.size() == 0) {
                    classifyAdapter.setEmptyView(new EmptyView(activity));
                } else {
                    classifyAdapter.setList(list);
                    TaskClassifyInfo info = list.get(0);
                    publicBarText.setText(info.getPackageTypeName());
                    packageType = info.getPackageType();
                    postPackageType();
                    break;
                }
        }
    }

    /**
     * Wraps the current packageType in a PackageTypeEvent.
     */
    public void postPackageType() {
        // Every subscriber on the default EventBus receives the current packageType.
        EventBus.getDefault().post(new PackageTypeEvent(packageType));
    }

    /**
     * 把结果转交给当前页的Fragment
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result, whatever its request code, to the fragment on the visible tab.
        // The cast holds because the list holds only TaskListFragment instances.
        TaskListFragment fragment = (TaskListFragment) fragments.get(currentPage);
        fragment.onActivityResult(requestCode, resultCode, data);
    }

}
