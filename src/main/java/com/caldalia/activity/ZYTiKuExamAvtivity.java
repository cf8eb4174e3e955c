/*
 * Lists the exam papers for the exam and subject ids passed in the intent, and lets the user start
 * a paper or view its past attempts. The presenter loads the list at startup and on
 * pull-to-refresh and replies through onExamListLoaded. A non-empty flat list is shown directly;
 * otherwise papers come in third-level groups whose names fill a dropdown on the title bar, and
 * the first group is shown. Choosing a group in the dropdown rebinds the list to that group's
 * papers. Papers from the flat list are also written one at a time to the local database on a
 * single background thread, which onDestroy shuts down.
 */
package com.caldalia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.caldalia.R;
import com.caldalia.customview.ToastHelper;
import com.caldalia.base.AppManager;
import com.caldalia.been.ZYTiKuExam;
import com.caldalia.customview.ListDropdownPopup;
import com.caldalia.presenter.TiKuExamPresenter;
import com.caldalia.contract.TiKuExamContract;
import com.caldalia.provider.LocalDao;
import com.caldalia.provider.TikuRecord;
import com.caldalia.utils.DialogBuilder;
import com.caldalia.utils.CustomProgressDialog;
import com.caldalia.utils.NetworkUtils;
import com.caldalia.utils.StatusBarUtils;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 题库考试主Activity
 */

public class ZYTiKuExamAvtivity extends Activity implements View.OnClickListener, TiKuExamContract.TiKuExamView {
    @BindView(R.id.tiku_exam_title_layout)
    RelativeLayout tikuTitle_layout;
    @BindView(R.id.tiku_exam_title)
    TextView tikuTitle_Text;
    @BindView(R.id.tiku_exam_title_img)
    ImageView title_img;
    @BindView(R.id.avtivity_tiku_exam_list)
    RecyclerView mTiKuExamList;
    @BindView(R.id.store_house_ptr_frame_tiku_exam)
    PtrFrameLayout storeHousePtrFrame;
    @BindView(R.id.no_tiku_exam_data_layout)
    RelativeLayout noDataLayout;
    @BindView(R.id.tiku_list_back)
    LinearLayout backImage;
    /**
     * Background layer shown behind the dropdown; tapping it closes the dropdown.
     */
    @BindView(R.id.show_PopupWindow_layout)
    RelativeLayout popupWindow_bg;


    /**
     * A single thread keeps database writes in submission order; it is shut down in onDestroy,
     * after which new results are dropped.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(1);

    /**
     * Both ids default to 0 when the intent lacks them; they go to the presenter and into each
     * saved record.
     */
    private int examId;
    private int subjectId;
    private CustomProgressDialog loadingDialog;

    /**
     * Rebuilt by bindExamList on every bind.
     */
    private CommonAdapter<ZYTiKuExam.ZYTiKuExamBean> examAdapter;
    // 三级列表
    private List<ZYTiKuExam.ZYTiKuSanJiBean> sanJiList;
    // 三级PopupWindow
    private ListDropdownPopup sanJiPopup;
    // 三级名称列表
    private ArrayList<String> sanJiNames;

    //获取屏幕宽度
    public static int screenWidth;
    //获取屏幕高度
    public static int screenHeight;


