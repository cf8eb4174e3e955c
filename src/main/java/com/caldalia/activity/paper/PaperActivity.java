/*
 * Runs one practice or exam session over a paper's questions, shown page by page in a ViewPager.
 * initView reads the launch extras, then either reads the cached paper file or asks a presenter to
 * load it. onRequestSuccess parses the JSON, and loadQuestions hands the questions to the adapter
 * while a single-thread executor writes or updates a local SubjectRecord for each question and
 * sub-question. Answers the adapter reports through messageHandler are written back into those
 * records, with per-question elapsed seconds, on page change, pause and timeout. A one-second
 * timer counts up or down; when a count-down passes zero the answers are submitted and a report
 * screen opens.
 */
package com.caldalia.activity.paper;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.caldalia.R;
import com.caldalia.activity.TiKuDailyExercisesDetailActivity;
import com.caldalia.adapter.PaperContentAdapter;
import com.caldalia.config.AppPrefs;
import com.caldalia.base.BaseActivity;
import com.caldalia.been.PaperCollectInfo;
import com.caldalia.been.PaperInfo;
import com.caldalia.been.UploadAnswerInfo;
import com.caldalia.customview.DraftDialog;
import com.caldalia.customview.PaperActionPopup;
import com.caldalia.customview.ZYTiKuCountDownView;
import com.caldalia.presenter.AnswerCommitter;
import com.caldalia.presenter.CollectPresenter;
import com.caldalia.presenter.QuestionPresenter;
import com.caldalia.provider.LocalDao;
import com.caldalia.provider.PaperDao;
import com.caldalia.provider.SubjectRecord;
import com.caldalia.provider.TikuRecord;
import com.caldalia.utils.DialogBuilder;
import com.caldalia.utils.FileUtils2;
import com.caldalia.utils.NetworkUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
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

public class PaperActivity extends BaseActivity {
    /**
     * Message codes read by messageHandler; MSG_SHOW_LOCAL_PAPER (4) is also the action code
     * loadLocalPaper passes to onRequestSuccess, where it is parsed like action 0.
     */
    public static final int MSG_NEXT_QUESTION = 1;
    public static final int MSG_UPDATE_ANSWER = 2;
    public static final int MSG_RESTORE_PAGE = 3;
    public static final int MSG_SHOW_LOCAL_PAPER = 4;
    /**
     * Dropdown with a collect option (0) and another option that only shows a toast;
     * updateMenuState keeps its collected mark in step with the current question's local record.
     */
    PaperActionPopup morePopup;

    @BindView(R.id.tv_paper_draft)
    TextView tvDraft;
    @BindView(R.id.iv_paper_more)
    ImageView ivMore;
    @BindView(R.id.tv_paper_exam_type)
    TextView tvExamType;
    @BindView(R.id.ll_paper_time)
    ZYTiKuCountDownView llPaperTime;
    @BindView(R.id.tv_paper_exam_over)
    TextView tvExamOver;
    @BindView(R.id.tv_paper_exam_total)
    TextView tvExamTotal;
    @BindView(R.id.tv_paper_answer)
    TextView tvAnswer;
    @BindView(R.id.tv_paper_back)
    TextView tvPaperBack;
    @BindView(R.id.view_page_paper)
    ViewPager viewPagePaper;

    private int currentIndex;//当前页码
    private boolean isPaused;//当前activity暂停状态
    /**
     * Kept in seconds. When counting up it holds the time used so far, and when counting down it
     * holds the time left. The save button of confirmExit stores it in preferences, and startTimer
     * restores it from there.
     */
    private int remainingTime;//允许答题的剩余时间
    /**
     * When true, choosing not to save in the exit dialog keeps the local records, saved page and
     * saved time as they are.
     */
    private boolean isRecords;
    /**
     * Passed with paperMode to the adapter through setExamInfo; defaults to "0" when the extra is
     * absent.
     */
    private String matchTime;
    private int startIndex;//启动的页码，跟currentIndex不一样
    /**
     * 允许的答题时间
     */
    private int timeLimit;
    /**
     * Shown in the header until the first question's type name replaces it, and written into every
     * local record as typeName.
     */
    private String paperType;
    private String paperName;
    private String paperId;//试卷id
    private String extraTag;
    /**
     * Mode string from the "ZuoTiMoShi" extra, default "3". Modes 1, 2 and 3 count up, and all
     * other modes count down; on timeout, mode 6 opens the daily exercise detail screen instead of
     * the report.
     */
    private String paperMode;
    private String subjectTag;
    /**
     * 考试总题数
     */
    private int totalQuestions;
    /**
     * 来源id
     */
    private int sourceId;
    /**
     * Running number written into each record's data0; it is only changed inside executor tasks,
     * so the single worker thread assigns it in submission order.
     */
    private int answerCounter;
    private int subjectId;
    private String examId;
    /**
     * Chooses the chapter loader when true and loadPaper when false; readArguments sets it from
     * "isZuJuan" with true as the default.
     */
    private boolean isOnline = false;
    /**
     * Formats second counts as HH:mm:ss durations; initView gives it the GMT+0 zone so the local
     * offset is not added.
     */
    private SimpleDateFormat timeFormat;
    /**
     * When true the paper is read from the cached paper.txt instead of the network, even when
     * online.
     */
    private boolean isPaperLocal;
    /**
     * Set once the paper JSON is parsed; page handling, collection and the answer card all read
     * its question list.
     */
    private PaperInfo paperInfo;
    /**
     * 103 switches confirmExit to a message with empty button labels; any other value shows the
     * save / don't-save choice.
     */
    int whereCode = 101;
    int fourColumnId;
    private int chapterOneId;
    private int chapterTwoId;
    private PaperContentAdapter contentAdapter;
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * One worker thread, so question records are inserted in the same order the loop in
     * loadQuestions queues them.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(1);

