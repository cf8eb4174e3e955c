/*
 * Shows a paper's questions for review in a ViewPager. The question list is first narrowed on a
 * background thread: to one target question, to the questions answered wrongly, or left whole.
 * loadQuestions hands the narrowed list to PaperContentAdapter and writes one local SubjectRecord
 * per question and sub-question through a single-thread executor. When loading completes, it jumps
 * to the saved, requested or reported position. Page listeners keep the "n/total" counter and the
 * favorite state in step with currentPosition, which getCurrentSbjId and the collect actions read.
 * Adapter events arrive as Handler messages, and presenter results come back by request type
 * through onRequestSuccess.
 */
package com.caldalia.activity.paper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.caldalia.R;
import com.caldalia.adapter.PaperContentAdapter;
import com.caldalia.config.AppPrefs;
import com.caldalia.base.BaseActivity;
import com.caldalia.been.ErrorInfo;
import com.caldalia.been.PaperCollectInfo;
import com.caldalia.been.PaperInfo;
import com.caldalia.been.ZYDoMsgBean;
import com.caldalia.been.ZYErrorsBean;
import com.caldalia.been.ZYErrorsItemListBean;
import com.caldalia.customview.ZYTiKuCountDownView;
import com.caldalia.customview.DraftDialog;
import com.caldalia.customview.PaperActionPopup;
import com.caldalia.presenter.AnswerCommitter;
import com.caldalia.presenter.CollectPresenter;
import com.caldalia.presenter.QuestionPresenter;
import com.caldalia.contract.ErrorsContract;
import com.caldalia.provider.LocalDao;
import com.caldalia.provider.SubjectRecord;
import com.caldalia.utils.NetworkUtils;
import com.caldalia.utils.StringUtils;
import com.caldalia.utils.ToastUtils;
import com.caldalia.utils.DialogBuilder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Presenter results arrive through onRequestSuccess and the ErrorsContract.View2 callbacks; of the
 * View2 methods below, only showMessageResult acts.
 */
public class PaperAnalysisActivity extends BaseActivity implements ErrorsContract.View2 {
    @BindView(R.id.tv_paper_back)
    TextView tvPaperBack;
    @BindView(R.id.tv_paper_exam_over)
    TextView tvExamOver;
    @BindView(R.id.tv_paper_exam_total)
    TextView tvExamTotal;
    @BindView(R.id.tv_paper_exam_type)
    TextView tvExamType;
    @BindView(R.id.ll_paper_time)
    ZYTiKuCountDownView llPaperTime;
    @BindView(R.id.tv_paper_answer)
    TextView tvAnswer;
    @BindView(R.id.iv_paper_more)
    ImageView ivMore;
    @BindView(R.id.tv_paper_draft)
    TextView tvDraft;
    @BindView(R.id.view_page_paper)
    ViewPager viewPagePaper;
    /**
     * isRecords chooses which wrong-answer test loadQuestions applies. isError chooses the adapter
     * flag and is passed on to the answer card.
     */
    private boolean isRecords, isError = false;
    private int totalCount;
    /**
     * Not read here except to be passed on when the finish dialog restarts this activity.
     */
    int whereCode = 101;
    /**
     * durationSeconds is the "time" extra in minutes times 60. loadedCount is the running number
     * given to records as data0 and is changed only on the executor thread. pendingRecordId is the
     * record id carried by handler message 2.
     */
    private int durationSeconds, reportSbjId, loadedCount, pendingRecordId;
    private PaperInfo paperInfo;
    private PaperContentAdapter contentAdapter;
    /**
     * Zero-based page index of the question on screen. getCurrentSbjId, getCurrentLanMuId and the
     * answer-card jumps read or set it.
     */
    private Integer currentPosition = 0;
    private String paperId, score, paperType, paperName, targetSbjId;
    private String rId;
    /**
     * With 1, loadQuestions keeps only wrongly answered questions. With 2, the saved page index is
     * not restored. Any other value keeps every question.
     */
    private int isWrong;
    /**
     * Runs record writes one at a time in submission order; loadQuestions shuts it down, so it
     * serves a single load per activity instance.
     */
    private ExecutorService workerExecutor = Executors.newFixedThreadPool(1);
    /**
     * Set during loading when any kept question has sub-questions, and passed to the answer card.
     */
    private boolean hasSubQuestions = false;
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Formats durations as HH:mm:ss; initView creates it before loading starts, and the record
     * writers need it.
     */
    private SimpleDateFormat timeFormat;
    private String answerMode;
    /**
     * startIndex is the 1-based "currentIndex" extra, or -1 when absent. answerCount is written
     * into saved answers as their duration and is reset by handler message 4.
     */
    private int startIndex, answerCount;
    /**
     * 做题模式
     */
    public static final int MODE_ANALYSIS = 3, MODE_REVIEW = 4;
    
