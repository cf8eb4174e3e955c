/*
 * Shows a finished exam paper in review mode, with one top-level question per ViewPager page and
 * the correct answers visible. Questions first come from the intent. initViews then asks
 * ExamRecordPresenter to load the exam record, and onPaperLoaded queues a local SubjectRecord for
 * every question and sub-question on a single-thread executor. Those records store each question's
 * page number, parent id and running number. The page listener, the adapter's handler messages and
 * intentToJieXi read them back through LocalDao to fill the counter and to jump to a question. The
 * answer card is opened for a result, and the sbjId it returns is turned back into a page and
 * sub-page.
 */
package com.caldalia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.caldalia.R;
import com.caldalia.adapter.QuestionPagerAdapter;
import com.caldalia.customview.ToastHelper;
import com.caldalia.base.AppManager;
import com.caldalia.been.PaperInfo;
import com.caldalia.presenter.ExamRecordPresenter;
import com.caldalia.contract.ExamContract;
import com.caldalia.provider.SubjectRecord;
import com.caldalia.provider.LocalDao;
import com.caldalia.utils.CustomProgressDialog;
import com.caldalia.utils.StatusBarUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 试卷记录
 */

public class ZYTiKuKaoShiRecordAvtivity extends Activity implements ExamContract.ExamView {
    @BindView(R.id.kaoshi_paper_name)
    TextView paperNameText;
    @BindView(R.id.kaoshi_count)
    TextView kaoshiCountText;
    @BindView(R.id.kaoshi_num)
    TextView kaoshiNumText;
    @BindView(R.id.kaoshi_time)
    TextView kaoshiTImeText;
    @BindView(R.id.kaoshi_viewpage)
    ViewPager kaoshiViewPage;
    @BindView(R.id.layout_kaoshi_count)
    RelativeLayout kaoshiCountLayout;
    @BindView(R.id.bar_time_layout)
    RelativeLayout barTimeLayout;
    @BindView(R.id.bar_answers_layout)
    RelativeLayout datikaLayout;
    @BindView(R.id.bar_jiaojuan_layout)
    RelativeLayout jiaojuanLayout;
    @BindView(R.id.kaoshi_bar_layout)
    LinearLayout barLayout;
    @BindView(R.id.kaoshi_bar_view)
    View barLineView;
    @BindView(R.id.kaoshi_list_back)
    LinearLayout backImage;
    @BindView(R.id.kaoshi_jiexika_text)
    TextView jiexikaText;
    @BindView(R.id.kaoshi_title)
    TextView title;
    private Context context;
    private boolean isDataLoaded;
    private CustomProgressDialog loadingDialog;
    private QuestionPagerAdapter pagerAdapter;
    /**
     * Index of the page shown in the ViewPager. onPageSelected keeps it equal to the selected
     * page, and showNextQuestion and intentToJieXi set it directly before moving the pager.
     */
    private int currentIndex;
    private SimpleDateFormat dateFormat;
    private int spareValue;
    private int spareCount;
    private int spareIndex;
    /**
     * Number of numbered questions. A question with sub-questions counts as its sub-questions
     * instead of itself, so 3 plain questions plus one with 4 subs give 3 + 4 = 7.
     */
    private int totalNum;
    private int kaoshiTime;
    private int paperId;
    private int examRecordId;
    private PaperInfo paperInfo;
    /**
     * Running number given to saved records; it is only changed inside executor tasks, which run
     * in queue order.
     */
    private int questionCounter;
    private ExamRecordPresenter presenter;
    private boolean isAllRecord;
    private String paperName;
    private String paperTypeName;
    private int score;
    private int passScore;
    private int reportSbjId;
    private int isReport;
    public static final int REQUEST_DATIKA = 1;//答题卡请求码