    /**
     * Holds this activity; set first in initView so dialogs, toasts and database calls can use it.
     */
    private Context context;
    /**
     * Created in initView before any pull-to-refresh can run, so onRefreshBegin uses it without a
     * null check.
     */
    private TiKuExamPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        StatusBarUtils.setStatusBarColor(this, R.color.colorPrimaryDark);
        setContentView(R.layout.fragment_tiku_exam_activity);
        PushAgent.getInstance(this).onAppStart();
        initView();
    }

    private void initView() {
        context = this;
        ButterKnife.bind(this);
        // Screen size must be stored before the dropdown is built, since showSanJiPopup sizes it
        // from these static fields.
        initScreenSize();
        initPtrFrame();
        examId = getIntent().getIntExtra("ExamId", 0);
        subjectId = getIntent().getIntExtra("SubjectId", 0);

        loadingDialog = new CustomProgressDialog(this);
        mTiKuExamList.setLayoutManager(new LinearLayoutManager(this));
        mTiKuExamList.setItemAnimator(new DefaultItemAnimator());
        tikuTitle_layout.setOnClickListener(this);
        popupWindow_bg.setOnClickListener(this);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Loading starts even without a network; the toast below only informs the user.
        presenter = new TiKuExamPresenter(examId, subjectId, this);
        presenter.loadExamList();
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.play_no_connect, Toast.LENGTH_SHORT).show();
        }
    }

    private void initPtrFrame() {
        storeHousePtrFrame.setResistance(1.7f);
        storeHousePtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        storeHousePtrFrame.setDurationToClose(200);
        storeHousePtrFrame.setDurationToCloseHeader(1000);
        // Refresh starts on release once the pull passes 1.2 header heights, and the header stays
        // visible while refreshing.
        storeHousePtrFrame.setPullToRefresh(false);
        storeHousePtrFrame.setKeepHeaderWhenRefresh(true);
        final StoreHouseHeader header = new StoreHouseHeader(ZYTiKuExamAvtivity.this);
        final float scale = getResources().getDisplayMetrics().density;
        // At density 3.0 this is 15*3+0.5=45.5, truncated to 45 px.
        int paddingPx = (int) (15 * scale + 0.5f);
        header.setPadding(0, paddingPx, 0, paddingPx);

        header.initWithString("ZYGK");
        header.setTextColor(0xffff0000);
        header.setBackgroundColor(Color.parseColor("#11000000"));
        storeHousePtrFrame.setHeaderView(header);
        storeHousePtrFrame.addPtrUIHandler(header);
        storeHousePtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // Reloads the whole list, which sets the title and rows back to the first group;
                // the header closes after 150 ms regardless of when the reply arrives.
                presenter.loadExamList();
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        storeHousePtrFrame.refreshComplete();
                    }
                }, 150);
            }
        });
    }

    /**
     * 创建三级目录弹窗
     */
    private void showSanJiPopup() {
        // A new popup is built on each opening from the current names, so it reflects the latest
        // load.
        sanJiPopup = new ListDropdownPopup(this, ZYTiKuExamAvtivity.screenWidth, ZYTiKuExamAvtivity.screenHeight, itemClickListener, sanJiNames, 0);
    }


    /**
     * 三级列表Item点击监听器
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // position indexes sanJiNames and sanJiList alike, since fillSanJiNames builds the
            // names in the same order as the group list.
            tikuTitle_Text.setText(sanJiNames.get(position));
            bindExamList(sanJiList.get(position).getPaperData());
            popupWindow_bg.setVisibility(View.GONE);
            sanJiPopup.dismiss();
            title_img.setImageResource(R.drawable.wrap_content_down);
        }
    };

    /**
     * 填充三级目录列表
     */
    private void fillSanJiNames(List<ZYTiKuExam.ZYTiKuSanJiBean> data) {
        // The list is reused and cleared so a reload does not append to old names; empty data
        // leaves it empty but non-null.
        if (sanJiNames == null) {
            sanJiNames = new ArrayList<String>();
        } else {
            sanJiNames.clear();
        }
        for (int i = 0; i < data.size(); i++) {
            sanJiNames.add(data.get(i).getSanJiName());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.show_PopupWindow_layout:
                //popupWindow背景
                if (sanJiPopup != null && sanJiPopup.isShowing()) {
                    sanJiPopup.dismiss();
                    popupWindow_bg.setVisibility(View.GONE);
                    title_img.setImageResource(R.drawable.wrap_content_down);
                }
                break;
            case R.id.tiku_exam_title_layout:
                // No names exist until a load has returned third-level groups, so tapping the
                // title does nothing before then.
                if (sanJiNames == null) {
                    break;
                }
                if (sanJiPopup != null && sanJiPopup.isShowing()) {
                    sanJiPopup.dismiss();
                    popupWindow_bg.setVisibility(View.GONE);
                    title_img.setImageResource(R.drawable.wrap_content_down);
                } else {
                    showSanJiPopup();
                    sanJiPopup.showAt(tikuTitle_Text, 28);
                    popupWindow_bg.setVisibility(View.VISIBLE);
                    title_img.setImageResource(R.drawable.wrap_content_up);
                }
                break;
        }
    }

    @Override
    public void showLoading() {
        CustomProgressDialog.createAndShow(this, "正在加载", true, null);
    }

    @Override
    public void hideLoading() {
        loadingDialog.hide();
    }

    @Override
    public void onExamListLoaded(final ZYTiKuExam exam) {
        // After onDestroy the executor rejects new tasks, so a late reply is dropped here before
        // it touches views or queues writes.
        if (executor.isShutdown()) {
            return;
        }
        // Stays empty when both lists are empty, which shows the no-data layout.
        List<ZYTiKuExam.ZYTiKuExamBean> data = new ArrayList<ZYTiKuExam.ZYTiKuExamBean>();

        if (exam.getList().size() != 0) {
            data = exam.getList();
            // A flat list has no groups, so the dropdown arrow is hidden.
            title_img.setVisibility(View.GONE);
        } else if (exam.getSanJiList().size() != 0) {
            // Example: with groups A and B, the title becomes A and A's papers are shown until B
            // is picked.
            data = (exam.getSanJiList().get(0).getPaperData());
            sanJiList = exam.getSanJiList();
            fillSanJiNames(exam.getSanJiList());
            tikuTitle_Text.setText(exam.getSanJiList().get(0).getSanJiName());
        }
        bindExamList(data);
        //保存数据到数据库
        // 开启新线程写入数据
        for (int i = 0; i < exam.getList().size(); i++) {
            // Only papers from the flat list are saved, not papers inside third-level groups; the
            // index is copied to a final local so each task reads its own paper.
            final int index = i;
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    ZYTiKuExam.ZYTiKuExamBean examBean = exam.getList().get(index);
                    saveExamPaper(examBean);
                }
            });
        }
    }

    private void bindExamList(final List<ZYTiKuExam.ZYTiKuExamBean> data) {
        // An empty list shows the no-data layout but still binds an empty adapter, which clears
        // any earlier rows.
        if (data.size() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.GONE);
        }
        // A new adapter replaces the old one on each call; each row shows only the paper name.
        examAdapter = new CommonAdapter<ZYTiKuExam.ZYTiKuExamBean>(this, R.layout.fragment_tiku_exam_item, data) {
            @Override
            protected void convert(ViewHolder holder, final ZYTiKuExam.ZYTiKuExamBean exam, int position) {
                holder.setText(R.id.tv_tiku_exam_title, exam.getPaperName());
            }
        };
        mTiKuExamList.setAdapter(examAdapter);
        examAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // data is the list captured for this bind, so position maps to the paper shown in
                // that row.
                final ZYTiKuExam.ZYTiKuExamBean bean = data.get(position);
                new DialogBuilder(context)
                        .createExamDialog()
                        .setExamTitle(bean.getPaperTypeName())
                        .setExamCount(String.valueOf(bean.getAllNum()))
                        .setExamTime(bean.getTime())
                        .setExamPassScore(bean.getScore(), bean.getPass())
                        .setStartExamListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The paper id is sent under both paperId and rId.
                                Intent intent = new Intent(ZYTiKuExamAvtivity.this, ZYTiKuKaoShiAvtivity.class);
                                intent.putExtra("paperName", bean.getPaperName());
                                intent.putExtra("paperId", bean.getPaperId());
                                intent.putExtra("rId", bean.getPaperId());
                                intent.putExtra("paperType", bean.getPaperTypeName());
                                intent.putExtra("allNum", bean.getAllNum());
                                intent.putExtra("time", bean.getTime());
                                intent.putExtra("score", bean.getScore());
                                intent.putExtra("pass", bean.getPass());
                                startActivity(intent);
                            }
                        }).setSearchExamListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the past-attempts screen for this paper.
                        Intent intent = new Intent(ZYTiKuExamAvtivity.this, ZYTiKuKaoShiHistoryActivity.class);
                        intent.putExtra("paperId", bean.getPaperId());
                        intent.putExtra("paperTypeName", bean.getPaperTypeName());
                        startActivity(intent);
                    }
                }).setNegativeButton(
                        "取消", new View.OnClickListener() {
                            // The cancel handler adds no action of its own.
                            @Override
                            public void onClick(View view) {

                            }
                        }).show(false);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessage(String msg) {
        ToastHelper.makeToast(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Runs on the executor thread and upserts one paper keyed by its server paper id: it is
     * inserted when LocalDao has no paper with that id and updated otherwise. Any exception from
     * the lookup or write is caught and dropped, so one failed paper does not stop the later
     * queued writes.
     */
    public void saveExamPaper(ZYTiKuExam.ZYTiKuExamBean examBean) {
        TikuRecord examRecord = new TikuRecord();
        examRecord.serverId = examBean.getPaperId();
        // The record takes this screen's exam and subject ids rather than values from the paper.
        examRecord.examId = examId;
        examRecord.subjectId = subjectId;
        examRecord.paperType = examBean.getPaperTypeName();
        examRecord.paperName = examBean.getPaperName();
        examRecord.pass = examBean.getPass();
        examRecord.allNum = examBean.getAllNum();
        try {
            if (!LocalDao.hasPaper(context, examBean.getPaperId()))
                examRecord.insert(context);
            else
                examRecord.update(context);
        } catch (Exception e) {

        }

    }

    //获取屏幕尺寸
    public void initScreenSize() {
        // Pixel size of the default display, stored statically for sizing the dropdown.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        ZYTiKuExamAvtivity.screenWidth = metrics.widthPixels;
        ZYTiKuExamAvtivity.screenHeight = metrics.heightPixels;
    }

    @Override
    public void onResume() {
        // The analytics call follows super.onResume and pairs with the onPause call below.
        super.onResume();
        //友盟SDK
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟SDK
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Shutdown lets writes already queued finish but refuses new ones; onExamListLoaded checks
        // this to ignore later replies.
        executor.shutdown();
        super.onDestroy();
    }
}
