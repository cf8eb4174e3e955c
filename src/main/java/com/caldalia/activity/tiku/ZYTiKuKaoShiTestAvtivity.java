/*
 * Runs a timed question session. It reads the paper and mode settings from the launching intent,
 * loads the question list through a presenter or a request object, and shows one question per
 * pager page. While loading, a single background thread creates a local SubjectRecord row for
 * every question and sub-question. Answers are written back into those rows when the user leaves a
 * page, when the screen is paused, or when the user returns from the answer card. Two one-second
 * timers share the isPause flag: one drives the overall clock, and the other counts seconds on the
 * current question. Submitting, running out of time or saving on exit hands the collected data to
 * a report screen or uploads it.
 */
package com.caldalia.activity.tiku;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.caldalia.R;
import com.caldalia.activity.TiKuDailyExercisesDetailActivity;
import com.caldalia.activity.paper.PaperAnswerCardActivity;
import com.caldalia.activity.paper.PaperReportActivity;
import com.caldalia.activity.tiku.collect.TiKuShareContract;
import com.caldalia.activity.tiku.collect.CollectDialog;
import com.caldalia.activity.tiku.answer.ShareActionListener;
import com.caldalia.adapter.PaperContentAdapter;
import com.caldalia.adapter.QuestionPagerAdapter;
import com.caldalia.base.BaseActivity;
import com.caldalia.been.PaperInfo;
import com.caldalia.been.ZYShouCan;
import com.caldalia.been.ZYUploadAnswerBean;
import com.caldalia.config.AppPrefs;
import com.caldalia.customview.ToastHelper;
import com.caldalia.customview.DraftDialog;
import com.caldalia.customview.ShareDialog;
import com.caldalia.customview.TimeControlDialog;
import com.caldalia.customview.ZYTiKuCountDownView;
import com.caldalia.provider.SubjectRecord;
import com.caldalia.provider.LocalDao;
import com.caldalia.provider.TikuRecord;
import com.caldalia.request.ZuJuanRequest;
import com.caldalia.utils.DialogBuilder;
import com.caldalia.utils.CustomProgressDialog;
import com.caldalia.utils.NetworkUtils;
import com.caldalia.utils.ShareHelper;
import com.caldalia.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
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

import org.json.JSONArray;

/**
 * Acts as the view for the paper presenter, the share dialog, the collect dialog and the time
 * control dialog. All of their callbacks land on this activity and share its currentIndex, the
 * position of the question now shown.
 */