    /**
     * One worker thread, so queued saves run one at a time in the order they were submitted.
     * Shutting it down in onDestroy also tells onPaperLoaded to stop.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(1);

    public static final int MSG_UPDATE_COUNT = 4;
    /**
     * The adapter gets this handler through setHandler. what == 1 moves to the next page.
     * MSG_UPDATE_COUNT treats arg1 as an sbjId and shows its saved question number for it in
     * the counter.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    showNextQuestion();
                    break;
                case MSG_UPDATE_COUNT:
                    // data2 is the running number that saveQuestionRecord or saveSubQuestionRecord
                    // stored for that id.
                    int kaoshiCount = LocalDao.getQuestion(context, msg.arg1).data2;
                    String kaoshiNum = "/" + String.valueOf(totalNum);
                    pagerAdapter.setCountText(currentIndex, String.valueOf(kaoshiCount), kaoshiNum);
                    kaoshiCountText.setText(String.valueOf(kaoshiCount));
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        context = this;
        StatusBarUtils.setStatusBarColor(this, R.color.colorPrimaryDark);
        setContentView(R.layout.activity_kaoshi_layout);
        PushAgent.getInstance(this).onAppStart();
        initViews();
    }

    private void initViews() {
        ButterKnife.bind(this);
        loadingDialog = new CustomProgressDialog(context);
        isDataLoaded = false;
        Intent intent = getIntent();
        paperInfo = (PaperInfo) intent.getSerializableExtra("kaoshi_data");
        reportSbjId = intent.getIntExtra("report_sbjId", 0);
        isReport = intent.getIntExtra("isReport", 0);
        isAllRecord = intent.getBooleanExtra("isAllRecord", false);
        paperId = intent.getIntExtra("paperId", 0);
        examRecordId = intent.getIntExtra("examRecordId", 0);
        paperName = getIntent().getStringExtra("paperName");
        paperTypeName = getIntent().getStringExtra("paperTypeName");
        paperNameText.setText(paperTypeName);
        pagerAdapter = new QuestionPagerAdapter(context, null);
        // Review mode with answers shown; the adapter calls back through handler to move on or to
        // refresh the counter.
        pagerAdapter.setReviewMode(true);
        pagerAdapter.setShowAnswer(true);
        pagerAdapter.setHandler(handler);
        kaoshiViewPage.setOffscreenPageLimit(1);
        kaoshiViewPage.setAdapter(pagerAdapter);
        kaoshiViewPage.setOnPageChangeListener(pageChangeListener);
        if (paperInfo != null) {
            if (paperInfo.getQuestions() != null) {
                totalNum = paperInfo.getQuestions().size();
                // Same count rule as in onPaperLoaded: a question with a sub-question list is
                // replaced by the size of that list, so an empty list removes the question from
                // the total.
                for (int i = 0; i < paperInfo.getQuestions().size(); i++) {
                    PaperInfo.ZYTiKuKaoShiBean bean = paperInfo.getQuestions().get(i);
                    if (bean.getSbjSubContentList() != null) {
                        totalNum--;
                        totalNum += bean.getSbjSubContentList().size();
                    }
                }
                String kaoshiNum = "/" + String.valueOf(totalNum);
                kaoshiNumText.setText(kaoshiNum);
                // In report mode (isReport 1) the intent questions only set the total;
                // onPaperLoaded fills the pager later.
                if (isReport == 0) {
                    pagerAdapter.setQuestions(paperInfo.getQuestions());
                }
            }
        }
        kaoshiViewPage.setPadding(0, 0, 0, 0);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The bottom bar and its divider line are hidden while reviewing.
        barLayout.setVisibility(View.GONE);
        barLineView.setVisibility(View.GONE);
        presenter = new ExamRecordPresenter(paperId, this);
        // Starts loading the exam record for examRecordId; onPaperLoaded is the view method that
        // receives the loaded paper.
        presenter.loadPaper(examRecordId);
    }

    /**
     * Viewpager加载下一页
     */
    private void showNextQuestion() {
        // Stops at the last page; pages are top-level questions.
        if (currentIndex < pagerAdapter.getCount() - 1) {
            currentIndex += 1;
            kaoshiViewPage.setCurrentItem(currentIndex);
        }
    }


    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps currentIndex in step with swipes as well as with programmatic moves.
            currentIndex = position;
            // Only top-level questions are looked up here, so the counter shows the running number
            // saved for the page's main question. When no record has been saved yet, the counter
            // is left as it was.
            SubjectRecord countRecord = LocalDao.getQuestion(context, paperInfo.getQuestions().get(position).getSbjId());
            if (countRecord != null) {
                int kaoshiCount = countRecord.data2;
                String kaoshiNum = "/" + String.valueOf(totalNum);
                pagerAdapter.setCountText(currentIndex, String.valueOf(kaoshiCount), kaoshiNum);
                kaoshiCountText.setText(String.valueOf(kaoshiCount));
            }
            if (paperInfo != null) {
                title.setText(paperInfo.getQuestions().get(position).getSbjTypeName());
            }
            // Pages whose question has sub-questions hide the single-question counter; plain
            // questions show it.
            if (paperInfo.getQuestions().get(position).getSbjSubContentList() != null) {
                kaoshiCountLayout.setVisibility(View.GONE);
            } else {
                kaoshiCountLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @OnClick(R.id.kaoshi_jiexika_text)
    public void onClick() {
        // Opens the answer card in explanation mode with the whole paper. onActivityResult acts on
        // resultCode 2 carrying datika_sbjId.
        Intent intent = new Intent(this, ZYTiKuKaoShiDaTiKaAvtivity.class);
        intent.putExtra("isJieXi", true);
        intent.putExtra("isWrong", false);
        intent.putExtra("paperName", paperName);
        intent.putExtra("paperId", paperId);
        intent.putExtra("allNum", totalNum);
        intent.putExtra("kaoshiTime", kaoshiTime);
        intent.putExtra("time", "");
        intent.putExtra("paperType", paperTypeName);
        intent.putExtra("score", score);
        intent.putExtra("pass", passScore);
        intent.putExtra("kaoshi_data", paperInfo);
        startActivityForResult(intent, REQUEST_DATIKA);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    /**
     * Turns a saved question id into a page. The record's currentIndex is a 1-based string, so "3"
     * means page 2. A main question (data0 0) is that page. A sub-question (data0 1) finds its
     * parent through data1, opens the parent's page and tells the adapter which sub-question to
     * show. Example: sub-question "2" of a parent saved as "5" opens page 4 with sub index 1.
     */
    private void intentToJieXi(int SbjId) {
        SubjectRecord answerRecord = LocalDao.getQuestion(context, SbjId);
        if (answerRecord.data0 == 0) {
            currentIndex = Integer.valueOf(answerRecord.currentIndex) - 1;
            kaoshiViewPage.setCurrentItem(currentIndex);
        } else {
            int myIndex = Integer.valueOf(answerRecord.currentIndex) - 1;
            SubjectRecord father = LocalDao.getQuestion(context, answerRecord.data1);
            currentIndex = Integer.valueOf(father.currentIndex) - 1;
            kaoshiViewPage.setCurrentItem(currentIndex);
            pagerAdapter.setSubIndex(currentIndex, myIndex);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Once shut down, a late onPaperLoaded returns early instead of queuing work.
        executor.shutdown();
        super.onDestroy();
    }


    @Override
    public void showLoading() {
        CustomProgressDialog.createAndShow(context, "正在加载...", true, null);
    }

    @Override
    public void hideLoading() {
        loadingDialog.hide();
    }

    @Override
    public void onPaperLoaded(PaperInfo paperInfo) {
        // The paper can arrive after the activity is destroyed; the shut-down executor marks that
        // case.
        if (executor.isShutdown()) {
            return;
        }
        // Recomputed from the loaded paper before any save is queued, so every record stores this
        // total in allNum.
        totalNum = paperInfo.getQuestions().size();
        for (PaperInfo.ZYTiKuKaoShiBean countBean : paperInfo.getQuestions()) {
            if (countBean.getSbjSubContentList() != null) {
                totalNum--;
                totalNum += countBean.getSbjSubContentList().size();
            }
        }
        // Queues saves in paper order. A main question takes the next running number, and its
        // first sub-question reuses it; later sub-questions take the next ones. Example: plain
        // question A and question B with 3 subs give A 1, B 2, and B's subs 2, 3 and 4, matching
        // totalNum 4.
        for (int i = 0; i < paperInfo.getQuestions().size(); i++) {
            final PaperInfo.ZYTiKuKaoShiBean bean = paperInfo.getQuestions().get(i);
            final int questionIndex = i;
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    questionCounter++;
                    // questionIndex + 1 is the 1-based page number that intentToJieXi converts
                    // back.
                    saveQuestionRecord(bean, String.valueOf(questionIndex + 1), questionCounter);
                }
            });
            if (bean.getSbjSubContentList() != null) {
                final List<PaperInfo.ZYSubContentBean> sbjSubContentList = bean.getSbjSubContentList();
                for (int j = 0; j < sbjSubContentList.size(); j++) {
                    final int subIndex = j;
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            PaperInfo.ZYSubContentBean subBean = sbjSubContentList.get(subIndex);
                            if (subIndex != 0) {
                                questionCounter++;
                            }
                            // subIndex + 1 is the 1-based position within the parent, and the
                            // parent's sbjId links the record back to its page.
                            saveSubQuestionRecord(subBean, String.valueOf(subIndex + 1), questionCounter, bean.getSbjId());
                        }
                    });
                }
            }
        }
        // For the all-record case, the loaded paper replaces the intent paper and fills the pager
        // and the total.
        if (isAllRecord) {
            pagerAdapter.setQuestions(paperInfo.getQuestions());
            this.paperInfo = paperInfo;
            String kaoshiNum = "/" + String.valueOf(totalNum);
            kaoshiNumText.setText(kaoshiNum);
        }
        // Sets the counter's visibility for the page already shown, since onPageSelected has not
        // run for it.
        if (this.paperInfo.getQuestions().get(currentIndex).getSbjSubContentList() != null) {
            kaoshiCountLayout.setVisibility(View.GONE);
        } else {
            kaoshiCountLayout.setVisibility(View.VISIBLE);
        }
        // In report mode the pager is filled here, because initViews skipped it. It then jumps to
        // reportSbjId through intentToJieXi, once the queued saves have run.
        if (isReport == 1 && reportSbjId > 0) {
            pagerAdapter.setQuestions(this.paperInfo.getQuestions());
            // Queued behind the saves so that the records intentToJieXi reads exist. It is then
            // posted to handler so the page change runs on the thread that created the activity
            // and its views.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            intentToJieXi(reportSbjId);
                        }
                    });
                }
            });
        }

    }

    @Override
    public void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessage(String message) {
        ToastHelper.makeToast(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Builds the record for a top-level question: data0 0 marks it as a main question, and data2
     * holds its running number. Nothing is written if a record with this sbjId already exists, so
     * a repeat load or a duplicate id keeps the first record.
     */
    private void saveQuestionRecord(PaperInfo.ZYTiKuKaoShiBean bean, String questionIndex, int i) {
        SubjectRecord record = new SubjectRecord();
        record.serverId = bean.getSbjId();// 试题ID
        record.titleId = paperId;// 试卷ID
        record.typeName = paperTypeName;// 试卷类型名称
        record.allNum = String.valueOf(totalNum);// 题目数量

        // Types up to 4 store "-1" as the (empty) answer; all other types store an empty string.
        if (bean.getSbjType() <= 4) {// 答题时间
            record.answer = "-1";
        } else {
            record.answer = "";
        }
        record.isCommit = "0";
        record.titleType = bean.getSbjType();// 试题类型id
        record.titleTypeName = bean.getSbjTypeName();// 试题类型名称
        record.currentIndex = questionIndex;// 试题题号
        record.rightAnswer = bean.getAnswer();// 试题答案
        record.explain = bean.getExplain();// 试题解析
        record.score = bean.getScore();// 试题分数
        record.data2 = i;
        record.data0 = 0;// 主题目


        record.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());//放一条保存时间
        if (!LocalDao.hasQuestion(context, bean.getSbjId())) {
            // 保存解析记录到数据库
            record.insert(context);
        }

    }

    /**
     * Same kind of record for a sub-question, with data0 1 and data1 set to the parent's sbjId,
     * which intentToJieXi follows to find the page. No type name, explanation or score is stored,
     * and an existing record with this sbjId is again left as it is.
     */
    private void saveSubQuestionRecord(PaperInfo.ZYSubContentBean bean, String subQuestionIndex, int i, int sbjId) {
        SubjectRecord subRecord = new SubjectRecord();
        subRecord.serverId = bean.getSbjId();// 试题ID
        subRecord.titleId = paperId;// 试卷ID
        subRecord.typeName = paperTypeName;// 试卷类型名称
        subRecord.allNum = String.valueOf(totalNum);// 题目数量

        if (bean.getSbjType() <= 4) {// 答题时间
            subRecord.answer = "-1";
        } else {
            subRecord.answer = "";
        }
        subRecord.isCommit = "0";
        subRecord.titleType = bean.getSbjType();// 试题类型id
        subRecord.currentIndex = subQuestionIndex;// 试题题号
        subRecord.rightAnswer = bean.getAnswer();

        subRecord.data0 = 1;// 子题目
        subRecord.data2 = i;
        subRecord.data1 = sbjId;

        subRecord.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());//放一条保存时间
        // 保存解析记录到数据库
        if (!LocalDao.hasQuestion(context, bean.getSbjId())) {
            subRecord.insert(context);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a pick from the answer card (resultCode 2) moves the pager; other results are
        // ignored.
        if (resultCode == 2 && requestCode == REQUEST_DATIKA) {
            int datika_sbjId = data.getIntExtra("datika_sbjId", -1);
            intentToJieXi(datika_sbjId);
        }

    }
}