    /**
     * Writes the adapter's pending answer only after messageHandler has marked it submitted. It
     * stores the summary LocalDao builds for pendingIndex, then clears the flag so the same answer
     * is not saved again on the next page change or pause.
     */
    private void saveCurrentAnswer() {
        if (contentAdapter.isSubmitted()) {
            contentAdapter.applyPendingAnswers(pendingIndex);
            Map<Integer, String> answerTextMap = new HashMap<>();
            String answerText = LocalDao.buildAnswerSummary(activity, pendingIndex);
            answerTextMap.put(pendingIndex, answerText);
            saveAnswers(answerTextMap);
            contentAdapter.setSubmitted(false);
        }
    }

    /**
     * Drives countdownTask; it is scheduled once from startTimer and cancelled on expiry or in
     * onDestroy.
     */
    Timer countdownTimer = new Timer();
    /**
     * Drives elapsedTask from the moment loadQuestions completes, counting seconds spent on the
     * current question.
     */
    Timer elapsedTimer = new Timer();

    /**
     * Ticks once a second after a one-second delay. It either adds to or takes from remainingTime,
     * shows the new value, and handles the end of a count-down.
     */
    TimerTask countdownTask = new TimerTask() {
        @Override
        public void run() {
            // 产生效果，计时器在线程中，不能直接修改
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Ticks do nothing once the activity is finishing, so a late tick cannot open
                    // a second report.
                    if (!isPaused && !isFinishing()) {
                        // Example: in mode "3" with remainingTime 59, the tick shows 00:01:00.
                        if (isCountUp()) {
                            remainingTime = remainingTime + 1;
                            Date date = new Date(remainingTime * 1000);
                            llPaperTime.setTvTime(timeFormat.format(date));
                        } else {
                            remainingTime = remainingTime - 1;
                            Date date = new Date(remainingTime * 1000);
                            llPaperTime.setTvTime(timeFormat.format(date));
                            // Fires on the tick that takes remainingTime from 0 to -1. The timer
                            // is cancelled first, so this block runs only once.
                            if (remainingTime < 0) {
                                countdownTimer.cancel();
                                llPaperTime.setTvTime("");
                                // At this point remainingTime is -1, so the time used is timeLimit
                                // + 1 seconds. Example: a 3600-second limit reports 01:00:01.
                                Date usetime = new Date((timeLimit - remainingTime) * 1000);
                                Long paperTime = System.currentTimeMillis();
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                final String paperDate = sdf.format(new Date(paperTime));
                                Intent intent;
                                // The report intent carries the same paper extras as the answer
                                // card, with "IsBaoCun" 0.
                                if (TextUtils.equals("" + paperMode, "6")) {
                                    intent = new Intent(PaperActivity.this, TiKuDailyExercisesDetailActivity.class);
                                } else {
                                    intent = new Intent(PaperActivity.this, PaperReportActivity.class);
                                }
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("kaoshi_data", paperInfo);
                                bundle.putString("paperName", paperName);
                                bundle.putString("paperId", paperId);
                                bundle.putString("rId", "" + examId);
                                bundle.putInt("allNum", totalQuestions);
                                bundle.putInt("kaoshiTime", remainingTime);
                                bundle.putString("time", timeFormat.format(usetime));
                                bundle.putString("paperType", paperType);
                                bundle.putString("ZuoTiMoShi", "" + paperMode);
                                bundle.putInt("IsBaoCun", 0);
                                intent.putExtras(bundle);
                                // In mode 6, or with no connection, the report opens at once and
                                // nothing is submitted.
                                if (TextUtils.equals("" + paperMode, "6") || !NetworkUtils.isConnected(PaperActivity.this)) {
                                    startActivity(intent);
                                    finish();
                                } else {
                                    // Kept so that onRequestSuccess case 5 can add the server's
                                    // rId and start the report once the commit answers.
                                    timeoutReport = intent;
                                    // Flushes selections the adapter still holds, then any pending
                                    // answer, so the submitted JSON holds the latest choices.
                                    if (contentAdapter.getSelectedAnswers().size() > 0) {
                                        saveSelectedOptions(contentAdapter.getSelectedAnswers());
                                        contentAdapter.clearSelectedAnswers();
                                    }
                                    saveCurrentAnswer();
                                    // isBaoCun 0 makes submitPaper commit with action 5, the case
                                    // onRequestSuccess handles for this timeout path.
                                    submitPaper(0);
                                }
                            }
                        }
                    }
                }
            });
        }
    };

    /**
     * Reads the extras, restores the saved page, prepares the adapter and pager, then starts
     * loading. With no network only a cached paper can load; otherwise a toast is shown and
     * nothing loads.
     */
    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        readArguments(bundle);
        isPaused = false;
        timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        // Without GMT+0, new Date(seconds * 1000) would be shifted by the device's zone offset and
        // show the wrong HH:mm:ss.
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        // The page saved by confirmExit's save button is used unless a 1-based start page came in
        // the extras. Example: startIndex 3 gives currentIndex 2.
        currentIndex = AppPrefs.getIndexValue(Integer.valueOf(paperId));
        if (startIndex >= 1) {
            currentIndex = startIndex - 1;
        }
        tvExamType.setText(paperType);
        // Count-up starts at zero and count-down starts at the full limit; startTimer may then
        // replace either with a saved time.
        if (isCountUp()) {
            remainingTime = 0;
        } else {
            remainingTime = timeLimit;
        }
        contentAdapter = new PaperContentAdapter(this, activity, null,
                false, false, false, false, paperId);
        contentAdapter.setExamInfo(matchTime, paperMode);
        //是否使用本地缓存
        contentAdapter.setUseLocalCache(isPaperLocal);
        // Whatever message the adapter sends, the dialog shows the same fixed title with a button
        // that does nothing but close.
        contentAdapter.setMessageListener(new PaperContentAdapter.MessageListener() {
            @Override
            public void onMessage(String message) {
                DialogBuilder builder = new DialogBuilder(activity);
                builder.createAlertDialog()
                        .setTitle("考试还未开始，现在只能浏览试卷")
                        .setPositiveButton("", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).show(true);
            }
        });
        contentAdapter.setMessageHandler(messageHandler);
        // Keeps one page on each side of the current one built, so neighbouring questions are
        // ready when swiping.
        viewPagePaper.setOffscreenPageLimit(1);
        viewPagePaper.setAdapter(contentAdapter);
        viewPagePaper.setOnPageChangeListener(pageChangeListener);
        // The early return skips creating paperLoader, so it stays null offline.
        if (!NetworkUtils.isConnected(this)) {
            if (isPaperLocal) {
                loadLocalPaper();
            } else {
                Toast.makeText(this, R.string.play_no_connect, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        paperLoader = new QuestionPresenter(this);
        // The cached copy wins even when online; otherwise isOnline chooses between a paper load
        // and a chapter load.
        if (isPaperLocal) {
            loadLocalPaper();
        } else if (!isOnline) {
            paperLoader.loadPaper(4, fourColumnId, paperMode, paperId, sourceId, 0, examId, 0);
        } else {
            paperLoader.loadChapterPaper(0, fourColumnId, paperMode, chapterOneId, chapterTwoId);
        }
    }

    /**
     * Wires the header buttons and the more-popup. collectRequester must exist before the popup's
     * collect option is used.
     */
    @Override
    public void initData() {
        collectRequester = new CollectPresenter(this);
        llPaperTime.setVisibility(View.VISIBLE);
        tvPaperBack.setOnClickListener(this);
        tvDraft.setOnClickListener(this);
        ivMore.setOnClickListener(this);
        tvAnswer.setOnClickListener(this);
        morePopup = new PaperActionPopup(this);
        morePopup.setListener(new PaperActionPopup.OnPaperActionListener() {
            @Override
            public void onPaperOptionClick(int option) {
                //收藏和取消收藏
                if (option == 0) {
                    // Collection toggles on the current question's stored shoucangId. A positive
                    // id is removed with code 3, and otherwise it is added with code 2.
                    // onRequestSuccess cases 3 and 2 then update the record and the popup.
                    SubjectRecord record = LocalDao.getQuestion(activity, currentSbjId());
                    if (record.shoucangId > 0) {
                        collectRequester.removeCollection(3, record.shoucangId);
                    } else {
                        collectRequester.addCollection(2, currentSbjId(), paperId, "" + paperMode, currentLanMuId());
                    }
                } else {
                    // Any option other than 0 only shows a toast; no request is sent.
                    showToast("纠错成功");
                }
            }
        });
    }


    /**
     * Copies launch extras into fields, with a default for each missing key. A null bundle leaves
     * every field at its initial value.
     */
    protected void readArguments(Bundle bundle) {
        if (bundle != null) {
            whereCode = bundle.getInt("whereCode", whereCode);
            fourColumnId = bundle.getInt("fourColumnId", 0);
            paperMode = bundle.getString("ZuoTiMoShi", "3");
            paperName = bundle.getString("paperName", "");
            chapterOneId = bundle.getInt("ZhangJieOneId", 0);
            chapterTwoId = bundle.getInt("ZhangJieTwoId", 0);
            startIndex = bundle.getInt("currentIndex", 0);
            timeLimit = bundle.getInt("timeLimit", 0);
            paperType = bundle.getString("paperType", "");
            paperId = bundle.getString("paperId", "0");
            subjectId = bundle.getInt("subjectID", 0);
            subjectTag = bundle.getString("eDirID", "0");
            // Defaults to true, so a launch without "isZuJuan" goes to the chapter loader.
            isOnline = bundle.getBoolean("isZuJuan", true);
            examId = bundle.getString("rId", "0");
            isRecords = bundle.getBoolean("isRecords", false);
            // The current value of sourceId is the fallback, so a missing "IsReDo" keeps 0.
            sourceId = bundle.getInt("IsReDo", sourceId);
            matchTime = bundle.getString("matchTime", "0");
            isPaperLocal = bundle.getBoolean("isPaperLocal", false);
            // The extra is in minutes and the timer works in seconds. Example: 90 becomes 5400.
            timeLimit = timeLimit * 60;
        }
    }

    /**
     * Routes header clicks: the more-popup, the draft dialog, the answer card, and the exit dialog
     * for the back button.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_paper_more:
                if (morePopup != null) {
                    morePopup.update();
                    // Drops the popup below the more icon, shifted 200 pixels to the right.
                    morePopup.showAsDropDown(ivMore, 200, 0);
                }
                break;
            case R.id.tv_paper_draft:
                DraftDialog draftDialog = new DraftDialog(activity);
                draftDialog.show();
                break;
            case R.id.tv_paper_answer:
                openPaperCard();
                break;
            case R.id.tv_paper_back:
                confirmExit();
                break;
        }
    }

    /**
     * Posts to messageHandler, so the file read runs on the main thread after initView returns.
     * Its text then goes through the same JSON path as a network load.
     */
    private void loadLocalPaper() {
        messageHandler.post(new Runnable() {
            @Override
            public void run() {
                // Any failure reading the folder or file is caught and dropped, so no paper is
                // shown and no message appears.
                try {
                    String folder = PaperDao.getLocalPath(activity, paperId);
                    String localPaper = FileUtils2.readFile(folder + "/paper.txt");
                    onRequestSuccess(MSG_SHOW_LOCAL_PAPER, localPaper);
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * One entry point for presenter results and the cached paper, keyed by action code. Results
     * that arrive after the activity starts finishing are ignored.
     */
    @Override
    public void onRequestSuccess(int action, Object data) {
        if (isFinishing()) {
            return;
        }
        super.onRequestSuccess(action, data);
        switch (action) {
            // Both codes carry paper JSON. A parse failure would throw here, since only
            // JsonSyntaxException in case 5 is caught.
            case 0:
            case MSG_SHOW_LOCAL_PAPER:
                paperInfo = new Gson().fromJson(String.valueOf(data),
                        PaperInfo.class);
                loadQuestions(paperInfo);
                break;
            // Collect succeeded: the new shoucangId is stored on the current question's local
            // record, and the popup is refreshed.
            case 2:
                if (data == null) {
                    return;
                }
                PaperCollectInfo collectData = (PaperCollectInfo) data;
                LocalDao.setFavoriteId(activity, currentSbjId(), collectData.getShouCangId());
                updateMenuState();
                break;
            // Collection removed: the stored id is reset to 0, which updateMenuState reads as not
            // collected.
            case 3:
                LocalDao.setFavoriteId(activity, currentSbjId(), 0);
                updateMenuState();
                break;
            // Reached after the save path of confirmExit commits; the caller gets result -1 and
            // the session closes.
            case 1:
                setResult(-1);
                finish();
                break;
            // Timed-out submission answered. The server's rid replaces the "rId" extra when the
            // JSON parses; otherwise the intent keeps examId. Either way the report opens and this
            // screen closes.
            case 5:
                try {
                    timeoutReport.putExtra("rId", new Gson().fromJson(String.valueOf(data), UploadAnswerInfo.class).getRid());
                } catch (JsonSyntaxException e) {
                }
                startActivity(timeoutReport);
                finish();
                break;
        }
    }

    /**
     * Sets the starting clock value, shows it, and schedules the one-second ticks. It is called
     * once, from onNext, with the numeric paper id.
     */
    private void startTimer(int paperId) {
        // A positive time saved for this paper overrides the value set in initView, which resumes
        // an interrupted session.
        if (AppPrefs.getTimeValue(paperId) > 0) {
            remainingTime = AppPrefs.getTimeValue(paperId);
        }
        // Only a count-down starts from the paper's time limit, which is also the time allowed when no extra gave one.
        if (timeLimit <= 0 && !isCountUp()) {
            if (paperInfo != null && !TextUtils.isEmpty(paperInfo.getTimeLimit())) {
                try {
                    // Example: a limit of "45" gives 2700 seconds; a value that is not a number
                    // leaves 0.
                    timeLimit = Integer.valueOf(paperInfo.getTimeLimit()) * 60;
                } catch (NumberFormatException e) {
                    timeLimit = 0;
                }
            }
            // Only a count-down with no usable saved time starts from the limit; a saved positive
            // value stays.
            if (remainingTime <= 0) {
                remainingTime = timeLimit;
            }
        }
        // Example: remainingTime 5400 shows 01:30:00.
        Date date = new Date(remainingTime * 1000);
        if (llPaperTime != null) {
            llPaperTime.setTvTime(timeFormat.format(date));
        }
        // Skipped once the activity is finishing, so no ticks are scheduled for a screen that is
        // closing.
        if (countdownTimer != null && !isFinishing()) {
            countdownTimer.schedule(countdownTask, 1000, 1000);
        }
    }

    /**
     * On an IO thread it records the start time, publishes the questions and queues their local
     * records. Then, on the main thread, it shows the counter, moves to the saved page and starts
     * the elapsed timer.
     */
    private void loadQuestions(final PaperInfo paperInfo) {
        Observable<List<PaperInfo.ZYTiKuKaoShiBean>> single = Observable
                .create(new ObservableOnSubscribe<List<PaperInfo.ZYTiKuKaoShiBean>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<PaperInfo.ZYTiKuKaoShiBean>> emitter) throws Exception {
                        // Ends without completing if the screen or the subscription is gone, or if
                        // onDestroy has shut the executor.
                        if (isFinishing() || emitter.isDisposed() || executor.isShutdown()) {
                            return;
                        }
                        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss");
                        String start = sdf.format(new Date(System.currentTimeMillis()));
                        // submitPaper later parses this value with the same pattern to work out
                        // the session length in seconds.
                        AppPrefs.setStartTime(start);
                        List<PaperInfo.ZYTiKuKaoShiBean> questions = paperInfo.getQuestions();
                        paperInfo.setQuestions(questions);
                        // The paper's own id replaces the one from the extras, and saved time,
                        // records and submission all use it from here on.
                        paperId = paperInfo.getPaperId();
                        // An empty paper emits nothing, so the timer never starts and the adapter
                        // gets no questions; onComplete still runs.
                        if (paperInfo.getQuestions().size() > 0) {
                            emitter.onNext(questions);
                        }
                        // Counts answerable items: a question with sub-questions counts as its
                        // sub-questions instead of itself. Example: ten questions, one of which
                        // has four sub-questions, gives 10 - 1 + 4 = 13.
                        totalQuestions = questions.size();
                        for (int i = 0; i < questions.size(); i++) {
                            final int j = i;
                            final PaperInfo.ZYTiKuKaoShiBean question = questions.get(i);
                            // The record write for the question is queued before those of its
                            // sub-questions, so a parent record is stored before its children.
                            executor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    answerCounter++;
                                    saveQuestionRecord(question, String.valueOf(j + 1), answerCounter);
                                }
                            });
                            // Only questions with a non-empty sub-question list get child records
                            // and change the total.
                            if (question != null && question.getSbjSubContentList() != null && question.getSbjSubContentList().size() > 0) {
                                totalQuestions--;
                                totalQuestions += question.getSbjSubContentList().size();
                                final List<PaperInfo.ZYSubContentBean> sbjSubContentList = question.getSbjSubContentList();
                                for (int k = 0; k < sbjSubContentList.size(); k++) {
                                    final int subIndex = k;
                                    executor.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            PaperInfo.ZYSubContentBean subContentBean = sbjSubContentList.get(subIndex);
                                            // The first sub-question shares its parent's number,
                                            // and each later one adds one. Example: if the parent
                                            // gets 3, its three sub-questions get 3, 4 and 5, and
                                            // the next question gets 6.
                                            answerCounter = subIndex == 0 ? answerCounter : answerCounter + 1;
                                            saveSubQuestionRecord(subContentBean, String.valueOf(subIndex + 1), answerCounter, question.getSbjId());
                                        }
                                    });
                                }
                            }
                        }
                        // Signals completion while the record writes may still be running on the
                        // executor.
                        emitter.onComplete();
                    }
                });
        // Runs on the main thread, since the chain observes on AndroidSchedulers.mainThread().
        DisposableObserver<List<PaperInfo.ZYTiKuKaoShiBean>> observer = new DisposableObserver<List<PaperInfo.ZYTiKuKaoShiBean>>() {
            @Override
            public void onComplete() {
                if (isFinishing()) {
                    return;
                }
                // Shows the 1-based page and the answerable-item total worked out in subscribe.
                tvExamOver.setText(String.valueOf(currentIndex + 1));
                tvExamTotal.setText("/" + String.valueOf(totalQuestions));
                viewPagePaper.setCurrentItem(currentIndex);
                // Starts the per-question seconds counter that saveSelectedOptions and saveAnswers
                // store as shichang.
                elapsedTimer.schedule(elapsedTask, 1000, 1000);
                updateMenuState();
            }

            @Override
            public void onError(Throwable e) {
            }

            // Receives the question list once. It starts the clock, shows the first question's
            // type, and fills the adapter.
            @Override
            public void onNext(List<PaperInfo.ZYTiKuKaoShiBean> list) {
                try {
                    // A paper id that is not a number skips the timer, and the clock stays
                    // unscheduled.
                    startTimer(Integer.valueOf(paperId));
                } catch (NumberFormatException e) {
                }
                tvExamType.setText(list.get(0).getSbjTypeName());
                hideLoading();
                contentAdapter.setQuestions(list);
            }
        };
        // subscribe runs on an IO thread, and onNext and onComplete run on the main thread.
        single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        // Added so that onDestroy can dispose the observer and drop late callbacks.
        disposables.add(observer);
        hideLoading();
    }

    /**
     * Marks the popup as collected only when the current question's local record has a positive
     * shoucangId; an empty or missing paper shows not collected.
     */
    private void updateMenuState() {
        if (paperInfo != null && paperInfo.getQuestions().size() > 0) {
            SubjectRecord record = LocalDao.getQuestion(activity, currentSbjId());
            if (record.shoucangId > 0) {
                morePopup.setCollected(true);
                return;
            }
        }
        morePopup.setCollected(false);
    }

    /**
     * Returns 0 when the paper is not loaded or currentIndex is past the list.
     */
    private int currentSbjId() {
        if (paperInfo != null && paperInfo.getQuestions() != null &&
                paperInfo.getQuestions().size() > currentIndex) {
            return paperInfo.getQuestions().get(currentIndex).getSbjId();
        }
        return 0;
    }

    /**
     * Column id of the current question for the collect request, or an empty string when there is
     * none.
     */
    private String currentLanMuId() {
        if (paperInfo != null && paperInfo.getQuestions() != null &&
                paperInfo.getQuestions().size() > currentIndex) {
            return paperInfo.getQuestions().get(currentIndex).getLanMuId();
        }
        return "";
    }

    /**
     * Called for MSG_NEXT_QUESTION. It moves one page on, or opens the answer card from the last
     * page.
     */
    private void nextQuestion() {
        if (paperInfo != null && paperInfo.getQuestions() != null &&
                paperInfo.getQuestions().size() > 0) {
            if (paperInfo == null || paperInfo.getQuestions() == null ||
                    (paperInfo.getQuestions().size() - 1) <= currentIndex) {
                openPaperCard();
            } else {
                currentIndex++;
                viewPagePaper.setCurrentItem(currentIndex);
            }
        } else {
            // With no question list, totalQuestions decides whether another page exists.
            if (currentIndex < totalQuestions - 1) {
                currentIndex++;
                viewPagePaper.setCurrentItem(currentIndex);
            } else {
                openPaperCard();
            }
        }
    }

    /**
     * Saves the page being left and sets up the page being entered. currentIndex still holds the
     * old page until onPageSelected sets it near the end.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        // Order matters here. The adapter's selections and pending answer are saved first, then
        // the counter and type for the new page are shown. After that, elapsedTime is reloaded for
        // the new page and the collect mark is refreshed.
        @Override
        public void onPageSelected(int position) {
            // Uses the newly selected page's sub-question count. With more than one sub-question,
            // selections are flushed only after the adapter marks them submitted; otherwise they
            // are flushed whenever any exist.
            if (paperInfo.getQuestions().get(position).getSbjSubContentList() != null && paperInfo.getQuestions().get(position).getSbjSubContentList().size() > 1) {
                if (contentAdapter.isSubmitted()) {
                    saveSelectedOptions(contentAdapter.getSelectedAnswers());
                    contentAdapter.clearSelectedAnswers();
                }
            } else {
                if (contentAdapter.getSelectedAnswers().size() > 0) {
                    saveSelectedOptions(contentAdapter.getSelectedAnswers());
                    contentAdapter.clearSelectedAnswers();
                }
            }
            // Clears the adapter's sub-question position before saving, so the next page starts
            // from its first sub-question.
            contentAdapter.resetSubPosition();
            saveCurrentAnswer();
            // The number LocalDao returns for the new page's question is what the counter shows.
            int answeredCount = LocalDao.getQuestionData(activity,
                    paperInfo.getQuestions().get(position).getSbjId());
            // Only when going back to a question with more than one sub-question is the sub-page
            // set from that question's sub-question count.
            if (currentIndex > position && paperInfo.getQuestions().get(position).getSbjSubContentList() != null && paperInfo.getQuestions().get(position).getSbjSubContentList().size() > 1) {
                //可以切换小页
                contentAdapter.setSubPage(position, paperInfo.getQuestions().get(position).getSbjSubContentList().size());
                // Example: with a stored value of 7 and three sub-questions, the counter shows 9.
                tvExamOver.setText(String.valueOf(answeredCount + paperInfo.getQuestions().get(position).getSbjSubContentList().size() - 1));
                tvExamTotal.setText("/" + String.valueOf(totalQuestions));
            } else {
                tvExamOver.setText(String.valueOf(answeredCount));
                tvExamTotal.setText("/" + String.valueOf(totalQuestions));
            }
            // currentIndex is updated only here, after the comparison with the old page above.
            currentIndex = position;
            if (paperInfo != null) {
                tvExamType.setText(paperInfo.getQuestions().get(position).getSbjTypeName());
            }
            // A question with several sub-questions starts from the paper's own ShiChang. Other
            // questions resume the duration stored in their local record.
            elapsedTime = paperInfo.getQuestions().get(position).getShiChang();
            if (paperInfo.getQuestions().get(position).getSbjSubContentList() == null ||
                    paperInfo.getQuestions().get(position).getSbjSubContentList().size() <= 1) {
                elapsedTime = LocalDao.getQuestionDuration(activity,
                        paperInfo.getQuestions().get(position).getSbjId());
            }
            updateMenuState();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Modes 1, 2 and 3 count up; any other mode, including null, counts down.
     */
    private boolean isCountUp() {
        return TextUtils.equals("" + paperMode, "1") || TextUtils.equals("" + paperMode, "2")
                || TextUtils.equals("" + paperMode, "3");
    }

    public void openPaperCard() {
        String time;
        // Counting up, the timer holds the time used; counting down, the time left.
        Date date = new Date((isCountUp() ? remainingTime : timeLimit - remainingTime) * 1000);
        // Example: counting down with timeLimit 3600 and remainingTime 3000 gives 00:10:00.
        time = timeFormat.format(date);
        Intent intent = new Intent(this, PaperCardActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("kaoshi_data", paperInfo);
        bundle.putBoolean("isJieXi", false);
        bundle.putBoolean("isPaperLocal", isPaperLocal);
        bundle.putString("paperName", paperName);
        bundle.putString("paperId", paperId);
        bundle.putString("rId", examId);
        bundle.putInt("allNum", totalQuestions);
        bundle.putInt("kaoshiTime", remainingTime);
        bundle.putString("time", time);
        bundle.putString("paperType", paperType);
        bundle.putString("ZuoTiMoShi", "" + paperMode);
        bundle.putInt("IsBaoCun", 0);
        bundle.putInt("fourColumnId", fourColumnId);
        bundle.putBoolean("isPaperLocal", isPaperLocal);
        intent.putExtras(bundle);
        // Request code 1 is the one onActivityResult checks before jumping to the question the
        // card returns.
        startActivityForResult(intent, 1);
    }

    /**
     * Stores one question's chosen option positions as a sorted, comma-joined answer. The key is
     * the question id as a string; only the entry the loop reaches last is used, and a missing
     * record is not created.
     */
    public void saveSelectedOptions(Map<String, List<Integer>> optionPositionsMap) {
        String lastOptional = "";
        Map.Entry<String, List<Integer>> lastEntry = null;
        for (Map.Entry<String, List<Integer>> entry : optionPositionsMap.entrySet()) {
            lastEntry = entry;
        }
        if (lastEntry == null) {
            return;
        }
        // A key that is not a number throws NumberFormatException here.
        int index = Integer.valueOf(lastEntry.getKey());
        List<Integer> optionPositions = optionPositionsMap.get(lastEntry.getKey());
        //对队列进行排序,由小到大
        Collections.sort(optionPositions, new Comparator<Integer>() {
            @Override
            public int compare(Integer o1, Integer o2) {
                return o1.compareTo(o2);
            }
        });
        // Example: positions [2, 0] become "0,2".
        lastOptional = PaperContentAdapter.joinIntegers(optionPositions, ",");

        SubjectRecord subjectRecord = new SubjectRecord();
        subjectRecord.serverId = index;
        subjectRecord.answer = lastOptional;
        subjectRecord.shichang = elapsedTime;
        // No selection is stored as "-1", the same value a new objective question's record starts
        // with.
        if (TextUtils.isEmpty(lastOptional)) {
            subjectRecord.answer = "-1";
        }
        // Only existing records are updated, so answers for ids never loaded are dropped.
        if (LocalDao.hasQuestion(activity, subjectRecord.serverId)) {
            subjectRecord.updateAnswer(activity);
        }
    }

    /**
     * Stores a text answer summary for one question id, with the current elapsed seconds; a null
     * summary is stored as an empty string.
     */
    public void saveAnswers(Map<Integer, String> questionAnswerMap) {
        //只保存最后一个
        Map.Entry<Integer, String> lastEntry = null;
        for (Map.Entry<Integer, String> entry : questionAnswerMap.entrySet()) {
            lastEntry = entry;
        }
        if (lastEntry == null) {
            return;
        }
        int index = lastEntry.getKey();
        SubjectRecord subjectRecord = new SubjectRecord();
        subjectRecord.serverId = index;
        // The answer is never null in the record; a null summary becomes "".
        if (lastEntry.getValue() == null) {
            subjectRecord.answer = "";
        } else {
            subjectRecord.answer = lastEntry.getValue();
        }
        subjectRecord.shichang = elapsedTime;
        // As with option answers, only an existing record is updated.
        if (LocalDao.hasQuestion(activity, subjectRecord.serverId)) {
            subjectRecord.updateAnswer(activity);
        }
    }

    /**
     * Builds the full local record for a top-level question and inserts it, or overwrites it if
     * one with that id exists. It runs on the executor thread.
     */
    public void saveQuestionRecord(PaperInfo.ZYTiKuKaoShiBean question, String pos, int answerCounter) {
        // Does nothing when there is no paper id, since titleId needs a number.
        if (TextUtils.isEmpty(paperId)) {
            return;
        }
        SubjectRecord subjectRecord = new SubjectRecord();
        Date date = new Date(timeLimit * 1000);
        subjectRecord.serverId = question.getSbjId();
        subjectRecord.titleId = Integer.valueOf(paperId);
        subjectRecord.typeName = paperType;
        subjectRecord.shoucangId = question.getShouCangId();
        subjectRecord.shichang = question.getShiChang();
        subjectRecord.data2 = 0;
        subjectRecord.allNum = String.valueOf(totalQuestions);
        subjectRecord.allTime = timeFormat.format(date);
        // Types up to 4 start unanswered as "-1", and higher types start as an empty answer.
        if (question.getSbjType() <= 4) {
            subjectRecord.answer = "-1";
        } else {
            subjectRecord.answer = "";
        }
        subjectRecord.getScore = "";
        subjectRecord.titleType = question.getSbjType();
        subjectRecord.titleTypeName = question.getSbjTypeName();
        // pos is the 1-based page string that onActivityResult later turns back into a page index.
        subjectRecord.currentIndex = pos;
        subjectRecord.rightAnswer = question.getAnswer();
        subjectRecord.explain = question.getExplain();
        subjectRecord.score = question.getScore();
        // data1 0 marks a top-level record, and data2 0 means it has no parent. onActivityResult
        // reads both.
        subjectRecord.data0 = answerCounter;
        subjectRecord.data1 = 0;
        subjectRecord.isCommit = "0";
        subjectRecord.typeLeiId = question.getTypeLeiId();
        subjectRecord.iconPath = AppPrefs.getUserGroupId();
        // A re-opened paper overwrites every field of an existing record, so stored answers start
        // over.
        if (!LocalDao.hasQuestion(activity, question.getSbjId())) {
            subjectRecord.insert(activity);
        } else {
            subjectRecord.updateAll(activity);
        }
    }

    /**
     * Same as saveQuestionRecord for a sub-question, with data1 1 and data2 set to the parent
     * question's id. It has no empty-paperId check, so a non-numeric paperId throws.
     */
    public void saveSubQuestionRecord(PaperInfo.ZYSubContentBean subQuestion, String pos, int answerCounter, int parentId) {
        SubjectRecord subjectRecord = new SubjectRecord();
        Date date = new Date(timeLimit * 1000);
        subjectRecord.serverId = subQuestion.getSbjId();
        subjectRecord.titleId = Integer.valueOf(paperId);
        subjectRecord.typeName = paperType;
        subjectRecord.allNum = String.valueOf(totalQuestions);
        subjectRecord.allTime = timeFormat.format(date);
        if (subQuestion.getSbjType() <= 4) {
            subjectRecord.answer = "-1";
        } else {
            subjectRecord.answer = "";
        }
        subjectRecord.getScore = "";
        subjectRecord.score = subQuestion.getScore();
        subjectRecord.titleType = subQuestion.getSbjType();
        subjectRecord.currentIndex = pos;
        subjectRecord.rightAnswer = subQuestion.getAnswer();
        subjectRecord.isCommit = "0";
        // data1 1 tells onActivityResult to jump through the parent record named by data2.
        subjectRecord.data1 = 1;
        subjectRecord.data0 = answerCounter;
        subjectRecord.data2 = parentId;
        subjectRecord.iconPath = AppPrefs.getUserGroupId();
        if (!LocalDao.hasQuestion(activity, subQuestion.getSbjId())) {
            subjectRecord.insert(activity);
        } else {
            subjectRecord.updateAll(activity);
        }
    }

    /**
     * Asks whether to keep this attempt. Not saving can wipe local progress and closes the screen;
     * saving stores the position and time, then commits with isBaoCun 1.
     */
    private void confirmExit() {
        String content = "是否保存本次做题记录";
        String leftString = "不保存";
        String rightString = "保存";
        // whereCode 103 changes the message and sets both button labels to empty strings.
        if (whereCode == 103) {
            content = "我们将会为您保存记录，考试结束前可以返回继续答题";
            leftString = "";
            rightString = "";
        }
        DialogBuilder builder = new DialogBuilder(activity);
        builder.createAlertDialog()
                .setMessage(content)
                .setNegativeButton(leftString, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a paper id nothing can be cleared, so the screen just closes.
                        if (TextUtils.isEmpty(paperId)) {
                            finish();
                            return;
                        }
                        // Clears the question records, saved page and saved time, and resets time
                        // and madeNum for a paper record that exists; any error in that last step
                        // is ignored.
                        if (!isRecords) {
                            LocalDao.deleteQuestions(activity, Integer.valueOf(paperId));
                            AppPrefs.setIndexValue(Integer.valueOf(paperId), 0);
                            AppPrefs.setTimeValue(Integer.valueOf(paperId), 0);
                            TikuRecord tikuRecord = new TikuRecord();
                            tikuRecord.serverId = Integer.valueOf(paperId);
                            tikuRecord.time = "";
                            tikuRecord.madeNum = 0;
                            try {
                                if (LocalDao.hasPaper(activity, Integer.valueOf(paperId))) {
                                    tikuRecord.updateTime(activity);
                                }
                            } catch (Exception e) {
                            }
                        }
                        setResult(-1);
                        finish();
                    }
                })
                .setPositiveButton(rightString, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Saved before submitting, so initView and startTimer can resume from here
                        // next time even if the commit fails.
                        if (!TextUtils.isEmpty(paperId)) {
                            AppPrefs.setIndexValue(Integer.valueOf(paperId), currentIndex);
                            AppPrefs.setTimeValue(Integer.valueOf(paperId), remainingTime);
                        }
                        // Commits with action 1; onRequestSuccess case 1 then closes the screen.
                        submitPaper(1);
                    }
                }).show(true);
    }

    /**
     * Sends every local answer of the paper, built by LocalDao as JSON, with start and end times,
     * the 1-based page and the duration in seconds. isBaoCun 1 sends action 1 and any other value
     * sends action 5.
     */
    private void submitPaper(int isBaoCun) {
        // Offline, it only shows a toast. A timeout in this state leaves the screen open with the
        // timer cancelled.
        if (!NetworkUtils.isConnected(this)) {
            showToast(getResources().getString(R.string.play_no_connect));
            return;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss");
        String endTime = sdf.format(new Date(System.currentTimeMillis()));
        // Built from the local records, so answers must be saved first; this is why the timeout
        // path flushes before calling here.
        JSONArray array = LocalDao.buildAnswerJson(activity, Integer.valueOf(paperId));
        submitter = new AnswerCommitter(this);
        try {
            // Example: a start of 10:00:00 and an end of 10:25:30 on the same day give a duration
            // of 1530.
            submitter.commitPaperAnswers(isBaoCun == 1 ? 1 : 5,
                    AppPrefs.getStartTime(),
                    endTime,
                    paperId,
                    array,
                    isBaoCun,
                    currentIndex + 1,
                    "" + paperMode, "" + (sdf.parse(endTime).getTime() - sdf.parse(AppPrefs.getStartTime()).getTime()) / 1000,
                    examId);
        } catch (ParseException e) {
            // If either time string does not parse in that pattern, the same commit is sent with
            // an empty duration.
            submitter.commitPaperAnswers(isBaoCun == 1 ? 1 : 5,
                    AppPrefs.getStartTime(),
                    endTime,
                    paperId,
                    array,
                    isBaoCun,
                    currentIndex + 1,
                    "" + paperMode, "",
                    examId);
        }
    }

    /**
     * The back key always goes through the exit dialog and is consumed, so the screen never closes
     * without the save choice.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * paperLoader stays null when initView returns early offline; submitter is created anew on
     * each submitPaper call.
     */
    QuestionPresenter paperLoader;
    AnswerCommitter submitter;
    CollectPresenter collectRequester;
    /**
     * Seconds spent on the current question. elapsedTask adds to it, onPageSelected and
     * MSG_SHOW_LOCAL_PAPER reset it, and the answer savers store it as shichang.
     */
    private int elapsedTime = 0;

    /**
     * Result 2 from the answer card jumps to the question whose id it returns, and result 3 closes
     * this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 2) {
            if (requestCode == 1) {
                int index = data.getIntExtra("datika_sbjId", -1);
                SubjectRecord subjectRecord = LocalDao.getQuestion(activity, index);
                // For a top-level record, the stored 1-based position gives the page. Example: "5"
                // gives page 4.
                if (subjectRecord.data1 == 0) {
                    try {
                        currentIndex = Integer.valueOf(subjectRecord.currentIndex) - 1;
                    } catch (NumberFormatException e) {
                    }
                    viewPagePaper.setCurrentItem(currentIndex);
                } else {
                    // For a sub-question, its own position gives the sub-page, and its parent's
                    // position gives the page. Example: a sub-question at "2" under a parent at
                    // "5" opens page 4, sub-page 1.
                    int subIndex = 0;
                    try {
                        subIndex = Integer.valueOf(subjectRecord.currentIndex) - 1;
                    } catch (NumberFormatException e) {
                    }
                    SubjectRecord parentSubject = LocalDao.getQuestion(activity, subjectRecord.data2);
                    try {
                        currentIndex = Integer.valueOf(parentSubject.currentIndex) - 1;
                    } catch (NumberFormatException e) {
                    }
                    viewPagePaper.setCurrentItem(currentIndex);
                    // Set after the page change, so onPageSelected's sub-page reset is overridden.
                    contentAdapter.setSubPage(currentIndex, subIndex);
                }
            }
        } else if (resultCode == 3) {
            // Result 3 from the card ends the session without any further saving here.
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.paper_activity;
    }

    /**
     * Flushes selections and any pending answer into the local records before the screen is left
     * or covered.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (contentAdapter.getSelectedAnswers().size() > 0) {
            saveSelectedOptions(contentAdapter.getSelectedAnswers());
            contentAdapter.clearSelectedAnswers();
        }
        saveCurrentAnswer();
        MobclickAgent.onPause(this);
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

    /**
     * Stops both timers and ends the subscriptions. shutdown lets record writes already queued
     * finish but accepts no new ones, which loadQuestions checks.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        countdownTimer.cancel();
        elapsedTimer.cancel();
        executor.shutdown();
        UMShareAPI.get(this).release();
        if (disposables != null) {
            disposables.dispose();
        }
    }

    /**
     * Adds one second on the main thread for each tick, and does nothing while isPaused is set.
     */
    TimerTask elapsedTask = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isPaused) {
                        elapsedTime++;
                    }
                }
            });
        }
    };

    /**
     * Created with no looper argument while the activity is built, so it runs on the main thread;
     * the adapter sends it answer, page and navigation messages.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Holds the adapter's selections and marks them submitted; arg2 becomes
                // pendingIndex, which saveCurrentAnswer writes on the next page change, pause or
                // timeout.
                case MSG_UPDATE_ANSWER:
                    contentAdapter.setPendingAnswers((Map<String, List<Integer>>) msg.obj);
                    pendingIndex = msg.arg2;
                    contentAdapter.setSubmitted(true);
                    break;
                // arg1 is passed to the adapter with the pager it came with.
                case MSG_RESTORE_PAGE:
                    ViewPager pager = (ViewPager) msg.obj;
                    contentAdapter.advanceOrFinish(pager, msg.arg1,0);
                    break;
                // Starts the elapsed count over and shows the value LocalDao returns for question
                // id arg1 against the total.
                case MSG_SHOW_LOCAL_PAPER:
                    elapsedTime = 0;
                    int questionNum = LocalDao.getQuestionData(activity, msg.arg1);
                    tvExamOver.setText("" + questionNum);
                    tvExamTotal.setText("/" + String.valueOf(totalQuestions));
                    break;
                case MSG_NEXT_QUESTION:
                    nextQuestion();
                    break;
            }
        }
    };

    /**
     * Question key for the answer held since the last MSG_UPDATE_ANSWER; it is valid only while
     * the adapter's submitted flag is set.
     */
    private int pendingIndex;
    /**
     * Null until a count-down expires online outside mode 6.
     */
    private Intent timeoutReport;
}
