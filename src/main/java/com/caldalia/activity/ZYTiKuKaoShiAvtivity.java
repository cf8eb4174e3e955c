/*
 * Runs a timed exam or review session over one paper, and keeps each answer in a local store while
 * the user pages through the questions. Setup reads the intent extras, restores the saved page and
 * remaining time from AppPrefs, starts a one-second countdown and asks ExamRecordPresenter to load
 * the paper, which calls back into onPaperLoaded. That callback filters the questions in mode 1,
 * hands the list to the pager adapter and queues one SubjectRecord write per question and
 * sub-question on a single-thread executor. Page changes and onPause copy pending multi-choice and
 * blank answers from the adapter into LocalDao. Handing in, reaching the last question or running
 * out of time opens the report screen with the paper and the elapsed time; back offers discard or
 * save-and-exit.
 */
package com.caldalia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.caldalia.R;
import com.caldalia.adapter.QuestionPagerAdapter;
import com.caldalia.config.AppPrefs;
import com.caldalia.customview.ToastHelper;
import com.caldalia.base.AppManager;
import com.caldalia.been.PaperInfo;
import com.caldalia.presenter.ExamRecordPresenter;
import com.caldalia.contract.ExamContract;
import com.caldalia.provider.SubjectRecord;
import com.caldalia.provider.LocalDao;
import com.caldalia.provider.TikuRecord;
import com.caldalia.utils.DialogBuilder;
import com.caldalia.utils.CustomProgressDialog;
import com.caldalia.utils.NetworkUtils;
import com.caldalia.utils.StatusBarUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 题库考试页
 *
 */
public class ZYTiKuKaoShiAvtivity extends Activity implements View.OnClickListener, ExamContract.ExamView {

    /**
     * Request code for the answer-card screen; onActivityResult acts only when this code comes
     * back with result code 2.
     */
    public static final int REQUEST_CODE_ANSWER_CARD = 1;

    /**
     * Compared with mode in initData: when mode equals this value, the saved page index is not
     * restored from AppPrefs.
     */
    public static final int STATE_WRONG_REVIEW = 2;

    public static final int STATE_REPORT = 3;

    public static final int STATE_ERROR_RECORD = 4;

    @BindView(R.id.kaoshi_list_back)
    LinearLayout backImage;

    @BindView(R.id.kaoshi_title)
    TextView title;

    @BindView(R.id.kaoshi_viewpage)
    ViewPager kaoshiViewPage;

    @BindView(R.id.bar_time_layout)
    RelativeLayout barTimeLayout;

    @BindView(R.id.bar_answers_layout)
    RelativeLayout datikaLayout;

    @BindView(R.id.bar_jiaojuan_layout)
    RelativeLayout jiaojuanLayout;

    @BindView(R.id.kaoshi_paper_name)
    TextView paperNameText;

    @BindView(R.id.kaoshi_count)
    TextView kaoshiCountText;

    @BindView(R.id.kaoshi_num)
    TextView kaoshiNumText;

    /**
     * Shows the remaining time as HH:mm:ss; the rest dialog reads its current text.
     */
    @BindView(R.id.kaoshi_time)
    TextView kaoshiTImeText;

    /**
     * Explanation-card entry, visible only when mode is nonzero; it opens the answer card with the
     * isJieXi flag.
     */
    @BindView(R.id.kaoshi_jiexika_text)
    TextView jiexikaText;

    @BindView(R.id.kaoshi_bar_view)
    View barLineView;

    /**
     * Bottom bar with the timer, answer card and hand-in buttons, visible only in mode 0.
     */
    @BindView(R.id.kaoshi_bar_layout)
    LinearLayout barLayout;

    /**
     * Question counter, hidden whenever the current page is a composite question with a
     * sub-question list.
     */
    @BindView(R.id.layout_kaoshi_count)
    RelativeLayout kaoshiCountLayout;

    /**
     * The activity itself, set in onCreate before any other field uses it.
     */
    private Context context;

    /**
     * Created only when the network is connected; otherwise it stays null and no paper is ever
     * loaded.
     */
    private ExamRecordPresenter paperLoader;

    /**
     * Feeds the ViewPager and collects the answers its pages post through uiHandler.
     */
    private QuestionPagerAdapter adapter;

    /**
     * The dialog that hideLoading hides.
     */
    private CustomProgressDialog loadingDialog;

    /**
     * Set in onPaperLoaded, with its question list replaced by the filtered list, so page
     * positions index straight into getQuestions().
     */
    private PaperInfo paperInfo;

    /**
     * 试卷总页数
     */
    private int totalQuestions;

    /**
     * 已保存的题目数
     */
    private int loadedCount;

    /**
     * 剩余时间
     */
    private int remainingSeconds;