    /**
     * True when the counter shows the last question of a full batch; a successful answer commit
     * then schedules the finish dialog.
     */
    boolean isAutoFinish = false;//判断是否自动完成
    CollectPresenter collectPresenter;
    QuestionPresenter recordPresenter;
    AnswerCommitter errorPresenter;
    PaperActionPopup moreMenu;
    /**
     * Questions of the next error-list page, filled by request type 4 and used by the finish
     * dialog's continue button.
     */
    List<PaperInfo.ZYTiKuKaoShiBean> wrongQuestions;
    private boolean isLastPage = false;// 标识是最后一页
    private boolean isScrolling = false;// 是否在翻页
    private boolean canShowFinish = true;// 能否显示完成了练习的提示
    private boolean isVip = false;// 是否为vip
    /**
     * Makes sure the next error-list page is requested only once per activity.
     */
    private boolean errorListRequested = false;// 已请求下一批错题
    /**
     * 0x65 is 101, the same what value that onRequestSuccess posts after an answer commit.
     */
    private static final int MSG_SHOW_FINISH_DIALOG = 0x65;
    private boolean isLocalPaper = false;

    @Override
    public int getLayoutId() {
        return R.layout.paper_activity;
    }

    @Override
    public void initView() {
        // Runs first because the steps below read paperId, startIndex, isError, isLocalPaper and
        // the other extras.
        parseArguments(getIntent().getExtras());
        // A batch counts as full when the narrowed question list has exactly this many entries;
        // the finish dialog and the next-page request depend on it.
        pageSize = 100;
        recordPresenter = new QuestionPresenter(this);
        timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        // With GMT+0, formatting a Date built from N milliseconds shows elapsed time. For example,
        // a "time" extra of 90 gives 5400 seconds, which formats as 01:30:00.
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));

        // Restores the last saved page for this paper unless isWrong is 2; Integer.valueOf
        // requires paperId to be numeric, and its default is "0".
        if(isWrong != 2) {
            currentPosition = AppPrefs.getIndexValue(Integer.valueOf(paperId));
        }
        // An explicit "currentIndex" wins over the saved page. For example, 5 selects page 4,
        // while the default -1 leaves the saved value.
        if(startIndex >= 1) {
            currentPosition = startIndex -1;
        }
        errorPresenter = new AnswerCommitter(this);
        //考试类型
        tvExamType.setText(paperType);

        // The fourth adapter argument is false for error mode and true otherwise; every other
        // argument is the same in both branches.
        if (isError) {
            contentAdapter = new PaperContentAdapter(this, activity,null, false, isRecords, isError, isVip ? 1 : 0,paperId);
        } else {
            contentAdapter = new PaperContentAdapter(this, activity, null, true, isRecords, isError, isVip ? 1 : 0,paperId);
        }
        contentAdapter.setUseLocalCache(isLocalPaper);
        // Lets the adapter send messages 2, 3 and 4 to the handler below.
        contentAdapter.setMessageHandler(handler);
        contentAdapter.setAnswerListener(new PaperContentAdapter.AnswerListener() {
            @Override
            public void onAnswer(String answer, PaperInfo.ZYTiKuKaoShiBean item) {
                // Request type 1 comes back in onRequestSuccess case 1, which turns on analysis
                // display and may schedule the finish dialog.
                errorPresenter.commitAnswer(1, item.getSbjId(), item.getSbjType(),
                        answer, item.getRid());
            }
        });

        // pageSelectListener is the single listener set here, and pageScrollListener is added to
        // the listener list; ViewPager calls both on every page event.
        viewPagePaper.setOffscreenPageLimit(1);
        viewPagePaper.setAdapter(contentAdapter);
        viewPagePaper.setOnPageChangeListener(pageSelectListener);
        viewPagePaper.addOnPageChangeListener(pageScrollListener);

        // Loading runs only online or for a locally stored paper; otherwise the method returns
        // before the counter views are hidden.
        if (NetworkUtils.isNetworkConnected(this) || isLocalPaper) {
            loadQuestions(paperInfo);
        } else {
            Toast.makeText(this, R.string.play_no_connect, Toast.LENGTH_SHORT).show();
            return;
        }

        // When a single target question is shown, the "n/total" counter is hidden.
        if(!TextUtils.isEmpty(targetSbjId)) {
            tvExamOver.setVisibility(View.GONE);
            tvExamTotal.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        // Results of collect requests come back as request types 2 and 3.
        collectPresenter = new CollectPresenter(this);
        //计时器
        llPaperTime.setVisibility(View.GONE);
        //Views
        tvPaperBack.setOnClickListener(this);
        tvDraft.setOnClickListener(this);
        ivMore.setOnClickListener(this);
        tvAnswer.setOnClickListener(this);

        moreMenu = new PaperActionPopup(this);
        moreMenu.setListener(new PaperActionPopup.OnPaperActionListener() {
            @Override
            public void onPaperOptionClick(int index) {
                // Option 0 toggles the favorite: a stored favorite id above 0 means it is
                // collected and gets removed (type 3); otherwise it is added (type 2).
                if (index == 0) {
                    int shoucangId = LocalDao.getQuestion(activity, getCurrentSbjId()).shoucangId;
                    if (shoucangId > 0) {
                        collectPresenter.removeCollection(3, shoucangId);
                    } else {
                        collectPresenter.addCollection(2, getCurrentSbjId(), paperId, "" + answerMode,
                                getCurrentLanMuId());
                    }
                } else {
                    // The other option only shows a toast and sends nothing.
                    showToast("纠错成功");
                }
            }
        });

    }

    /**
     * 获取intent的参数
     *
     * @param bundle
     */
    public void parseArguments(Bundle bundle) {
        // With no extras every field keeps its default, and paperInfo stays null.
        if (bundle != null) {
            pageNum = bundle.getInt("pageIndex", pageNum);
            whereCode = bundle.getInt("whereCode", whereCode);
            // loadQuestions reads this paper and replaces its question list with the narrowed one.
            paperInfo = (PaperInfo)bundle.getSerializable("kaoshi_data");
            paperId = bundle.getString("paperId", "0");
            rId = bundle.getString("rId", "0");
            score = bundle.getString("score", "");
            isWrong = bundle.getInt("isWrong", 1);
            paperType = bundle.getString("paperType", "");
            paperName = bundle.getString("paperName", "");
            startIndex = bundle.getInt("currentIndex", -1);
            // The extra is in minutes; it is stored in seconds for the record writers.
            durationSeconds = bundle.getInt("time", 0) * 60;
            reportSbjId = bundle.getInt("report_sbjId", 0);
            answerMode = bundle.getString("ZuoTiMoShi", "3");
            isRecords = bundle.getBoolean("isRecords", false);
            targetSbjId = bundle.getString("sbjId", "");
            isError = bundle.getBoolean("isError", isError);
            isVip = bundle.getBoolean("isVip", false);
            isLocalPaper = bundle.getBoolean("isPaperLocal", false);
        }
    }

    /**
     * Works only when the adapter is flagged as submitted. It applies the pending answers, stores
     * the local answer summary for pendingRecordId, then clears the flag so a later call does
     * nothing.
     */
    private void saveCurrentAnswer() {
        if (contentAdapter.isSubmitted()) {
            contentAdapter.applyPendingAnswers(pendingRecordId);
            Map<Integer, String> map = new HashMap<>();
            map.put(pendingRecordId, LocalDao.buildAnswerSummary(activity, pendingRecordId));
            saveAnswers(map);
            contentAdapter.setSubmitted(false);
        }
    }

    public void saveAnswers(Map<Integer, String> map) {
        // Only the last entry in the map's iteration order is used; saveCurrentAnswer passes a
        // one-entry map, and an empty map returns at once.
        Map.Entry<Integer, String> entry = null;
        for (Map.Entry<Integer, String> item : map.entrySet()) {
            entry = item;
        }
        if (entry == null) {
            return;
        }
        int sbjId = entry.getKey();
        SubjectRecord record = new SubjectRecord();
        record.serverId = sbjId;
        // A null answer is stored as an empty string.
        if (entry.getValue() == null) {
            record.answer = "";
        } else {
            record.answer = entry.getValue();
        }
        record.shichang = answerCount;
        // Only updates a record that already exists; nothing is inserted for an unknown id.
        if (LocalDao.hasQuestion(activity, record.serverId)) {
            record.updateAnswer(activity);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_paper_back:
                // Back returns RESULT_OK to the caller, the same as the hardware back key in
                // onKeyDown.
                setResult(Activity.RESULT_OK);
                finish();
                break;
            case R.id.tv_paper_draft:
                DraftDialog draftDialog = new DraftDialog(activity);
                draftDialog.show();
                break;
            case R.id.iv_paper_more:
                if (moreMenu != null) {
                    moreMenu.setFocusable(true);
                    moreMenu.setTouchable(true);
                    // Together with the two setters around it, this lets the popup close when the
                    // user touches outside it; the drop-down is shifted 200 px to the right of the
                    // more icon.
                    moreMenu.setBackgroundDrawable(new ColorDrawable(0));
                    // 设置点击外部消失
                    moreMenu.setOutsideTouchable(true);
                    moreMenu.update();
                    moreMenu.showAsDropDown(ivMore, 200, 0);
                }
                break;
            case R.id.tv_paper_answer:
                // Opens the answer card with request code 1. onActivityResult jumps to the
                // question picked there when the card returns result code 2.
                Intent intent = new Intent(this, PaperCardActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("kaoshi_data", paperInfo);
                // The card gets a boolean, true only when isWrong is 1.
                bundle.putBoolean("isWrong", isWrong == 1 ? true : false);
                bundle.putBoolean("isJieXi", true);
                bundle.putString("paperName", paperName);
                bundle.putString("paperId", paperId);
                bundle.putString("rId", rId);
                bundle.putInt("allNum", totalCount);
                bundle.putString("paperType", paperType);
                bundle.putString("score", score);
                bundle.putBoolean("isRecords", isRecords);
                bundle.putString("ZuoTiMoShi", answerMode);//作答模式
                bundle.putBoolean("isHasXiaoTi", hasSubQuestions);
                bundle.putBoolean("isError", isError);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestSuccess(int requestType, Object entry) {
        super.onRequestSuccess(requestType, entry);
        switch (requestType) {
            case 1:
                contentAdapter.setAnalysis(true);
                if (isAutoFinish) {//判断是不是自动完成
                    // Message 101 equals MSG_SHOW_FINISH_DIALOG, so the finish dialog shows 3
                    // seconds after a commit on the last question of a full batch; onDestroy
                    // removes it if still pending.
                    Message message = handler.obtainMessage();
                    message.what = 101;
                    handler.sendMessageDelayed(message, 3000);
                }
                break;
            case 2: // 添加收藏成功
                if (entry == null) {
                    return;
                }
                PaperCollectInfo collectInfo = (PaperCollectInfo) entry;
                if (collectInfo != null) {
                    // Stores the new favorite id on the current question's local record so
                    // refreshCollectState sees it as collected.
                    LocalDao.setFavoriteId(activity, getCurrentSbjId(), collectInfo.getShouCangId());
                    refreshCollectState();
                }
                break;
            case 3: // 移除收藏成功
                // A favorite id of 0 marks the question as not collected.
                LocalDao.setFavoriteId(activity, getCurrentSbjId(), 0);
                refreshCollectState();
                break;
            case 4: // 错题
                // A null list leaves wrongQuestions null, and the continue button in the finish
                // dialog then does nothing.
                List<ErrorInfo> errorInfos = (List<ErrorInfo>) entry;
                if (errorInfos == null) {
                    break;
                }
                wrongQuestions = new ArrayList<>();
                for (ErrorInfo info : errorInfos) {
                    Gson gson = new Gson();
                    // Each entry's question is turned into a string and parsed with Gson. It gets
                    // the exam record id of its record and starts without analysis shown.
                    PaperInfo.ZYTiKuKaoShiBean questionBean = gson.fromJson(String.valueOf(info.getSbj()), PaperInfo.ZYTiKuKaoShiBean.class);
                    questionBean.setRid(info.getRecord().getExamRecordId());
                    questionBean.setAnalysis(false);
                    wrongQuestions.add(questionBean);
                }
                break;
            default:
                break;
        }
    }

    public void showFinishDialog() {
        // The message uses pageSize, so it reports 100 questions. The rest button has an empty
        // handler, so it only closes the dialog.
        new DialogBuilder(this).createAlertDialog().setTitle("休息一下吧")
                .setMessage("恭喜您已经完成" + pageSize + "道大题的学习，是否需要休息一下？")
                .setCancelable(false)
                .setPositiveButton("休息一会", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).setNegativeButton("继续做题", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires request type 4 to have succeeded; until then this button only closes
                // the dialog.
                if (wrongQuestions == null) {
                    return;
                }
                // Swaps in the next error page and restarts this screen in error-and-records mode.
                // isWrong defaults to 1 there, so the new instance filters these questions again
                // with the records test.
                paperInfo.setQuestions(wrongQuestions);
                Intent intent = new Intent(activity, PaperAnalysisActivity.class);
                Bundle bundle = new Bundle();
                // pageNum has already been raised by the next-page request, so the new instance
                // continues from that page.
                bundle.putInt("pageIndex",pageNum);
                bundle.putInt("whereCode",whereCode);
                bundle.putSerializable("kaoshi_data", paperInfo);
                bundle.putString("paperId", paperId + "");
                bundle.putBoolean("isError", true);
                bundle.putBoolean("isRecords", true);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();

            }
        }).show(true);

    }

    public void onViewClicked(View view) {
        view.getId();
    }

    /**
     * Auto-finish is on only when the counter value equals the total and the batch is full. For
     * example, with 100 questions giving a total of 120 numbers, only position 120 qualifies.
     */
    public void checkAutoFinish(int pos, int totalNum) {
        if (pos == totalNum && paperInfo.getQuestions().size() == pageSize) {
            isAutoFinish = true;
        } else {
            isAutoFinish = false;
        }
    }

    /**
     * Reads the current question's favorite id from local storage and marks the menu collected
     * when it is above 0; with no questions it shows not collected.
     */
    private void refreshCollectState() {
        if (paperInfo != null && paperInfo.getQuestions().size() > 0) {
            int shoucangId = LocalDao.getQuestion(activity, getCurrentSbjId()).shoucangId;
            if (shoucangId > 0) {
                moreMenu.setCollected(true);
            } else {
                moreMenu.setCollected(false);
            }
        } else {
            moreMenu.setCollected(false);
        }
    }

    /**
     * Returns 0 when nothing is loaded or currentPosition is past the end of the list.
     */
    private int getCurrentSbjId() {
        if (paperInfo != null && paperInfo.getQuestions() != null && paperInfo.getQuestions().size() > currentPosition) {
            return paperInfo.getQuestions().get(currentPosition).getSbjId();
        }
        return 0;
    }

    /**
     * Returns an empty string in the same cases where getCurrentSbjId returns 0.
     */
    private String getCurrentLanMuId() {
        if (paperInfo != null && paperInfo.getQuestions() != null && paperInfo.getQuestions().size() > currentPosition) {
            return paperInfo.getQuestions().get(currentPosition).getLanMuId();
        }
        return "";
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

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the load observer so no result reaches a destroyed activity.
        if(disposables != null){
            disposables.dispose();
        }
        // Drops a finish dialog that is still scheduled.
        handler.removeMessages(MSG_SHOW_FINISH_DIALOG);
    }


    @Override
    public void showErrors(ZYErrorsBean bean) {
    }

    @Override
    public void showErrorItems(ZYErrorsItemListBean bean) {
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showLoading4() {

    }

    @Override
    public void hideLoading4() {

    }


    @Override
    public void showMessageResult(ZYDoMsgBean zyDoMsgBean) {
        // A missing body or data shows the generic empty-data toast and stops. Otherwise any
        // non-empty message is shown, and state "1" closes the screen.
        if (zyDoMsgBean == null || zyDoMsgBean.getData() == null) {
            ToastUtils.show(activity, getResources().getString(R.string.string_toast_data_empty));
            return;
        }
        if (!TextUtils.isEmpty(zyDoMsgBean.getData().getMessage())) {
            ToastUtils.show(activity, zyDoMsgBean.getData().getMessage());
        }
        if (TextUtils.equals(zyDoMsgBean.getData().getState(), "1")) {
            finish();
        }

    }

    // 翻页控制器
    ViewPager.OnPageChangeListener pageScrollListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // positionOffsetPixels stays 0 while dragging on the last page, because there is no
            // next page to move toward.
            Log.v("AAA", isLastPage +"   " + isScrolling +"   " + positionOffsetPixels);
            // The finish dialog opens once when the user drags past the last question of a full
            // batch. canShowFinish blocks repeats until another page is selected.
            if(isLastPage && isScrolling && positionOffsetPixels == 0 && canShowFinish && paperInfo.getQuestions().size() == pageSize) {
                canShowFinish = false;
                showFinishDialog();
            }
        }

        @Override
        public void onPageSelected(int position) {
            // The list here is the narrowed one set by loadQuestions, so the last index is its
            // size minus 1; for 100 questions that is 99.
            isLastPage = position == paperInfo.getQuestions().size() -1;
            if(!isLastPage) {
                canShowFinish = true;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // State 1 is ViewPager's dragging state; settling and idle both count as not
            // scrolling.
            isScrolling = (state == 1);
        }
    };

    // 翻页控制器
    ViewPager.OnPageChangeListener pageSelectListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // On a full batch, first reaching position 1 requests the next error-list page as
            // request type 4. Its result fills wrongQuestions for the "continue" button. Later
            // returns to position 1 leave pageNum as it is.
            if(paperInfo.getQuestions().size() == pageSize && position == 1 && !errorListRequested) {
                errorListRequested = true;
                pageNum++;
                recordPresenter.loadErrorList(4, Integer.valueOf(paperId), pageNum, pageSize);
            }
            // 重置小题子页码
            contentAdapter.resetSubPosition();
            // The counter value stored for this question's local record; sub-questions add to it
            // below.
            int startNum = LocalDao.getQuestionData(activity, paperInfo.getQuestions().get(position).getSbjId());
            // Moving back onto a compound question opens its last sub-question page, so the
            // counter shows the last sub's number.
            if(currentPosition > position) {// 向前翻页
                if(paperInfo.getQuestions().get(position).getSbjSubContentList() != null && paperInfo.getQuestions().get(position).getSbjSubContentList().size() > 1) {
                    // 小题的最后一页
                    contentAdapter.setSubPage(position, paperInfo.getQuestions().get(position).getSbjSubContentList().size());
                    int realStartNum = startNum;
                    // For example, a start number of 2 with three sub-questions gives 2 + 3 - 1 =
                    // 4, the number of the third sub.
                    int ransge = realStartNum + paperInfo.getQuestions().get(position).getSbjSubContentList().size();
                    realStartNum = ransge - 1;
                    tvExamOver.setText(""+realStartNum);
                    tvExamTotal.setText("/" + totalCount);
                    checkAutoFinish(startNum, totalCount);
                } else {
                    tvExamOver.setText(startNum + "");
                    tvExamTotal.setText("/" + totalCount);
                    checkAutoFinish(startNum, totalCount);
                }
            } else {
                tvExamOver.setText(startNum + "");
                tvExamTotal.setText("/" + totalCount);
                checkAutoFinish(startNum, totalCount);
            }
            // Updated only after the backward test above, which compares the old position with the
            // new one.
            currentPosition = position;

            if (paperInfo != null) {
                tvExamType.setText(paperInfo.getQuestions().get(position).getSbjTypeName());
            }
            // The favorite state follows the newly selected question.
            refreshCollectState();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Created without a Looper argument, so it runs messages on the thread that built the
     * activity, where the adapter's messages and the delayed finish message land.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    // Message 2 carries the pending answers in obj and the record id in arg2;
                    // saveCurrentAnswer then writes them.
                    Map<String, List<Integer>> pendingAnswers = (Map<String, List<Integer>>) msg.obj;
                    contentAdapter.setPendingAnswers(pendingAnswers);
                    pendingRecordId = msg.arg2;
                    contentAdapter.setSubmitted(true);
                    saveCurrentAnswer();
                    break;
                case 3:
                    // The adapter moves the pager on or finishes, using the position in arg1 and
                    // the current answerCount.
                    contentAdapter.advanceOrFinish((ViewPager) msg.obj, msg.arg1, answerCount);
                    break;
                case 4:
                    // A new question starts its duration at 0, and the counter takes the stored
                    // number of the question id in arg1.
                    answerCount = 0;
                    int startNum = LocalDao.getQuestionData(activity, msg.arg1);
                    tvExamOver.setText(""+startNum);
                    tvExamTotal.setText("/" + String.valueOf(totalCount));
                    checkAutoFinish(startNum, totalCount);
                    break;
                case MSG_SHOW_FINISH_DIALOG:
                    showFinishDialog();
                    break;

            }
        }
    };

    private void loadQuestions(final PaperInfo paper){
        // Runs the filtering and record writing off the main thread; only the observer below
        // touches views.
        Observable<List<PaperInfo.ZYTiKuKaoShiBean>> single = Observable.create(new ObservableOnSubscribe<List<PaperInfo.ZYTiKuKaoShiBean>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<PaperInfo.ZYTiKuKaoShiBean>> emitter) throws Exception {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss");
                String timeStr = dateFormat.format(new Date(System.currentTimeMillis())); // 获取当前时间

                List<PaperInfo.ZYTiKuKaoShiBean> datas = new ArrayList<>();
                // A target id keeps only the first question whose id, as text, matches it; with no
                // match the list ends up empty.
                if(!TextUtils.isEmpty(targetSbjId)) {
                    for(int k = 0; k < paper.getQuestions().size(); k++) {
                        PaperInfo.ZYTiKuKaoShiBean questionBean = paper.getQuestions().get(k);
                        if(TextUtils.equals(questionBean.getSbjId()+ "", targetSbjId)) {
                            datas.add(questionBean);
                            break;
                        }
                    }
                } else {
                    // The records test compares each question's last answer with its correct
                    // answer; the other test uses the wrong-id list stored locally for this paper.
                    if (isWrong == 1) {
                        if(isRecords){
                            for (int i = 0; i < paper.getQuestions().size(); i++) {
                                PaperInfo.ZYTiKuKaoShiBean questionBean = paper.getQuestions().get(i);
                                // A compound question with no last answer counts as unfinished and
                                // is kept.
                                if(questionBean.getSbjSubContentList()!= null && questionBean.getSbjSubContentList().size() > 0){
                                    List<String> aceessList = new ArrayList<>();
                                    if(!TextUtils.isEmpty(questionBean.getLastAnswer())){
                                        aceessList = StringUtils.split(questionBean.getLastAnswer(), ";");
                                    } else {
                                        // 确定没做完的题目
                                        datas.add(questionBean);
                                        continue;
                                    }
                                    for(int k = 0; k < questionBean.getSbjSubContentList().size(); k++){
                                        // The last answer is split on ";" and the last character
                                        // of each piece is compared with the sub-question's
                                        // answer. For example, pieces ending in A and C against
                                        // answers A and B keep the question at the second piece;
                                        // missing pieces are not checked.
                                        if(aceessList.size() > k && questionBean.getSbjSubContentList().size() > k
                                                && !TextUtils.equals(aceessList.get(k).substring(aceessList.get(k).length() -1, aceessList.get(k).length()), questionBean.getSbjSubContentList().get(k).getAnswer()) ){
                                            datas.add(questionBean);
                                            break;
                                        }
                                    }

                                } else {
                                    // A simple question is kept when its last answer differs from
                                    // the correct one; a null and an empty string count as
                                    // different.
                                    if (!TextUtils.equals(questionBean.getAnswer(), questionBean.getLastAnswer())) {
                                        datas.add(questionBean);
                                    }
                                }
                            }
                        } else {
                            // Here a compound question with no last answer gives an empty list, so
                            // it is not kept; simple questions are kept only when their id is in
                            // this list.
                            ArrayList<Integer> wrongIds = LocalDao.getWrongIds(activity, Integer.valueOf(paperId));
                            for (int i = 0; i < paper.getQuestions().size(); i++) {
                                PaperInfo.ZYTiKuKaoShiBean questionBean = paper.getQuestions().get(i);
                                if(questionBean.getSbjSubContentList()!= null && questionBean.getSbjSubContentList().size() > 0){
                                    List<String> aceessList = new ArrayList<>();
                                    if(!TextUtils.isEmpty(questionBean.getLastAnswer())){
                                        aceessList = StringUtils.split(questionBean.getLastAnswer(), ";");
                                    }
                                    for(int k = 0; k < questionBean.getSbjSubContentList().size(); k++){
                                        if(aceessList.size() > k && questionBean.getSbjSubContentList().size() > k
                                                && !TextUtils.equals(aceessList.get(k).substring(aceessList.get(k).length() -1, aceessList.get(k).length()) , questionBean.getSbjSubContentList().get(k).getAnswer()) ){
                                            datas.add(questionBean);
                                            break;
                                        }
                                    }

                                } else {
                                    if (wrongIds.contains(questionBean.getSbjId())) {
                                        datas.add(questionBean);
                                    }
                                }
                            }
                        }
                    } else {
                        // Any other isWrong value keeps the full list.
                        datas = paper.getQuestions();
                    }
                }
                paper.setQuestions(datas);
                // An empty result sends no onNext, so the adapter keeps no questions, but
                // onComplete still runs and shows a total of 0.
                if(paper.getQuestions().size() > 0) {
                    emitter.onNext(datas);
                }
                // Starts as the number of kept questions; the loop below adds sub-questions.
                totalCount = datas.size();
                final List<Runnable> recordTasks = new ArrayList<>();
                for (int i = 0; i < datas.size(); i++) {
                    final PaperInfo.ZYTiKuKaoShiBean question = datas.get(i);
                    final int position = i;
                    // A duration stored locally for this question replaces the one from the paper.
                    if(LocalDao.getQuestionDuration(activity, question.getSbjId()) > 0) {
                        question.setYongShiTime(LocalDao.getQuestionDuration(activity, question.getSbjId()));
                    }

                    // Record writes are collected here and go to the single-thread executor after
                    // the loop, so they run one at a time in submission order once totalCount is
                    // final, and loadedCount only changes there. Each question takes the
                    // next running number as data0; its first sub-question reuses that number and
                    // later ones take the next numbers. For example, simple Q1 gets 1, compound Q2
                    // with three subs gets 2 (parent and first sub), then 3 and 4, and Q3 gets 5.
                    recordTasks.add(new Runnable() {
                        @Override
                        public void run() {
                            loadedCount++;
                            saveQuestionRecord(question,  (position + 1) +"", loadedCount);
                        }
                    });
                    // Each compound question counts as its sub-questions instead of one item. For
                    // example, 3 questions where one has 3 subs give 3 - 1 + 3 = 5.
                    if(question != null && question.getSbjSubContentList() != null && question.getSbjSubContentList().size() > 0) {
                        hasSubQuestions = true;
                        totalCount--;
                        totalCount = totalCount + question.getSbjSubContentList().size();
                        final List<PaperInfo.ZYSubContentBean> subQuestions = question.getSbjSubContentList();
                        for (int j = 0; j < subQuestions.size(); j++) {
                            final int sub = j;
                            recordTasks.add(new Runnable() {
                                @Override
                                public void run() {
                                    PaperInfo.ZYSubContentBean subQuestion = subQuestions.get(sub);
                                    if(sub != 0) {
                                        loadedCount++;
                                    }
                                    saveSubQuestionRecord(subQuestion, (sub + 1)+"", loadedCount, question.getSbjId());
                                }
                            });
                        }
                    }

                }
                for (Runnable task : recordTasks) {
                    workerExecutor.execute(task);
                }
                // This empty task runs after every record task on the single thread, so waiting on
                // it waits for all record writes.
                Future<?> recordsWritten = workerExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                // Shutting down lets the queued tasks finish but refuses new ones; a second call
                // to loadQuestions on this instance would be rejected.
                workerExecutor.shutdown();
                try {
                    recordsWritten.get();
                } catch (InterruptedException ie) {
                    // If the wait is interrupted, onComplete is never sent, so the page jump and
                    // restore below do not run.
                    return;
                }
                emitter.onComplete();
            }
        });

        DisposableObserver observer = new DisposableObserver() {
            @Override
            public void onNext(Object result) {
                bindList((List<PaperInfo.ZYTiKuKaoShiBean>)result);
            }

            public void bindList(List<PaperInfo.ZYTiKuKaoShiBean> list) {
                // Reads the first element; onNext is sent only for a non-empty list.
                tvExamType.setText(list.get(0).getSbjTypeName());
                contentAdapter.setQuestions(list);
                hideLoading4();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                // Runs once every record has been written, so the counter and the records read
                // below reflect the final totalCount.
                tvExamOver.setText((currentPosition + 1) + "");
                tvExamTotal.setText("/" + totalCount);
                viewPagePaper.setCurrentItem(currentPosition);
                // A reported question id overrides the starting page. A record with data1 0 is a
                // question whose currentIndex is its 1-based page; otherwise it is a sub-question
                // whose parent is found through data2.
                if (reportSbjId > 0) {
                    SubjectRecord record = LocalDao.getQuestion(activity, reportSbjId);
                    if (record.data1 == 0) {
                        try { // 防止报错导致APP崩溃
                            currentPosition = Integer.valueOf(record.currentIndex).intValue() - 1;
                        } catch (NumberFormatException nfe) {
                        }
                        viewPagePaper.setCurrentItem(currentPosition);
                    } else {
                        // The sub's currentIndex is its 1-based position inside the parent, so 2
                        // opens sub page 1.
                        int subIndex = Integer.valueOf(record.currentIndex).intValue() - 1;
                        SubjectRecord parentRecord = LocalDao.getQuestion(activity, record.data2);
                        try { // 防止报错导致APP崩溃
                            currentPosition = Integer.valueOf(parentRecord.currentIndex).intValue() - 1;
                        } catch (NumberFormatException nfe) {
                        }
                        viewPagePaper.setCurrentItem(currentPosition);
                        // The page is selected first, then the adapter is told which sub page to
                        // show for it.
                        contentAdapter.setSubPage(currentPosition, subIndex);
                    }

                }
                refreshCollectState();

            }
        };
        // The work runs on the IO scheduler and results come back on the main thread; the observer
        // is kept so onDestroy can dispose it.
        single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        disposables.add(observer);
    }

    /**
     * Inserts or fully updates the local record of one question: data0 is its running number,
     * data1 0 marks a question, and currentIndex is its 1-based page as text.
     */
    public void saveQuestionRecord(PaperInfo.ZYTiKuKaoShiBean question, String index, int data0) {
        // Returns without writing when paperId is empty; the extra's default is "0", so this
        // happens only when an empty id is passed.
        if(TextUtils.isEmpty(paperId)){
            return;
        }
        SubjectRecord record = new SubjectRecord();
        // Every record gets the same paper duration formatted as HH:mm:ss, and the total as it
        // stands after the loop in loadQuestions.
        Date d1 = new Date(durationSeconds * 1000);
        record.serverId = question.getSbjId();
        record.titleId = Integer.valueOf(paperId);
        record.typeName = paperType;
        record.shoucangId = question.getShouCangId();
        record.shichang = question.getShiChang();
        record.allNum = String.valueOf(totalCount);
        record.allTime = timeFormat.format(d1);
        // Types 1 to 4 start with answer "-1", and every other type starts empty.
        if (question.getSbjType() <= 4) {
            record.answer = "-1";
        } else {
            record.answer = "";
        }
        record.getScore = "";
        record.titleType = question.getSbjType();
        record.titleTypeName = question.getSbjTypeName();
        record.currentIndex = index;
        record.rightAnswer = question.getAnswer();
        record.explain = question.getExplain();
        record.score = question.getScore();
        record.data0 = data0;
        record.data1 = 0;
        record.isCommit = "0";
        record.iconPath = AppPrefs.getUserGroupId();
        record.typeLeiId = question.getTypeLeiId();
        // Existing records are overwritten with fresh values, so a reload resets their stored
        // state to these defaults.
        if(!LocalDao.hasQuestion(activity, question.getSbjId())) {
            record.insert(activity);
        } else {
            record.updateAll(activity);
        }
    }

    /**
     * Sub-question version of the writer: currentIndex is the 1-based sub position, and data2
     * holds the parent question id so jumps can find the parent's page.
     */
    public void saveSubQuestionRecord(PaperInfo.ZYSubContentBean subQuestion, String index, int data0, int parentId) {
        SubjectRecord record = new SubjectRecord();
        Date d1 = new Date(durationSeconds * 1000);
        record.serverId = subQuestion.getSbjId();
        record.titleId = Integer.valueOf(paperId);
        record.typeName = paperType;
        record.allNum = String.valueOf(totalCount);
        record.allTime = timeFormat.format(d1);
        if (subQuestion.getSbjType() <= 4) {
            record.answer = "-1";
        } else {
            record.answer = "";
        }
        record.getScore = "";
        record.score = subQuestion.getScore();
        record.titleType = subQuestion.getSbjType();
        record.currentIndex = index;
        record.rightAnswer = subQuestion.getAnswer();
        record.isCommit = "0";
        record.data1 = 1;//  用于判断小题
        record.data0 = data0;
        record.data2 = parentId;
        record.iconPath = AppPrefs.getUserGroupId();
        if(!LocalDao.hasQuestion(activity, subQuestion.getSbjId())) {
            record.insert(activity);
        } else {
            record.updateAll(activity);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns RESULT_OK and closes; the key still goes on to the base handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 from the answer card (request 1) moves the pager; any other result
        // leaves the position as it is.
        if (resultCode == 2) {
            if (requestCode == 1) {
                // Missing the extra gives -1, which is looked up like any other id.
                int sbjId = data.getIntExtra("datika_sbjId", -1);

                SubjectRecord record = LocalDao.getQuestion(activity, sbjId);
                // The same question-or-sub choice as in the load completion: data1 0 selects the
                // question's page, and otherwise the parent's page is selected and then the sub
                // page.
                if (record.data1 == 0) {
                    try { // 防止报错导致APP崩溃
                        currentPosition = Integer.valueOf(record.currentIndex).intValue() -1;
                    } catch (NumberFormatException nfe) {
                    }
                    viewPagePaper.setCurrentItem(currentPosition);
                } else {
                    // If currentIndex does not parse, the first sub page is used.
                    int subIndex = 0;
                    try { // 防止报错导致APP崩溃
                        subIndex = Integer.valueOf(record.currentIndex).intValue() -1;
                    } catch (NumberFormatException nfe) {
                    }
                    SubjectRecord parentRecord = LocalDao.getQuestion(activity, record.data2);
                    try { // 防止报错导致APP崩溃
                        currentPosition = Integer.valueOf(parentRecord.currentIndex).intValue() - 1;
                    } catch (NumberFormatException nfe) {
                    }
                    viewPagePaper.setCurrentItem(currentPosition);
                    contentAdapter.setSubPage(currentPosition, subIndex);
                }
            }
        }
    }
}