public class ZYTiKuKaoShiTestAvtivity extends BaseActivity implements TiKuPaperContract.PaperView, ShareActionListener, TiKuShareContract.ShareView, TimeControlDialog
        .TimeControlListener {
    /**
     * Passed only to zuJuanRequest.loadZuJuan; it stays 0 when the extra is absent.
     */
    int fourColumnId;
    private int subjectId;
    /**
     * Named mode values. The rest of the code compares the mode string directly against "1", "2",
     * "3" and "6" instead of using these.
     */
    public static final int MODE_EXAM = 1;
    public static final int MODE_PRACTICE = 2;
    public static final int MODE_REVIEW = 3;
    public static final int MODE_RECORD = 4;

    @BindView(R.id.iv_kaoshi_test_back)
    ImageView ivKaoshiTestBack;
    @BindView(R.id.iv_kaoshi_test_shard)
    ImageView ivKaoshiTestShard;
    @BindView(R.id.iv_kaoshi_test_draft)
    ImageView ivKaoshiTestDraft;
    @BindView(R.id.iv_kaoshi_test_coll)
    ImageView ivKaoshiTestColl;
    @BindView(R.id.lin_kaoshi_test_count)
    ZYTiKuCountDownView linKaoshiTestCount;
    @BindView(R.id.kaoshi_viewpage)
    ViewPager kaoshiViewpage;
    @BindView(R.id.view_kaoshi_test_title)
    View viewKaoshiTestTitle;
    @BindView(R.id.tv_kaoshi_test_ti_time)
    TextView tvKaoshiTestTiTime;
    @BindView(R.id.tv_kaoshi_test_ti_name)
    TextView tvKaoshiTestTiName;

    @BindView(R.id.view_kaoshi_test_option)
    TextView viewKaoshiTestOption;
    @BindView(R.id.btn_kaoshi_test_commit)
    Button btnKaoshiTestCommit;
    ZuJuanRequest zuJuanRequest;
    private String rId;
    private String paperName;
    private ShareDialog shareDialog;
    private TiKuPaperPresenter presenter;
    private PaperInfo paperInfo;
    private QuestionPagerAdapter pagerAdapter;
    private CustomProgressDialog kaoShiCache;
    private SimpleDateFormat sdf;
    private int currentIndex;       // 当前题的index
    /**
     * A 1-based position from the intent. When it is at least 1, it overrides the saved resume
     * index.
     */
    private int startIndex;         // 开始答题index

    private int allNum;
    /**
     * Held in seconds once readIntentExtras multiplies the minute value by 60.
     */
    private int time;//考试或者练习限制时间
    private String paperType;
    private String paperId;
    private int zhangJieOneId;
    private int zhangJieTwoId;
    /**
     * Every check concatenates this with "". A null mode therefore compares as the text "null"
     * instead of throwing.
     */
    private String mode;
    private String extraInfo;
    private String eDirId;
    private boolean isZuJuan = false;
    /**
     * When set, ending the session keeps the local records and the saved progress for the paper.
     */
    private boolean isReocrdMode;

    private boolean isPause;//计时是否暂停
    /**
     * Seconds on the main clock. In modes 1 to 3 it holds elapsed seconds; in other modes it holds
     * seconds left. It is saved per paper on exit and restored by startCountdown.
     */
    private int remainingTime;// 剩余答题时间
    private int pastTime = 0; // 答当前题已用时间

    /**
     * Holds the loading observer so onDestroy can drop it before its callbacks touch a finished
     * activity.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Set from arg2 of a blank-answer message. saveCurrentAnswer later uses it as the question id
     * whose stored answer is written back.
     */
    private int pageIndex;
    /**
     * Has one worker thread. The record-saving tasks queued during loading therefore run one at a
     * time in the order they were submitted, and the running questionCounter depends on that
     * order.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(1);
    /**
     * Running display number given to seeded records. Only the executor thread touches it.
     */
    private int questionCounter;

    /**
     * timer drives the main clock through task, and durationTimer drives the per-question counter
     * through durationTask. onDestroy cancels both.
     */
    Timer timer = new Timer();
    Timer durationTimer = new Timer();

    /**
     * Fires once a second off the main thread and moves the clock update onto the UI thread, so
     * the views and fields below are touched only there.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() { // UI thread
                @Override
                public void run() {
                    // While the time control dialog is open, the tick is dropped, so paused time
                    // is not counted.
                    if (isPause) return;
                    if (TextUtils.equals("" + mode, "1") || TextUtils.equals("" + mode, "2")
                            || TextUtils.equals("" + mode, "3")) {
                        // Counting up. sdf uses GMT+0, so a Date of remainingTime seconds formats
                        // as a duration: for example, 3725 shows as 01:02:05.
                        remainingTime++;
                        Date date = new Date(remainingTime * 1000);
                        linKaoshiTestCount.setTvTime(sdf.format(date));
                    } else {
                        // Counting down from the limit in the other modes. The text is refreshed
                        // before the end check, so the last visible value before the timeout is
                        // one second below zero.
                        remainingTime--;
                        Date date = new Date(remainingTime * 1000);
                        linKaoshiTestCount.setTvTime(sdf.format(date));
                        // Time is over once the count passes zero. The timer is cancelled so no
                        // further ticks fire, and the session ends the same way a confirmed submit
                        // does.
                        if (remainingTime < 0) {
                            timer.cancel();
                            linKaoshiTestCount.setTvTime("00:00:00");
                            // Elapsed time is the limit minus what is left. With time 1800 and
                            // remainingTime -1, this is 1801 seconds, shown as 00:30:01.
                            Date useDate = new Date((time - remainingTime) * 1000);
                            Long now = System.currentTimeMillis();
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String format = dateFormat.format(new Date(now));
                            Intent intent;
                            // Mode 6 goes to the daily exercise detail screen and all other modes
                            // go to the paper report. The extras are the same set that
                            // showSubmitConfirm sends.
                            if (TextUtils.equals("" + mode, "6")) {
                                intent = new Intent(ZYTiKuKaoShiTestAvtivity.this, TiKuDailyExercisesDetailActivity.class);
                            } else {
                                intent = new Intent(ZYTiKuKaoShiTestAvtivity.this, PaperReportActivity.class);
                            }
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("kaoshi_data", paperInfo);
                            bundle.putString("paperName", paperName);
                            bundle.putString("paperId", paperId);
                            bundle.putString("rId", rId);
                            bundle.putInt("allNum", allNum);
                            bundle.putInt("kaoshiTime", remainingTime);//考试真实时间
                            bundle.putString("time", sdf.format(useDate));
                            bundle.putString("paperType", paperType);
                            bundle.putString("ZuoTiMoShi", "" + mode);
                            bundle.putInt("IsBaoCun", 0);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            finish();

                        }
                    }

                }
            });
        }
    };

    /**
     * Adds one second per tick to the current question's time and shows it. onPageSelected reloads
     * pastTime from the stored duration of each newly shown question.
     */
    TimerTask durationTask = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isPause) return;
                    pastTime++;
                    tvKaoshiTestTiTime.setText(String.valueOf(pastTime));
                }
            });
        }
    };


    @Override
    public void initLayout() {
        setContentView(R.layout.activity_tiku_kaoshi_test);
    }

    @Override
    public void initData() {
        // Must run first, because paperId, mode, time and startIndex used below all come from
        // these extras.
        readIntentExtras(getIntent().getExtras());

        kaoShiCache = new CustomProgressDialog(context);
        isPause = false;
        // Formats second counts as HH:mm:ss durations. GMT+0 keeps the local zone offset out of
        // the hours.
        sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        // The resume position saved by the save-and-exit action. paperId must be numeric text
        // here, or Integer.valueOf throws.
        currentIndex = AppPrefs.getIndexValue(Integer.valueOf(paperId));
        // An explicit start position wins over the saved one: for example, startIndex 5 opens the
        // pager at index 4.
        if (startIndex >= 1) {
            currentIndex = startIndex - 1;
        }


        tvKaoshiTestTiName.setText(paperType);
        // Count-up modes start at zero and the other modes start at the limit in seconds.
        // startCountdown may replace this value once the paper arrives.
        if (TextUtils.equals("" + mode, "1") || TextUtils.equals("" + mode, "2") || TextUtils.equals
                ("" + mode, "3")) {
            remainingTime = 0;
        } else {
            remainingTime = time;
        }

        // 加载答案adapter
        pagerAdapter = new QuestionPagerAdapter(this, null);
        // The adapter reports answer events back through messageHandler, which runs them on the
        // main thread.
        pagerAdapter.setHandler(messageHandler);

        kaoshiViewpage.setOffscreenPageLimit(1); // 预加载数
        kaoshiViewpage.setAdapter(pagerAdapter);
        kaoshiViewpage.setOnPageChangeListener(pageChangeListener);

        // Offline, nothing is requested and presenter stays null until submitPaper creates one.
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, R.string.play_no_connect, Toast.LENGTH_SHORT).show();
        } else {
            zuJuanRequest = new ZuJuanRequest(this);
            // 加载试题数据
            presenter = new TiKuPaperPresenter(paperId, this);
            // The presenter's result arrives in onPaperLoaded. The other branch asks zuJuanRequest
            // with the column, mode and chapter ids.
            if (!isZuJuan) {
                presenter.loadPaper(rId, "" + mode, eDirId, "" + subjectId);
            } else {
                zuJuanRequest.loadZuJuan(0, fourColumnId, mode, zhangJieOneId, zhangJieTwoId);
            }
        }
    }

    @Override
    public void initEvent() {

    }

    /**
     * Copies the launch extras into fields, and a null bundle leaves every field at its default.
     * Absent keys fall back to mode "3", ids "0" or 0, and isZuJuan true.
     */
    protected void readIntentExtras(Bundle b) {
        if (b != null) {
            fourColumnId = b.getInt("fourColumnId", 0);
            mode = b.getString("ZuoTiMoShi", "3");
            paperName = b.getString("paperName", "");
            // Callers send the chapter and subject ids as text; a missing or empty one reads as 0.
            zhangJieOneId = parseId(b.getString("ZhangJieOneId"));
            zhangJieTwoId = parseId(b.getString("ZhangJieTwoId"));
            startIndex = b.getInt("currentIndex", 0);
            time = b.getInt("timeLimit", 0);
            paperType = b.getString("paperType", "");
            paperId = b.getString("paperId", "0");
            subjectId = parseId(b.getString("subjectID"));
            eDirId = b.getString("eDirID", "0");
            isZuJuan = b.getBoolean("isZuJuan", true);
            rId = b.getString("rId", "0");
            isReocrdMode = b.getBoolean("isRecords", false);
            // The limit arrives in minutes and is kept in seconds: for example, 30 becomes 1800.
            // It is converted after all reads, so a missing extra stays 0.
            time = time * 60;//传过来的时间需要转换
        }
    }

    /**
     * Only null or empty text maps to 0. Any other non-numeric text makes Integer.valueOf throw
     * NumberFormatException.
     */
    private static int parseId(String id) {
        return TextUtils.isEmpty(id) ? 0 : Integer.valueOf(id);
    }

    // 题目列表View
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // 保存原来页面选中的答案
            if (paperInfo.getQuestions().get(position).getSbjSubContentList()!= null
                    && paperInfo.getQuestions().get(position).getSbjSubContentList().size() > 1 ) {
                if(pagerAdapter.isBlankChanged()) {
                    saveMultiAnswer(pagerAdapter.getMultiAnswers());
                    pagerAdapter.clearMultiAnswers();
                }
            } else {
                if (pagerAdapter.getMultiAnswers().size() > 0) {
                    saveMultiAnswer(pagerAdapter.getMultiAnswers());
                    pagerAdapter.clearMultiAnswers();
                }
            }

            // Called after pending multi-select answers are taken and before any changed blank
            // answer is written.
            pagerAdapter.onPageSwitched();

            // Writes back a changed blank answer, if any, while currentIndex still points at the
            // old page.
            saveCurrentAnswer();

            // data2 holds the display number assigned during loading. The counter therefore
            // follows sub-question numbering rather than page position.
            int questionNumber = LocalDao.getQuestion(context, paperInfo.getQuestions().get(position).getSbjId()).data2;
            String sum = "/" + String.valueOf(allNum);
            // currentIndex still holds the old page here, which is how a backward swipe is
            // detected.
            if (currentIndex > position) {
                // 向前滑动
                if (paperInfo.getQuestions().get(position).getSbjSubContentList() != null
                        && paperInfo.getQuestions().get(position).getSbjSubContentList().size() > 1) {
                    // Going back onto a question with several sub-items opens its last one and
                    // shows that number. With data2 5 and 3 sub-items, the text reads 7/allNum.
                    pagerAdapter.setSubIndex(position, paperInfo.getQuestions().get(position)
                            .getSbjSubContentList().size());
                    viewKaoshiTestOption.setText(String.valueOf(paperInfo.getQuestions()
                            .get(position)
                            .getSbjSubContentList().size() + questionNumber - 1) + sum);
                } else {
                    viewKaoshiTestOption.setText(String.valueOf(questionNumber) + sum);
                }

            } else {
                viewKaoshiTestOption.setText(String.valueOf(questionNumber) + sum);

            }

            // Updated only after the comparison above, which needs the previous value.
            currentIndex = position;

            if (paperInfo != null) {
                tvKaoshiTestTiName.setText(paperInfo.getQuestions().get(position).getSbjTypeName());
            }

            // Per-question time continues from the stored duration of the new question rather than
            // restarting at zero.
            pastTime = LocalDao.getQuestionDuration(ZYTiKuKaoShiTestAvtivity.this.context, paperInfo.getQuestions().get
                    (position).getSbjId());
            tvKaoshiTestTiTime.setText(String.valueOf(pastTime));

            // 更新收藏状态
            updateCollectIcon();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    // 处理事件
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    goToNextQuestion();
                    break;
                case 2:
                    // The map goes to the adapter and arg2 is kept in pageIndex. The changed flag
                    // is then set so saveCurrentAnswer writes the answer on the next page switch
                    // or pause.
                    pagerAdapter.setBlankAnswers((Map) msg.obj);
                    pageIndex = msg.arg2;

                    pagerAdapter.setBlankChanged(true);
                    break;
                case 3:
                    pagerAdapter.showSubPage((ViewPager) msg.obj, msg.arg1);
                    break;
                case 4:
                    // arg1 is a question id, and the data2 of its record is the number shown.
                    int answeredNum = LocalDao.getQuestion(ZYTiKuKaoShiTestAvtivity.this.context, msg.arg1).data2;
                    String sum = "/" + String.valueOf(allNum);
                    viewKaoshiTestOption.setText(String.valueOf(answeredNum) + sum);
                    break;

            }

        }
    };

    @Override
    public void onRequestSuccess(int type, Object result) {
        super.onRequestSuccess(type, result);
        Gson gson = new Gson();
        PaperInfo bean = gson.fromJson(String.valueOf(result), PaperInfo.class);
        paperInfo = bean;
        loadQuestionsAsync(paperInfo);
    }

    /**
     * 启动计时器
     */
    private void startCountdown(int paperId) {
        if (AppPrefs.getTimeValue(paperId) >0) {
            remainingTime = AppPrefs.getTimeValue(paperId);
        }

        if (remainingTime <= 0 && paperInfo != null && !TextUtils.isEmpty(paperInfo.getTimeLimit())) {
            try {
                remainingTime = Integer.valueOf(paperInfo.getTimeLimit()) * 60;
            } catch (NumberFormatException e) {
                remainingTime = 0;
            }
        }
        // Set countdown time
        Date date = new Date(remainingTime * 1000);
        linKaoshiTestCount.setTvTime(sdf.format(date));
        // Ticks start one second later and repeat each second. isFinishing keeps the clock from
        // starting on a closing screen, and a TimerTask can be scheduled only once per instance.
        if (timer != null && !isFinishing()) {
            timer.schedule(task, 1000, 1000);
        }
    }

    /**
     * 收藏数据获取
     *
     * @param collBean
     */
    @Override
    public void onCollectSuccess(ZYShouCan collBean) {
        // 添加收藏记录到库
        int sbjId = getCurrentSbjId();
        // The server's collect id is stored on the current question's record. updateCollectIcon
        // reads it back, and a positive id shows as collected.
        LocalDao.setFavoriteId(context, sbjId, collBean.getShouCangId());
        ToastUtils.show(context, collBean.getMessage());

        // 更新收藏图标
        updateCollectIcon();
    }

    @Override
    public void onCancelCollectSuccess(ZYShouCan collBean) {
        // 移除收藏记录
        int sbjId = getCurrentSbjId();
        // Resetting the id to 0 is what marks the question as not collected, both for the icon and
        // for the next collect click.
        LocalDao.setFavoriteId(context, sbjId, 0);
        ToastUtils.show(context, collBean.getMessage());

        // 更新收藏图标
        updateCollectIcon();
    }

    /**
     * 试题数据获取
     *
     * @param paperInfo
     */
    @Override
    public void onPaperLoaded(PaperInfo paperInfo) {
        // Keeps the paper for later lookups by the pager callbacks, the share actions and the
        // submit extras.
        this.paperInfo = paperInfo;
        loadQuestionsAsync(paperInfo);
    }

    @Override
    public void onUploadAnswerLoaded(ZYUploadAnswerBean bean) {
        // The save-and-exit path ends here: the activity closes only after the upload result comes
        // back.
        finish();
    }

    @Override
    public void showToast(String string) {
        ToastUtils.show(context, string);
    }

    @Override
    public void showMessage(String msg) {
        ToastHelper.makeToast(this.context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * 加载题目内容
     */
    private void loadQuestionsAsync(PaperInfo paperInfo) {
        // Does the list work on an io thread and delivers results to the main thread. onNext
        // starts the clock and fills the pager. Counting and record seeding follow on the io
        // thread, and onComplete then positions the pager and starts the per-question timer.
        Observable<List<PaperInfo
                .ZYTiKuKaoShiBean>>
                observable = Observable.create(new ObservableOnSubscribe<List<PaperInfo.ZYTiKuKaoShiBean>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<PaperInfo.ZYTiKuKaoShiBean>> emitter) throws Exception {
                Long currentTime = System.currentTimeMillis();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss");
                String format = dateFormat.format(new Date(currentTime));
                // The start time is stored in the same pattern that submitPaper uses to parse it
                // back when computing the duration.
                AppPrefs.setStartTime(format);

                List<PaperInfo.ZYTiKuKaoShiBean> questions = paperInfo.getQuestions();
                paperInfo.setQuestions
                        (questions);
                ZYTiKuKaoShiTestAvtivity.this.paperId = paperInfo.getPaperId();
                // An empty list sends no onNext, so the clock never starts and the pager stays
                // empty, although onComplete still runs.
                if (paperInfo.getQuestions().size() > 0) {
                    emitter.onNext(questions);
                }
                // Each question with n sub-items counts as n. Three questions, one of them with
                // four sub-items, give 3 - 1 + 4 = 6. This finishes before onComplete is sent, so
                // the counter text there sees the final total.
                allNum = questions.size();
                for (PaperInfo.ZYTiKuKaoShiBean counted : questions) {
                    if (counted != null && counted.getSbjSubContentList() != null && counted
                            .getSbjSubContentList().size() > 0) {
                        allNum = allNum - 1 + counted.getSbjSubContentList().size();
                    }
                }
                for (int i = 0; i < questions.size(); i++) {

                    final PaperInfo.ZYTiKuKaoShiBean bean = questions.get(i);

                    final int position = i;
                    // Each main question increments the counter before its row is saved, and
                    // sub-item tasks are queued right after their parent's task. For example, a
                    // plain first question gets 1; a second question with three sub-items gets 2
                    // and its sub-items get 2, 3 and 4; the next question gets 5.
                    ZYTiKuKaoShiTestAvtivity.this.executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            ZYTiKuKaoShiTestAvtivity.this.questionCounter++;
                            ZYTiKuKaoShiTestAvtivity.this.saveQuestionRecord(bean, String
                                    .valueOf(position + 1),
                                    ZYTiKuKaoShiTestAvtivity.this.questionCounter);
                        }
                    });

                    if (bean != null && bean.getSbjSubContentList() != null && bean
                            .getSbjSubContentList().size() > 0) {
                        final List<PaperInfo.ZYSubContentBean> sbjSubContentList = bean
                                .getSbjSubContentList();
                        for (int j = 0; j < sbjSubContentList.size(); j++) {

                            final int subIndex = j;
                            ZYTiKuKaoShiTestAvtivity.this.executor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    PaperInfo.ZYSubContentBean subContentListBean =
                                            sbjSubContentList
                                                    .get(subIndex);
                                    // Index 0 skips the increment, so the first sub-item shares
                                    // its parent's number.
                                    if (subIndex != 0) {
                                        ZYTiKuKaoShiTestAvtivity.this.questionCounter++;
                                    }

                                    ZYTiKuKaoShiTestAvtivity.this.saveSubQuestionRecord
                                            (subContentListBean, String.valueOf(subIndex + 1),
                                                    ZYTiKuKaoShiTestAvtivity.this.questionCounter, bean.getSbjId());

                                }
                            });
                        }
                    }
                }
                // Sent after every saving task has been queued, not after they have run.
                emitter.onComplete();
            }
        });

        // Runs on the main thread because of observeOn, so the views can be touched directly.
        DisposableObserver<List<PaperInfo.ZYTiKuKaoShiBean>> observer = new DisposableObserver<List<PaperInfo.ZYTiKuKaoShiBean>>() {

            @Override
            public void onError(Throwable e) {
                hideLoading();
                showMessage("试题加载失败");
            }

            @Override
            public void onNext(List<PaperInfo.ZYTiKuKaoShiBean> body) {
                try {
                    // A non-numeric paperId skips the clock entirely; the pager still loads.
                    startCountdown(Integer.valueOf(paperId));
                } catch (NumberFormatException e) {
                }

                // 初始化题型名称
                tvKaoshiTestTiName.setText(body.get(0).getSbjTypeName());
                hideLoading();
                // Hands the list to the adapter, and the pager shows pages from here on.
                pagerAdapter.setQuestions(body);
            }


            @Override
            public void onComplete() {
                if (!isFinishing()) { // 线程中可能已退出

                    // allNum is final by now. The counter starts at currentIndex + 1 and the pager
                    // jumps to the restored index.
                    String sum = "/" + String.valueOf(allNum);
                    viewKaoshiTestOption.setText(String.valueOf(currentIndex +
                            1) + sum);
                    kaoshiViewpage.setCurrentItem(currentIndex);
                    // The per-question counter starts only after the list is shown, and it shares
                    // isPause with the main clock.
                    durationTimer.schedule(durationTask, 1000, 1000);
                    updateCollectIcon();        // 获取第一道题的收藏状态
                }
            }

        };

        // The observer is kept in disposables so onDestroy can dispose it.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        disposables.add(observer);

    }

    /*保存子题未答信息*/
    public void saveSubQuestionRecord(PaperInfo.ZYSubContentBean subContentListBean, String
            position, int psm, int sbjId) {

        // 记录答题卡钥匙
        SubjectRecord answerRecord = new SubjectRecord();

        // 保存答题内容
        Date date1 = new Date(time * 1000);//总时间
        // 校验是否存在题目数据，如果存在，则更新，否则存入
        answerRecord.serverId = subContentListBean.getSbjId();
        // The row is tied to the paper through titleId, so paperId must be numeric text. allTime
        // is the full limit formatted as HH:mm:ss.
        answerRecord.titleId = Integer.valueOf(paperId);
        answerRecord.typeName = paperType;
        answerRecord.allNum = String.valueOf(allNum);
        answerRecord.allTime = sdf.format(date1);
        // Types up to 4 start with "-1", the unanswered marker that saveMultiAnswer also writes.
        // Other types start with an empty string.
        if (subContentListBean.getSbjType() <= 4) {
            answerRecord.answer = "-1";
        } else {
            answerRecord.answer = "";
        }
        answerRecord.score = subContentListBean.getScore();//每题分值
        answerRecord.titleType = subContentListBean.getSbjType();//题类型类型
        answerRecord.currentIndex = position;//题序号
        answerRecord.rightAnswer = subContentListBean.getAnswer();//答案

        answerRecord.isCommit = "0";
        // data0 = 1 marks a sub-item and data1 holds its parent question id. onActivityResult uses
        // these to find the pager page.
        answerRecord.data0 = 1;
        answerRecord.data2 = psm;
        answerRecord.data1 = sbjId;
        // The check uses the sub-question id, so loading the same paper again updates the row
        // instead of inserting a second one.
        if (!LocalDao.hasQuestion(context, subContentListBean.getSbjId
                ())) {
            //记录不存在，新建
            answerRecord.insert(context);
        } else {
            answerRecord.updateAll(context);
        }
    }


    /**
     * 保存题未答信息
     */
    public void saveQuestionRecord(PaperInfo.ZYTiKuKaoShiBean bean, String
            position, int psm) {
        // Nothing is stored without a paper id.
        if (!TextUtils.isEmpty(paperId)) {
            // 记录答题卡钥匙
            SubjectRecord answerRecord = new SubjectRecord();

            // 保存答题内容
            Date date1 = new Date(time * 1000);//总时间
            // 校验是否存在题目数据，如果存在，则更新，否则存入
            answerRecord.serverId = bean.getSbjId();
            answerRecord.titleId = Integer.valueOf(paperId);
            answerRecord.typeName = paperType;
            answerRecord.shoucangId = bean.getShouCangId();
            answerRecord.shichang = bean.getShiChang();
            // data1 = 0 together with data0 = 0 below marks a main question with no parent.
            answerRecord.data1 = 0;
            answerRecord.allNum = String.valueOf(allNum);
            answerRecord.allTime = sdf.format(date1);
            if (bean.getSbjType() <= 4) {
                answerRecord.answer = "-1";
            } else {
                answerRecord.answer = "";
            }

            answerRecord.score = bean.getScore();//每题分值
            answerRecord.titleType = bean.getSbjType();//题类型类型
            answerRecord.titleTypeName = bean.getSbjTypeName();//题类型名称
            answerRecord.currentIndex = position;//题序号
            answerRecord.rightAnswer = bean.getAnswer();//答案
            answerRecord.explain = bean.getExplain();//解析

            answerRecord.isCommit = "0";
            answerRecord.data0 = 0;
            // data2 is the display number from questionCounter, which onPageSelected and message 4
            // show.
            answerRecord.data2 = psm;

            answerRecord.typeLeiId = bean.getTypeLeiId();//题型分类
            if (!LocalDao.hasQuestion(context, bean.getSbjId())) {
                //记录不存在，新建
                answerRecord.insert(context);


            } else {//更新
                answerRecord.updateAll(context);
            }
        }
    }


    @OnClick({R.id.iv_kaoshi_test_back, R.id.iv_kaoshi_test_shard, R.id.iv_kaoshi_test_draft, R
            .id.iv_kaoshi_test_coll, R.id.lin_kaoshi_test_count, R.id.view_kaoshi_test_option, R
            .id.btn_kaoshi_test_commit})
    public void onViewClicked(View view) {
        // Elapsed seconds, the limit minus remaining, computed once for any button. Only the
        // answer card uses it.
        Date useDate = new Date((time - remainingTime) * 1000);
        switch (view.getId()) {
            case R.id.iv_kaoshi_test_back:
                showExitDialog();

                break;
            case R.id.iv_kaoshi_test_shard:
                // A still-open share dialog is closed before a new one replaces it.
                if (shareDialog != null && shareDialog.isShowing()) {
                    shareDialog.cancel();
                }
                shareDialog = new ShareDialog(this, this);
                shareDialog.show();
                break;
            case R.id.iv_kaoshi_test_draft:

                new DraftDialog(context).show();
                break;
            case R.id.iv_kaoshi_test_coll:
                CollectDialog collectDialog = new CollectDialog(this);
                // A positive stored collect id means the question is already collected, so the
                // click cancels it; otherwise the click collects it.
                int sbjCId = LocalDao.getQuestion(context, getCurrentSbjId()).shoucangId;
                if (sbjCId > 0) {
                    collectDialog.cancelCollect(sbjCId);
                } else {
                    collectDialog.collect(getCurrentSbjId(), paperId, String.valueOf(mode),
                            getCurrentLanMuId());
                }
                break;
            case R.id.lin_kaoshi_test_count:
                // Both timers skip their ticks until onTimerStart clears the flag.
                isPause = true;
                new TimeControlDialog(context).show(this);
                linKaoshiTestCount.setIvCountPlayImgRes(R.drawable.iv_kaoshi_time_stop);
                break;
            case R.id.view_kaoshi_test_option:
                Intent intent = new Intent(this, PaperAnswerCardActivity.class);//答题卡
                Bundle bundle = new Bundle();
                bundle.putSerializable("kaoshi_data", paperInfo);
                bundle.putBoolean("isJieXi", false);
                bundle.putString("paperName", paperName);
                bundle.putString("paperId", paperId);
                bundle.putString("rId", rId);
                bundle.putInt("allNum", allNum);
                bundle.putInt("kaoshiTime", remainingTime);//考试真实时间
                bundle.putString("time", sdf.format(useDate));
                bundle.putString("paperType", paperType);
                bundle.putString("ZuoTiMoShi", "" + mode);
                bundle.putInt("IsBaoCun", 0);
                intent.putExtras(bundle);
                // Request code 1 pairs with the check in onActivityResult.
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_kaoshi_test_commit:
                showSubmitConfirm("确认交卷吗 ?");
                break;
        }
    }

    /**
     * 更新题目收藏状态
     */
    private void updateCollectIcon() {
        // Falls back to the not-collected icon when no questions are loaded yet.
        if (paperInfo != null && paperInfo.getQuestions().size() > 0) {
            int sbjCId = LocalDao.getQuestion(context, getCurrentSbjId()).shoucangId;
            if (sbjCId > 0) {
                ivKaoshiTestColl.setImageResource(R.drawable.iv_collection_yes);
            } else {
                ivKaoshiTestColl.setImageResource(R.drawable.iv_collection_not);
            }
        } else {
            ivKaoshiTestColl.setImageResource(R.drawable.iv_collection_not);
        }

    }

    /**
     * Returns 0 when there is no paper or no question at currentIndex, so callers can look up
     * records without their own bounds check.
     */
    private int getCurrentSbjId() {
        return paperInfo != null
                && paperInfo.getQuestions() != null
                && paperInfo.getQuestions().size() > currentIndex
                ? paperInfo.getQuestions().get(currentIndex).getSbjId() : 0;
    }

    /**
     * Guards the share actions with the same checks that getCurrentSbjId uses.
     */
    private boolean hasCurrentQuestion() {
        return paperInfo != null
                && paperInfo.getQuestions() != null
                && paperInfo.getQuestions().size() > currentIndex;
    }

    /**
     * Returns an empty string when no question is current.
     */
    private String getCurrentLanMuId() {
        return paperInfo != null
                && paperInfo.getQuestions() != null
                && paperInfo.getQuestions().size() > currentIndex
                ? paperInfo.getQuestions().get(currentIndex).getLanMuId() : "";
    }

    // 跳转到下一道题
    private void goToNextQuestion() {
        // With questions loaded, the last page leads to the submit prompt instead of advancing.
        // The allNum branch covers the case where no list is loaded.
        if (paperInfo != null && paperInfo.getQuestions() != null && paperInfo.getQuestions().size() > 0) {
            if (paperInfo != null && paperInfo.getQuestions() != null && paperInfo.getQuestions()
                    .size() - 1 > currentIndex) {
                currentIndex++;
                kaoshiViewpage.setCurrentItem(currentIndex);
            } else {
                showSubmitConfirm("题目已做完，确认交卷吗？");
            }
        } else if (currentIndex < allNum - 1) {
            currentIndex++;
            kaoshiViewpage.setCurrentItem(currentIndex);
        } else {
            showSubmitConfirm("题目已做完，确认交卷吗？");

        }
    }

    /**
     * 交卷确认弹框
     */
    private void showSubmitConfirm(String msg) {
        // Elapsed time is fixed when the dialog opens, while kaoshiTime reads remainingTime when
        // the user confirms.
        Date useDate = new Date((time - remainingTime) * 1000);
        new DialogBuilder(context)
                .createAlertDialog()
                .setMessage(msg)
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Long now = System.currentTimeMillis();
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String format = dateFormat.format(new Date(now));
                        Intent intent;
                        // Uses the same target choice and extras as the countdown timeout.
                        if (TextUtils.equals("" + mode, "6")) {
                            intent = new Intent(ZYTiKuKaoShiTestAvtivity.this, TiKuDailyExercisesDetailActivity.class);
                        } else {
                            intent = new Intent(ZYTiKuKaoShiTestAvtivity.this, PaperReportActivity.class);
                        }
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("kaoshi_data", paperInfo);
                        bundle.putString("paperName", paperName);
                        bundle.putString("paperId", paperId);
                        bundle.putString("rId", rId);
                        bundle.putInt("allNum", allNum);
                        bundle.putInt("kaoshiTime", remainingTime);//考试真实时间
                        bundle.putString("time", sdf.format(useDate));
                        bundle.putString("paperType", paperType);
                        bundle.putString("ZuoTiMoShi", "" + mode);
                        bundle.putInt("IsBaoCun", 0);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();

                    }
                })
                .show(true);
    }

    /**
     * Keeps only the entry that the loop visits last. Its key is the question id as text and must
     * be numeric.
     */
    public void saveMultiAnswer(Map<String, List<Integer>> mChangeCbDatas) {
        Map.Entry<String, List<Integer>> answerEntry = null;
        for (Map.Entry<String, List<Integer>> entry : mChangeCbDatas.entrySet()
                ) {
            answerEntry = entry;
        }

        if (answerEntry != null) {
            int sbjId = Integer.valueOf(answerEntry.getKey());

            List<Integer> integers = mChangeCbDatas.get(answerEntry.getKey());
            // 多选题目型（集合）
            Collections.sort(integers, new Comparator<Integer>() {
                @Override
                public int compare(Integer o1, Integer o2) {
                    return o1.compareTo(o2);
                }
            });

            String str = PaperContentAdapter.joinIntegers(integers, ",");


            // 记录答题卡钥匙
            SubjectRecord answerRecord = new SubjectRecord();

            // 校验是否存在题目数据，如果存在，则更新，否则存入
            answerRecord.serverId = sbjId;
            answerRecord.answer = str;//用户答案
            answerRecord.shichang = pastTime;
            // An empty selection is stored as "-1", the same unanswered marker used when seeding
            // rows.
            if (TextUtils.isEmpty(str)) {//没有答案填写-1
                answerRecord.answer = "-1";
            }
            // Only existing rows are updated; no row is inserted here.
            if (LocalDao.hasQuestion(context, answerRecord.serverId)) {
                answerRecord.updateAnswer(context);
            }

        }

    }

    /**
     * 问答题 单选题
     *
     * @param mChangeCbDatas
     */
    public void saveAnswer(Map<Integer, String> mChangeCbDatas) {
        // Like saveMultiAnswer, only the last visited entry is used. A null answer is stored as an
        // empty string, and the time written is pastTime, the seconds spent on the current page.
        Map.Entry<Integer, String> answerEntry = null;
        for (Map.Entry<Integer, String> entry : mChangeCbDatas.entrySet()
                ) {
            answerEntry = entry;
        }

        if (answerEntry != null) {
            int sbjId = answerEntry.getKey();

            // 记录答题卡钥匙
            SubjectRecord answerRecord = new SubjectRecord();

            // 校验是否存在题目数据，如果存在，则更新，否则存入
            answerRecord.serverId = sbjId;
            if (answerEntry.getValue() == null) {
                answerRecord.answer = "";//用户答案
            } else {
                answerRecord.answer = answerEntry.getValue();//用户答案
            }

            answerRecord.shichang = pastTime;
            if (LocalDao.hasQuestion(context, answerRecord.serverId)) {
                answerRecord.updateAnswer(context);
            }

        }

    }

    /**
     * Called when the time control dialog resumes. Clearing isPause lets both tasks count again.
     */
    @Override
    public void onTimerStart() {
        isPause = false;
        linKaoshiTestCount.setIvCountPlayImgRes(R.drawable.iv_kaoshi_time_start);
    }

    /**
     * 退出考试 dialog
     */
    private void showExitDialog() {
        // Choosing to end discards progress unless in record mode, while saving keeps the position
        // and clock for the next open and uploads the answers.
        new DialogBuilder(context)
                .createAlertDialog()
                .setMessage("确定要结束答题么？")
                .setNegativeButton("结束答题", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //结束答题 将当前考试 清除
                        if (TextUtils.isEmpty(paperId)) {
                            finish();
                        } else {
                            // Outside record mode, ending deletes the local rows and zeroes the
                            // saved index and time, so the next open starts fresh. The paper
                            // record's time and count are also reset if it exists, and any failure
                            // there is ignored.
                            if(!isReocrdMode) {
                                LocalDao.deleteQuestions(context, Integer.valueOf(paperId));
                                AppPrefs.setIndexValue(Integer.valueOf(paperId), 0);
                                AppPrefs.setTimeValue(Integer.valueOf(paperId), 0);
                                TikuRecord examRecord = new TikuRecord();
                                examRecord.serverId = Integer.valueOf(paperId);
                                examRecord.time = "";
                                examRecord.madeNum = 0;
                                try {
                                    //试卷是否存在
                                    if (LocalDao.hasPaper(context, Integer.valueOf(paperId))) {
                                        examRecord.updateTime(context);
                                    }
                                } catch (Exception e) {
                                }
                            }
                            finish();

                        }

                    }
                })
                .setPositiveButton("保存退出", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//保存退出 将当前题目序列号缓存
                        // These are the values that initData and startCountdown read back on the
                        // next open.
                        if (!TextUtils.isEmpty(paperId)) {
                            AppPrefs.setIndexValue(Integer.valueOf(paperId), currentIndex);
                            AppPrefs.setTimeValue(Integer.valueOf(paperId), remainingTime);
                        }
                        // The activity stays open until onUploadAnswerLoaded finishes it. Offline,
                        // it stays open and shows a toast.
                        submitPaper();//提交答案
                    }
                })
                .show(true);
    }

    /**
     * Builds the answer array from the local rows and sends it along with the session duration,
     * measured from the start time stored during loading.
     */
    private void submitPaper() {
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, R.string.play_no_connect, Toast.LENGTH_SHORT).show();
        } else {
            Date date = new Date(System.currentTimeMillis());
            SimpleDateFormat simple = new SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss");
            String endTime = simple.format(date);
            String startTime = AppPrefs.getStartTime();
            // 根据答案数据获取提交的自定义数组
            JSONArray arrayOfAnswers = LocalDao.buildAnswerJson(context, Integer.valueOf(paperId));
            presenter = new TiKuPaperPresenter(startTime, endTime, paperId,
                    arrayOfAnswers, this);
            try {
                Date startDate = simple.parse(startTime);
                Date endDate = simple.parse(endTime);
                // Both strings are parsed with the same pattern, so a start of 10:00:00 and an end
                // of 10:12:30 on the same day give 750 seconds.
                long diff = endDate.getTime() - startDate.getTime();
                presenter.submitAnswers(1, currentIndex + 1,
                        "" + mode, diff / 1000 + "", rId);
            } catch (ParseException ee) {
                // An unreadable start time sends an empty duration instead of failing the upload.
                presenter.submitAnswers(1, currentIndex + 1, "" + mode, "", rId);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed to the exit dialog, so the session cannot close without
        // choosing to end or to save.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 from the answer card carries the chosen question id in datika_sbjId.
        if (resultCode == 2 && requestCode == 1) {
            int sbjId = data.getIntExtra("datika_sbjId", -1);
            SubjectRecord answerRecord = LocalDao.getQuestion(context, sbjId);

            // A main question's 1-based position becomes the page index. A bad number keeps the
            // current page.
            if (answerRecord.data0 == 0) {
                try {
                    currentIndex = Integer.valueOf(answerRecord.currentIndex) - 1;
                } catch (NumberFormatException e) {

                }

                kaoshiViewpage.setCurrentItem(currentIndex);
            } else {
                // For a sub-item, its own position picks the sub page, and the parent record,
                // found through data1, picks the pager page.
                int j = 0;
                try {
                    j = Integer.valueOf(answerRecord.currentIndex) - 1;
                } catch (NumberFormatException e) {
                }
                SubjectRecord answerRecordFather = LocalDao.getQuestion(context, answerRecord.data1);
                try {
                    currentIndex = Integer.valueOf(answerRecordFather.currentIndex) - 1;
                } catch (NumberFormatException e) {

                }
                kaoshiViewpage.setCurrentItem(currentIndex);
                pagerAdapter.setSubIndex(currentIndex, j);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Flushes pending answers when the screen goes to the background, the same way a page
        // switch does.
        if (pagerAdapter.getMultiAnswers().size() > 0) {
            saveMultiAnswer(pagerAdapter.getMultiAnswers());
            pagerAdapter.clearMultiAnswers();
        }

        saveCurrentAnswer();
        // Paired with MobclickAgent.onResume in onResume for session tracking.
        MobclickAgent.onPause(this);
    }

    /**
     * 保存当前答案
     */
    private void saveCurrentAnswer() {
        // Does nothing unless message 2 has marked a blank as changed. The flag is cleared
        // afterwards so the same answer is not written twice.
        if(pagerAdapter.isBlankChanged()) {
            pagerAdapter.refreshBlank(pageIndex);
            // This local shadows the currentIndex field. pageIndex serves as the question id key
            // for the lookup and the save.
            int currentIndex = pageIndex;
            Map<Integer, String> map = new HashMap<>();
            map.put(currentIndex, LocalDao.getQuestion(context, currentIndex).answer);
            saveAnswer(map);
            pagerAdapter.setBlankChanged(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels both clocks so no tick runs against a destroyed view.
        timer.cancel();
        durationTimer.cancel();
        UMShareAPI.get(this).release();
        if (disposables != null) {
            // Disposing the loader keeps its callbacks from reaching the destroyed screen.
            disposables.clear();
        }
        // shutdown lets queued record-saving tasks finish but accepts no new ones.
        executor.shutdown();


    }

    /**
     * 分享
     */
    @Override
    public void shareToWeixinCircle() {
        // Shares the current question's link. Nothing happens when no question is current.
        if (!hasCurrentQuestion()) return;
        String toUrl = paperInfo.getQuestions().get(currentIndex).getFenXiangLianJie();
        new ShareHelper(this, paperName, "", "", toUrl).shareToWeixinCircle();
    }

    @Override
    public void shareToWeixin() {
        if (!hasCurrentQuestion()) return;
        String toUrl = paperInfo.getQuestions().get(currentIndex).getFenXiangLianJie();
        new ShareHelper(this, paperName, "", "", toUrl).shareToWeixin();
    }

    @Override
    public void shareToQq() {
        if (!hasCurrentQuestion()) return;
        String toUrl = paperInfo.getQuestions().get(currentIndex).getFenXiangLianJie();
        new ShareHelper(this, paperName, "", "", toUrl).shareToQq();
    }

    @Override
    public void shareToQzone() {
        // Uses the same guard and link as the other share actions.
        if (!hasCurrentQuestion()) return;
        String toUrl = paperInfo.getQuestions().get(currentIndex).getFenXiangLianJie();
        new ShareHelper(this, paperName, "", "", toUrl).shareToQq();
    }
}