    /**
     * 总时间
     */
    private int totalSeconds;

    // 线程池
    private ExecutorService executor = Executors.newFixedThreadPool(1);

    /**
     * Key for the AppPrefs index and time values and for every LocalDao lookup of this paper's
     * rows.
     */
    private int paperId;

    /**
     * Passed to loadPaper and forwarded unchanged to the report and answer-card screens.
     */
    private int recordId;

    /**
     * Shown as the paper heading and stored as typeName on every saved question row.
     */
    private String paperType;

    private String paperName;

    /**
     * 试卷信息
     */
    private String score;

    /**
     * Read from the intent and only forwarded to the report and answer-card screens.
     */
    private int pass;

    /**
     * Zero-based ViewPager position; it is restored from AppPrefs or from the one-based
     * "currentIndex" extra and saved on save-and-exit.
     */
    private int currentIndex;

    /**
     * From the "isWrong" extra: 0 is a live exam with timer bar and exit dialog, 1 limits the
     * paper to wrong questions, and any nonzero value puts the adapter in review mode.
     */
    private int mode;

    /**
     * When 1 and reportSbjId is positive, onPaperLoaded jumps to that question after loading.
     */
    private int reportMode;

    private int reportSbjId;

    /**
     * Formats a seconds count as a duration: 5400 s becomes a Date 5,400,000 ms after the epoch
     * and prints as 01:30:00 in GMT.
     */
    private SimpleDateFormat timeFormat;

    /**
     * Set while the rest dialog is open; the countdown skips its decrement while it is true.
     */
    private boolean paused;

    /**
     * From "isErrorRecord": when true the countdown is never scheduled and the saved remaining
     * time is ignored.
     */
    private boolean errorRecordMode;

    /**
     * sbjId carried in arg2 of the last type-2 message; saveCurrentAnswers re-reads this record.
     */
    private int lastSbjId;


    /**
     * Registers with AppManager and sets the layout before initData, because initData binds views
     * that exist only after setContentView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        context=this;
        StatusBarUtils.setStatusBarColor(this, R.color.colorPrimaryDark);
        setContentView(R.layout.activity_kaoshi_layout);
        // Reports the app start to the push service for this activity.
        PushAgent.getInstance(this).onAppStart();
        initData();
    }

    /**
     * Reads the launch extras, prepares the views, timer and adapter, then starts the paper load;
     * ButterKnife.bind must run first since every later step touches bound views.
     */
    private void initData() {
        ButterKnife.bind(this);
        loadingDialog = new CustomProgressDialog(context);
        paused = false;
        final Intent intent=getIntent();
        timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        // GMT+0 makes epoch-based Dates print as elapsed durations regardless of the device time
        // zone.
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        paperId=intent.getIntExtra("paperId",0);
        recordId=intent.getIntExtra("rId",0);
        score=intent.getStringExtra("score");
        pass=intent.getIntExtra("pass",0);
        paperType=intent.getStringExtra("paperType");
        paperName = intent.getStringExtra("paperName");
        mode=intent.getIntExtra("isWrong",0);
        reportMode=intent.getIntExtra("isReport",0);
        reportSbjId=intent.getIntExtra("report_sbjId", 0);
        errorRecordMode=intent.getBooleanExtra("isErrorRecord",false);
        // Mode 0 shows the exam bar; review modes swap it for the explanation-card text and drop
        // the pager padding left for the bar.
        if(mode==0){
            jiexikaText.setVisibility(View.GONE);
            barLayout.setVisibility(View.VISIBLE);
            barLineView.setVisibility(View.VISIBLE);
        }else {
            jiexikaText.setVisibility(View.VISIBLE);
            barLayout.setVisibility(View.GONE);
            barLineView.setVisibility(View.GONE);
            kaoshiViewPage.setPadding(0,0,0,0);
        }
        if (mode!=STATE_WRONG_REVIEW) {
            currentIndex=AppPrefs.getIndexValue(paperId); //得到记录的答题位置
        }

        // The extra is one-based, and the default -1 or 0 leaves the restored index alone; an
        // extra of 5 gives currentIndex 4.
        int extraIndex = intent.getIntExtra("currentIndex", -1);
        if (extraIndex >= 1) {
            currentIndex = extraIndex - 1;
        }

        paperNameText.setText(paperType);
        // The "time" extra is in minutes: 90 gives 5400 seconds.
        totalSeconds = intent.getIntExtra("time", 0) * 60;
        remainingSeconds = totalSeconds;
        // A positive saved remaining time from an earlier save-and-exit overrides the full
        // duration, except in error-record mode.
        if (AppPrefs.getTimeValue(paperId)>0 && !errorRecordMode) {
            remainingSeconds = AppPrefs.getTimeValue(paperId);
        }
        // Shows the starting time before the first tick, which comes one second later.
        Date date=new Date(remainingSeconds*1000);
        kaoshiTImeText.setText(timeFormat.format(date));

        if(!errorRecordMode) {
            // First run after one second, then every second on the Timer's own thread.
            timer.schedule(countdownTask, 1000, 1000);
        }

        // The adapter starts without data; onPaperLoaded supplies the list later. The handler lets
        // pages post their messages back to uiHandler.
        adapter = new QuestionPagerAdapter(context,null);
        adapter.setHandler(uiHandler);
        adapter.setShowAnswer(false);
        kaoshiViewPage.setOffscreenPageLimit(1);
        kaoshiViewPage.setAdapter(adapter);
        kaoshiViewPage.setOnPageChangeListener(pageChangeListener);

        barTimeLayout.setOnClickListener(this);
        datikaLayout.setOnClickListener(this);
        jiaojuanLayout.setOnClickListener(this);
        jiexikaText.setOnClickListener(this);
        // Same choice as a hardware back press in onKeyDown: mode 0 asks before leaving, review
        // modes just close.
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mode==0){
                    DialogBuilder dialog = new DialogBuilder(context);
                    dialog.createAlertDialog().setMessage("确定要结束答题么？").setNegativeButton("结束答题", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Discard path: deletes this paper's local question rows, zeroes the
                            // saved index and time, and clears the paper record's time and made
                            // count.
                            LocalDao.deleteQuestions(context,paperId);
                            AppPrefs.setIndexValue(paperId,0);
                            AppPrefs.setTimeValue(paperId,0);
                            TikuRecord examRecord = new TikuRecord();
                            examRecord.serverId=paperId;
                            examRecord.time="";
                            examRecord.madeNum=0;
                            // The paper record is updated only if its row exists, and any
                            // exception is swallowed so finish still runs.
                            try {
                                if (LocalDao.hasPaper(context,paperId)) {
                                    examRecord.updateTime(context);
                                }
                            }catch (Exception e){

                            }

                            finish();
                        }
                    }).setPositiveButton("保存退出", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Save path: stores the page index and remaining seconds that initData
                            // restores next time, plus a timestamp and the count from
                            // countUnsubmitted.
                            AppPrefs.setIndexValue(paperId,currentIndex);
                            AppPrefs.setTimeValue(paperId,remainingSeconds);
                            Long timeStamp = System.currentTimeMillis();
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String sd = sdf.format(new Date(timeStamp));

                            TikuRecord examRecord = new TikuRecord();
                            examRecord.serverId=paperId;
                            examRecord.time=sd;
                            examRecord.madeNum=LocalDao.countUnsubmitted(context,paperId);
                            try {
                                if (LocalDao.hasPaper(context,paperId)) {
                                    examRecord.updateTime(context);
                                }
                            }catch (Exception e){

                            }

                            finish();
                        }
                    }).show(true);
                }else{
                    finish();
                }
            }
        });

        // Offline there is only a toast: no presenter is made, so onPaperLoaded never runs and the
        // pager stays empty.
        if(!NetworkUtils.isNetworkConnected(this)){
            Toast.makeText(this,R.string.play_no_connect,Toast.LENGTH_SHORT).show();
        }else{
            // The presenter reports back through the ExamView methods of this activity.
            paperLoader = new ExamRecordPresenter(paperId, this);
            paperLoader.loadPaper(recordId);
        }
    }
    /**
     * Cancelled on timeout and in onDestroy.
     */
    Timer timer = new Timer();

    /**
     * The tick work is posted to the UI thread, so remainingSeconds and the views are only changed
     * there.
     */
    TimerTask countdownTask = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(!paused) {
                        remainingSeconds--;
                        Date date = new Date(remainingSeconds * 1000);
                        kaoshiTImeText.setText(timeFormat.format(date));
                        // Fires once remainingSeconds drops below zero in mode 0; the timer is
                        // cancelled so no further ticks follow and the report opens without a
                        // confirmation dialog.
                        if (remainingSeconds < 0 && mode == 0) {
                            timer.cancel();
                            kaoshiTImeText.setText("00:00:00");
                            //提交页面
                            Date dateJuan = new Date((totalSeconds - remainingSeconds) * 1000);
                            Long timeStamp = System.currentTimeMillis();
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String sd = sdf.format(new Date(timeStamp));
                            // Carries the same extras as a confirmed hand-in in showSubmitConfirm.
                            Intent intent = new Intent(ZYTiKuKaoShiAvtivity.this, ZYTiKuKaoShiReportAvtivity.class);
                            // The report draws its grid from the paper, as on a manual hand-in.
                            intent.putExtra("kaoshi_data", paperInfo);
                            intent.putExtra("paperId", paperId);
                            intent.putExtra("rId", recordId);
                            intent.putExtra("paperType", paperType);
                            intent.putExtra("paperName", paperName);
                            intent.putExtra("allNum", totalQuestions);
                            intent.putExtra("time", timeFormat.format(dateJuan));
                            intent.putExtra("score", score);
                            intent.putExtra("pass", pass);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
            });
        }

    };

    /**
     * Receives messages posted by adapter pages: 3 shows a sub-page, 2 records a changed answer, 4
     * refreshes the counter and 1 moves to the next question.
     */
    private Handler uiHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    // msg.obj is cast to the inner ViewPager and arg1 is passed through to the
                    // adapter.
                    adapter.showSubPage((ViewPager) msg.obj,msg.arg1);
                    break;

                case 2:
                    // arg1 selects the answer kind, 1 for a multi-choice map and 2 for a blank
                    // map; any other value still updates lastSbjId and the changed flag.
                    if (msg.arg1 == 1) {
                        adapter.setMultiAnswers((Map) msg.obj);
                    } else if (msg.arg1 == 2) {
                        adapter.setBlankAnswers((Map) msg.obj);
                    }
                    // 记录上次更改的空
                    lastSbjId = msg.arg2;
                    // The flag makes saveCurrentAnswers write this answer on the next page change
                    // or pause.
                    adapter.setBlankChanged(true);
                    break;
                case 4:
                    // arg1 is used as an sbjId; data2 is the running question number stored by
                    // saveQuestion or saveSubQuestion.
                    int questionNumber = LocalDao.getQuestion(context,msg.arg1).data2;
                    String total = "/" + String.valueOf(totalQuestions);
                    adapter.setCountText(currentIndex, String.valueOf(questionNumber), total);
                    kaoshiCountText.setText(String.valueOf(questionNumber));
                    break;

                case 1:
                    goToNextQuestion();
                    break;
            }
        }
    };

    /**
     * Advances one page while currentIndex is below totalQuestions minus one; otherwise it asks
     * whether to hand in.
     */
    private void goToNextQuestion(){
        if (currentIndex < (totalQuestions - 1)) {
            currentIndex = currentIndex + 1;
            kaoshiViewPage.setCurrentItem(currentIndex);
        } else {
            showSubmitConfirm("题目已做完，确认交卷吗？");
        }
    }

    /**
     * Elapsed time is fixed when the dialog is built, so the duration sent to the report is the
     * one at that moment.
     */
    private void showSubmitConfirm(String tips) {
        final Date dateJuan=new Date((totalSeconds-remainingSeconds)*1000);
        DialogBuilder dialog = new DialogBuilder(context);
        // Cancel does nothing and the exam goes on with the countdown still running.
        dialog.createAlertDialog().setMessage(tips).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Long timeStamp=System.currentTimeMillis();
                SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String sd=sdf.format(new Date(timeStamp));
                // Opens the report with the paper, identifiers, question count and formatted
                // elapsed time, then closes this screen.
                Intent intent=new Intent(ZYTiKuKaoShiAvtivity.this,ZYTiKuKaoShiReportAvtivity.class);
                intent.putExtra("kaoshi_data",paperInfo);
                intent.putExtra("paperId",paperId);
                intent.putExtra("rId",recordId);
                intent.putExtra("paperType",paperType);
                intent.putExtra("paperName",paperName);
                intent.putExtra("allNum",totalQuestions);
                intent.putExtra("time",timeFormat.format(dateJuan));
                intent.putExtra("score",score);
                intent.putExtra("pass",pass);
                startActivity(intent);
                finish();
            }
        }).show(true);
    }




    @Override
    public void onClick(View v) {
        // Elapsed duration, used only for the answer-card extras below.
        final Date date=new Date((totalSeconds-remainingSeconds)*1000);
        Intent intent;
        switch (v.getId()){
            case R.id.bar_time_layout:
                //显示计时
                paused = true;
                DialogBuilder dialog = new DialogBuilder(context);
                dialog.createAlertDialog().setCancelable(false).setTitle("休息一下").setMessage("剩余时间:"+kaoshiTImeText.getText()).setPositiveButton("继续做题", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        paused = false;
                    }
                }).show(true);
                break;
            case R.id.bar_answers_layout:
            // Both open the answer card; the explanation text adds isJieXi, and isWrong is true
            // only in mode 1.
            case R.id.kaoshi_jiexika_text:
                intent=new Intent(ZYTiKuKaoShiAvtivity.this,ZYTiKuKaoShiDaTiKaAvtivity.class);
                if (v.getId() == R.id.kaoshi_jiexika_text) {
                    intent.putExtra("isJieXi", true);
                }
                intent.putExtra("kaoshi_data",paperInfo);
                intent.putExtra("isWrong",mode == 1);
                intent.putExtra("paperName",paperName);
                intent.putExtra("paperId",paperId);
                intent.putExtra("rId",recordId);
                intent.putExtra("allNum",totalQuestions);
                // kaoshiTime carries the raw remaining seconds, while "time" carries the formatted
                // elapsed duration.
                intent.putExtra("kaoshiTime",remainingSeconds);
                intent.putExtra("time",timeFormat.format(date));
                intent.putExtra("paperType",paperType);
                intent.putExtra("score",score);
                intent.putExtra("pass",pass);
                // A pick on the answer card comes back through onActivityResult.
                startActivityForResult(intent, REQUEST_CODE_ANSWER_CARD);
                break;
            case R.id.bar_jiaojuan_layout:
                showSubmitConfirm("确认交卷吗 ?");

        }
    }

    /**
     * Shows a progress dialog through the static helper with a loading message.
     */
    @Override
    public void showLoading() {
        CustomProgressDialog.createAndShow(context, "正在加载...", true, null);
    }

    @Override
    public void hideLoading() {
        loadingDialog.hide();
    }


    /**
     * Builds the page list, fills the adapter and queues the local saves; it returns at once if
     * onDestroy has already shut the executor down.
     */
    @Override
    public void onPaperLoaded(PaperInfo paper) {
        if (executor.isShutdown()) {
            return;
        }
        this.paperInfo = paper;
        // Stores the load moment as the exam start time.
        String datetime = new SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss").format(new Date(System.currentTimeMillis()));
        AppPrefs.setStartTime(datetime);
        List<PaperInfo.ZYTiKuKaoShiBean> paperList = null;

        // Mode 1 keeps plain questions whose sbjId is in the wrong list, and composites trimmed to
        // their wrong sub-questions; with subs 11, 12, 13 and wrong ids {12}, the composite stays
        // with only 12, and a composite with no wrong sub is dropped.
        if (mode == 1) {
            paperList = new ArrayList<>();
            ArrayList<Integer> wrongArrayList = LocalDao.getWrongIds(context,paperId);
            for(int i=0;i<paper.getQuestions().size();i++){
                PaperInfo.ZYTiKuKaoShiBean question = paper.getQuestions().get(i);
                if(question.getSbjSubContentList() == null){
                    if(wrongArrayList.contains(question.getSbjId())){
                        paperList.add(question);
                    }
                }else {
                    List<PaperInfo.ZYSubContentBean> sublist = new ArrayList<>();
                    for(int j=0;j<question.getSbjSubContentList().size();j++){
                        PaperInfo.ZYSubContentBean sub = question.getSbjSubContentList().get(j);
                        if(wrongArrayList.contains(sub.getSbjId())){
                            sublist.add(sub);
                        }
                    }
                    if(sublist.size()>0) {
                        // The trimmed sub list replaces the one on the question object itself.
                        question.setSbjSubContentList(sublist);
                        paperList.add(question);
                    }
                }
            }

        } else {
            paperList = paper.getQuestions();
        }

        if (mode != 0) {
            adapter.setReviewMode(true);
        } else {
            adapter.setReviewMode(false);
        }

        // The paper now holds the same list as the adapter, so onPageSelected and the intents see
        // the filtered questions.
        paper.setQuestions(paperList);

        if (paper.getQuestions().size() > 0) {
            title.setText(paperList.get(0).getSbjTypeName());
        }

        adapter.setData(paperList);

        hideLoading();

        // Counts leaf questions: a composite counts as its sub count, so 10 entries with one 4-sub
        // composite give 10 - 1 + 4 = 13.
        totalQuestions = paperList.size();
        for (int i = 0; i < paperList.size(); i++) {
            if (paperList.get(i).getSbjSubContentList() != null) {
                totalQuestions--;
                totalQuestions = totalQuestions + paperList.get(i).getSbjSubContentList().size();
            }
        }

        // The single-thread executor runs tasks in submission order, so loadedCount follows paper
        // order: a plain question gets the next number, a composite and its first sub share one,
        // and later subs take the next ones. Plain, then 3-sub composite, then plain gives 1; 2,
        // 2, 3, 4; 5.
        for (int i = 0; i < paperList.size(); i++) {
            final PaperInfo.ZYTiKuKaoShiBean question = paperList.get(i);
            final int index = i;
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    ZYTiKuKaoShiAvtivity.this.loadedCount++;
                    // Runs on the executor thread, and the number becomes the row's data2 that the
                    // counter shows.
                    saveQuestion(question, String.valueOf(index + 1), loadedCount);
                }
            });

            if (question.getSbjSubContentList() != null) {
                final List<PaperInfo.ZYSubContentBean> subQuestions = question.getSbjSubContentList();
                for (int m = 0; m < subQuestions.size(); m++) {
                    final int subIndex = m;
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            PaperInfo.ZYSubContentBean subQue = subQuestions.get(subIndex);
                            if(subIndex!=0){
                                loadedCount++;
                            }
                            // Sub rows store the parent's sbjId, which the jump code uses to find
                            // the parent page.
                            saveSubQuestion(subQue, String.valueOf(subIndex + 1),loadedCount,question.getSbjId());
                        }
                    });
                }
            }
        }

        final String total = "/" + String.valueOf(totalQuestions);
        kaoshiNumText.setText(total);

        // The counter is hidden when the first page is a composite question.
        if(!paper.getQuestions().isEmpty() && paper.getQuestions().get(0).getSbjSubContentList()!=null){
            kaoshiCountLayout.setVisibility(View.GONE);
        }else{
            kaoshiCountLayout.setVisibility(View.VISIBLE);
        }

        // Opens on the restored or requested page.
        kaoshiViewPage.setCurrentItem(currentIndex);
        // Report jump: a top-level row's stored index is its one-based page; a sub row's index is
        // its position in the parent, whose page comes from the record named by data1.
        if (reportMode == 1 && reportSbjId > 0) {
            SubjectRecord answerRecord = LocalDao.getQuestion(context, reportSbjId);

            if (answerRecord.data0 == 0) {
                currentIndex = Integer.valueOf(answerRecord.currentIndex) - 1;
                kaoshiViewPage.setCurrentItem(currentIndex);
            } else {
                int sbjParentIndex = Integer.valueOf(answerRecord.currentIndex) - 1;
                SubjectRecord parentAnwserRecord = LocalDao.getQuestion(context, answerRecord.data1);
                currentIndex = Integer.valueOf(parentAnwserRecord.currentIndex) - 1;
                kaoshiViewPage.setCurrentItem(currentIndex);
                adapter.setSubIndex(currentIndex, sbjParentIndex);
            }
        }
        // Sets the counter text for page 0 to "1" over the total.
        adapter.setCountText(0, "1", total);
    }

    @Override
    public void showToast(String message) {
        // Short system toast.
        Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessage(String message) {
        // Long toast through ToastHelper.
        ToastHelper.makeToast(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Writes the last changed answer only when the adapter's changed flag is set: refreshBlank
     * runs first, then the stored answer for lastSbjId is read and passed through
     * saveBlankAnswers, and the flag is cleared.
     */
    private void saveCurrentAnswers() {
        if (adapter.isBlankChanged()) {
            adapter.refreshBlank(lastSbjId);
            Map<Integer, String> blank = new HashMap<>();
            blank.put(lastSbjId, LocalDao.getQuestion(context, lastSbjId).answer);
            saveBlankAnswers(blank);
            adapter.setBlankChanged(false);
        }
    }

    /**
     * 保存多选答案
     */
    public void saveMultiAnswers(Map<String, List<Integer>> map) {

        // Only the entry the iteration reaches last is saved; all others in the map are ignored.
        Map.Entry<String, List<Integer>> lastElement = null;
        for (Map.Entry<String, List<Integer>> entry : map.entrySet()) {
            lastElement = entry;
        }
        if (lastElement != null) {

            int sbjId = Integer.valueOf(lastElement.getKey());
            List<Integer> lastAnswers = map.get(lastElement.getKey());
            // Sorts the list in place in ascending order so a selection always joins the same way:
            // [3, 1] is stored as "1,3".
            Collections.sort(lastAnswers, new Comparator<Integer>() {
                @Override
                public int compare(Integer integer, Integer t1) {
                    return integer.compareTo(t1);
                }
            });

            String joinedStr = joinIds(lastAnswers, ",");
            SubjectRecord answerRecord = new SubjectRecord();
            answerRecord.serverId = sbjId;
            answerRecord.answer = joinedStr;
            // An empty selection is stored as "-1", the same value a new row of type 4 or below
            // starts with.
            if (TextUtils.isEmpty(joinedStr)) {
                answerRecord.answer = "-1";
            }

            // Only updates an existing row; an sbjId with no row is not inserted.
            if (LocalDao.hasQuestion(context, answerRecord.serverId)) {
                answerRecord.updateAnswer(context);
            }
        }
    }



    /**
     * 保存空格答案
     */
    public void saveBlankAnswers(Map<Integer, String> map) {
        // As with multi-choice, only the entry iterated last is saved.
        Map.Entry<Integer, String> lastElement = null;
        for (Map.Entry<Integer, String> entry : map.entrySet()) {
            lastElement = entry;
        }
        if (lastElement != null) {
            int sbjId = lastElement.getKey();

            SubjectRecord answerRecord = new SubjectRecord();
            answerRecord.serverId = sbjId;
            // A null text is stored as an empty string.
            if(lastElement.getValue() == null){
                answerRecord.answer = "";
            }else {
                answerRecord.answer = lastElement.getValue();
            }

            if (LocalDao.hasQuestion(context, answerRecord.serverId)) {
                answerRecord.updateAnswer(context);
            }
        }
    }

    /**
     * 保存每个题目的答案
     */
    public void saveQuestion(PaperInfo.ZYTiKuKaoShiBean question, String index,int indexi) {
        // Builds the full row for a top-level question and inserts it, or calls updateAll when a
        // row with this sbjId already exists.
        SubjectRecord answerRecord = new SubjectRecord();
        // Total exam length, stored as HH:mm:ss.
        Date dateJuan = new Date(totalSeconds * 1000);
        answerRecord.serverId = question.getSbjId();
        answerRecord.titleId = paperId;
        answerRecord.typeName = paperType;
        answerRecord.allNum = String.valueOf(totalQuestions);
        answerRecord.allTime = formatDuration(dateJuan);
        // Types 4 and below start with "-1"; higher types start with an empty string.
        if (question.getSbjType() <= 4) {
            answerRecord.answer="-1";
        }else {
            answerRecord.answer="";
        }
        answerRecord.isCommit="0";
        answerRecord.titleType = question.getSbjType();
        answerRecord.titleTypeName = question.getSbjTypeName();
        answerRecord.currentIndex = index;
        answerRecord.rightAnswer = question.getAnswer();
        answerRecord.explain = question.getExplain();
        answerRecord.score = question.getScore();
        // data2 is the running number from loadedCount, and data0 = 0 marks a top-level row.
        answerRecord.data2 = indexi;
        answerRecord.data0 = 0;

        if (!LocalDao.hasQuestion(context, question.getSbjId())) {
            answerRecord.insert(context);
        }else {
            answerRecord.updateAll(context);
        }
    }

    /**
     * 保存小题答案
     */
    public void saveSubQuestion(PaperInfo.ZYSubContentBean question, String index, int indexi, int sbjId) {
        // Same as saveQuestion, but data0 = 1 marks a sub-question and data1 holds the parent
        // sbjId; no explanation or type name is stored.
        SubjectRecord answerRecord = new SubjectRecord();
        Date dateJuan = new Date(totalSeconds * 1000);
        answerRecord.serverId = question.getSbjId();
        answerRecord.titleId = paperId;
        answerRecord.typeName = paperType;
        answerRecord.allNum = String.valueOf(totalQuestions);
        answerRecord.allTime = formatDuration(dateJuan);
        if (question.getSbjType() <= 4) {
            answerRecord.answer="-1";
        }else {
            answerRecord.answer = "";
        }
        answerRecord.isCommit="0";
        answerRecord.score = question.getScore();
        answerRecord.titleType = question.getSbjType();
        answerRecord.currentIndex = index;
        answerRecord.rightAnswer = question.getAnswer();
        answerRecord.data0 = 1;
        answerRecord.data2 = indexi;
        answerRecord.data1 = sbjId;

        if (!LocalDao.hasQuestion(context, question.getSbjId())) {
            answerRecord.insert(context);
        }else {
            answerRecord.updateAll(context);
        }
    }

    /**
     * Joins with the delimiter between items: [1, 3] with "," builds "1,3," and trims the last
     * delimiter to "1,3". An empty list gives "".
     */
    public static String joinIds(List<Integer> idList, String delimiter) {
        if (idList.isEmpty()) { return ""; }

        // javascript's Array.join like
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < idList.size(); i++) {
            buffer.append(String.valueOf(idList.get(i)) + delimiter);
        }
        return buffer.substring(0, buffer.length() - delimiter.length());
    }

    /**
     * Makes a new formatter on each call, since it runs on the executor thread and
     * SimpleDateFormat instances are not thread-safe; GMT+0 keeps the duration reading.
     */
    private String formatDuration(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        return format.format(date);
    }


    /**
     * On each page switch it saves the previous page's answers before moving currentIndex, then
     * refreshes the counter, title and counter visibility.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int position) {
            // The adapter is told of the switch before any pending answers are read from it.
            adapter.onPageSwitched();
            //保存数据
            if (adapter.getMultiAnswers().size() > 0) {
                // Multi-choice answers take precedence, and that map is cleared after saving; the
                // blank map is saved only when no multi-choice answers are pending, and it is not
                // cleared here.
                saveMultiAnswers(adapter.getMultiAnswers());
                adapter.clearMultiAnswers();
            } else if (adapter.getBlankAnswers().size() > 0) {
                saveBlankAnswers(adapter.getBlankAnswers());
            }
            // Then the flagged blank answer is written, if any.
            saveCurrentAnswers();
            // Updated only after the saves above have finished.
            currentIndex = position;
            // data2 of the new page's top-level question gives the displayed number.
            int questionNumber =LocalDao.getQuestion(context, paperInfo.getQuestions().get(position).getSbjId()).data2;
            String total = "/" + String.valueOf(totalQuestions);
            adapter.setCountText(currentIndex, String.valueOf(questionNumber), total);
            kaoshiCountText.setText(String.valueOf(questionNumber));
            if(paperInfo!=null) {
                title.setText(paperInfo.getQuestions().get(position).getSbjTypeName());
            }
            // Composite pages hide the counter, matching onPaperLoaded.
            if(paperInfo.getQuestions().get(position).getSbjSubContentList()!=null){
                kaoshiCountLayout.setVisibility(View.GONE);
            }else{
                kaoshiCountLayout.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }

    };

    /**
     * Result code 2 from the answer card carries datika_sbjId; navigation then works the same way
     * as the report jump in onPaperLoaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 2 && requestCode == REQUEST_CODE_ANSWER_CARD) {

            int sbjId = data.getIntExtra("datika_sbjId",-1);

            SubjectRecord answerRecord = LocalDao.getQuestion(context, sbjId);

            if (answerRecord.data0 == 0) {
                currentIndex = Integer.valueOf(answerRecord.currentIndex) - 1;
                kaoshiViewPage.setCurrentItem(currentIndex);
            } else {
                int sbjParentIndex = Integer.valueOf(answerRecord.currentIndex) - 1;
                SubjectRecord parentAnwserRecord = LocalDao.getQuestion(context, answerRecord.data1);
                currentIndex = Integer.valueOf(parentAnwserRecord.currentIndex) - 1;
                kaoshiViewPage.setCurrentItem(currentIndex);
                // For a sub-question, the parent page is shown and the adapter is moved to the
                // sub's position.
                adapter.setSubIndex(currentIndex, sbjParentIndex);
            }

        }
    }

    /**
     * Saves pending answers in the same order as a page switch, so leaving the screen keeps the
     * current page's input.
     */
    @Override
    protected void onPause() {
        super.onPause();
        //保存数据
        if (adapter.getMultiAnswers().size() > 0) {
            saveMultiAnswers(adapter.getMultiAnswers());
            adapter.clearMultiAnswers();
        } else if (adapter.getBlankAnswers().size() > 0) {
            saveBlankAnswers(adapter.getBlankAnswers());
        }
        saveCurrentAnswers();

        // Analytics pause, paired with onResume.
        MobclickAgent.onPause(this);

    }

    /**
     * Back is always consumed here and returns true, so the default back handling never runs; mode
     * 0 shows the same discard or save dialog as the back button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            if(mode==0){
                DialogBuilder dialog = new DialogBuilder(context);
                dialog.createAlertDialog().setMessage("确定要结束答题么？").setNegativeButton("结束答题", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LocalDao.deleteQuestions(context,paperId);
                        AppPrefs.setIndexValue(paperId,0);
                        AppPrefs.setTimeValue(paperId,0);
                        TikuRecord examRecord = new TikuRecord();
                        examRecord.serverId=paperId;
                        examRecord.time="";
                        examRecord.madeNum=0;
                        try {
                            if (LocalDao.hasPaper(context,paperId)) {
                                examRecord.updateTime(context);
                            }
                        }catch (Exception e){

                        }

                        finish();
                    }
                }).setPositiveButton("保存退出", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppPrefs.setIndexValue(paperId,currentIndex);
                        AppPrefs.setTimeValue(paperId,remainingSeconds);
                        Long timeStamp = System.currentTimeMillis();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String sd = sdf.format(new Date(timeStamp));

                        TikuRecord examRecord = new TikuRecord();
                        examRecord.serverId=paperId;
                        examRecord.time=sd;
                        examRecord.madeNum=LocalDao.countUnsubmitted(context,paperId);
                        try {
                            if (LocalDao.hasPaper(context,paperId)) {
                                examRecord.updateTime(context);
                            }
                        }catch (Exception e){

                        }

                        finish();
                    }
                }).show(true);
            }else{
                finish();
            }



        }
        else {
            // Every other key goes to the default handling.
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics resume, paired with onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks so no report can open after destruction.
        timer.cancel();
        // Already queued saves still run, but no new tasks are accepted, and a late onPaperLoaded
        // returns early on seeing the shutdown.
        executor.shutdown();
    }
}
