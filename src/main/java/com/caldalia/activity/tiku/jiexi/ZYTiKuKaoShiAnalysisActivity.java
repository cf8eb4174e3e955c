/*
 * Shows a paper's questions in review mode, with answers revealed, in a ViewPager. Launch extras
 * are read in onPreCreate. initView restores the starting page and asks TiKuPaperPresenter for the
 * paper. onPaperLoaded then filters the questions on an io thread: one target question, only wrong
 * ones, or all of them. It hands the list to the pager on the main thread and queues a local
 * SubjectRecord for every question and sub-question on a single-thread executor. currentIndex,
 * paperInfo and questionCount are shared by the page listener and the collect, share, answer-card
 * and error-delete actions, and all of them read the current question through currentIndex.
 */
package com.caldalia.activity.tiku.jiexi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.caldalia.R;
import com.caldalia.adapter.QuestionPagerAdapter;
import com.caldalia.activity.ZYBaseTiKuActivity;
import com.caldalia.activity.paper.PaperAnswerCardActivity;
import com.caldalia.activity.tiku.TiKuPaperContract;
import com.caldalia.activity.tiku.TiKuPaperPresenter;
import com.caldalia.activity.tiku.answer.ShareActionListener;
import com.caldalia.activity.tiku.collect.CollectDialog;
import com.caldalia.activity.tiku.collect.TiKuShareContract;
import com.caldalia.config.AppPrefs;
import com.caldalia.customview.ToastHelper;
import com.caldalia.been.PaperInfo;
import com.caldalia.been.ZYDoMsgBean;
import com.caldalia.been.ZYErrorsBean;
import com.caldalia.been.ZYErrorsItemListBean;
import com.caldalia.been.ZYShouCan;
import com.caldalia.been.ZYUploadAnswerBean;
import com.caldalia.customview.ShareDialog;
import com.caldalia.customview.ZYTiKuCountDownView;
import com.caldalia.presenter.ErrorDeleter;
import com.caldalia.contract.ErrorsContract;
import com.caldalia.provider.SubjectRecord;
import com.caldalia.provider.LocalDao;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 做题解析记录
 */

public class ZYTiKuKaoShiAnalysisActivity extends ZYBaseTiKuActivity implements TiKuPaperContract.PaperView,
        ShareActionListener, TiKuShareContract.ShareView, ErrorsContract.ErrorsView {


    @BindView(R.id.iv_kaoshi_test_coll)
    ImageView ivKaoshiTestColl;
    @BindView(R.id.iv_kaoshi_test_draft)
    ImageView ivKaoshiTestDraft;
    @BindView(R.id.iv_kaoshi_test_shard)
    ImageView ivKaoshiTestShard;
    @BindView(R.id.iv_kaoshi_test_back)
    ImageView ivKaoshiTestBack;
    @BindView(R.id.view_kaoshi_test_name)
    TextView viewKaoshiTestName;
    @BindView(R.id.view_kaoshi_test_option)
    TextView viewKaoshiTestOption;
    @BindView(R.id.kaoshi_viewpage)
    ViewPager kaoshiViewpage;
    @BindView(R.id.btn_kaoshi_test_commit)
    Button btnKaoshiTestCommit;
    @BindView(R.id.tv_kaoshi_test_title)
    TextView tvKaoshiTestTitle;
    @BindView(R.id.lin_kaoshi_test_count)
    ZYTiKuCountDownView linKaoshiTestCount;
    @BindView(R.id.tv_kaoshi_test_ti_name)
    TextView tvKaoshiTestTiName;
    @BindView(R.id.tv_kaoshi_test_ti_time)
    TextView tvKaoshiTestTiTime;
    @BindView(R.id.iv_kaoshi_test_delete_error)
    ImageView ivKaoshiTestDeleteRrror;


    /**
     * Set from the "isRecords" extra. When only wrong questions are shown, true judges single
     * questions by comparing the server's last answer with the right answer; false judges them
     * against the locally stored wrong-id list.
     */
    private boolean isRecordsMode;
    /**
     * Set from the "isError" extra; the delete-error button appears only when this is true and
     * targetSbjId is non-empty.
     */
    private boolean isErrorMode = false;
    /**
     * From the "isWrong" extra, default 1. The value 1 keeps only wrong questions, and the value 2
     * skips restoring the saved page index. The answer card receives it as the boolean wrongMode
     * == 1.
     */
    private int wrongMode;
    private String paperId;
    private String paperType;
    private String paperName;
    private String recordId;
    private String paperScore;
    /**
     * From the "ZuoTiMoShi" extra, default "3"; it is passed on to the presenter, the collect
     * request and the answer card.
     */
    private String workMode;

    private TiKuPaperPresenter questionPresenter;
    private CustomProgressDialog loadingDialog;
    private PaperInfo paperInfo;
    private QuestionPagerAdapter pagerAdapter;
    /**
     * Zero-based pager position of the question on screen. getCurrentSbjId, getCurrentLanMuId, the
     * share methods and updateCollectIcon all index the question list with it, so it must be
     * updated before any of them run.
     */
    private Integer currentIndex = 0;

    /**
     * Counts answerable items rather than pages: a question with sub-questions counts as its
     * number of sub-questions. For example, three questions where one has four sub-questions give
     * 3 - 1 + 4 = 6. The value is computed on the io thread in loadQuestions and shown after the
     * "/" in the counter.
     */
    private int questionCount;
    /**
     * One-based question number from the "currentIndex" extra, default -1; any value of 1 or more
     * overrides the saved index.
     */
    private int initialIndex;
    /**
     * Running counter that is incremented only inside executor tasks and stored as data2 on each
     * saved record. The handler and the page listener show that stored value in the progress
     * counter.
     */
    private int loadedCount;
    /**
     * The time limit in seconds (the "time" extra is given in minutes); saved records store it
     * formatted through timeFormat as allTime.
     */
    private int timeLimit;
    private SimpleDateFormat timeFormat;

    public static final int MSG_UPDATE_PAGE = 3;
    public static final int MSG_UPDATE_COUNT = 4;
    /**
     * A single worker thread runs the record saves one at a time in submission order, so
     * loadedCount grows in the same order as the shown questions.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(1);
    private int subIndex;

    /**
     * Becomes true once any shown question has sub-questions, and is forwarded to the answer card
     * as "isHasXiaoTi".
     */
    private boolean hasSubQuestions = false;
    /**
     * When greater than 0, the onComplete handler in loadQuestions jumps to the page, and if
     * needed the sub-page, of the record with this sbjId.
     */
    private int reportSbjId;
    private ShareDialog shareDialog;

    private ErrorDeleter errorDeleter;
    /**
     * A non-empty value puts the screen in single-question view: loadQuestions keeps only the
     * question with this sbjId, the counter is hidden and error deletion becomes possible.
     */
    private String targetSbjId;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_tiku_kaoshi_test;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        loadingDialog = new CustomProgressDialog(context);
        tvKaoshiTestTitle.setVisibility(View.VISIBLE);
        linKaoshiTestCount.setVisibility(View.GONE);
        ivKaoshiTestDraft.setVisibility(View.GONE);
        btnKaoshiTestCommit.setVisibility(View.GONE);

        // Formatting the duration in GMT turns a millisecond count straight into a clock reading,
        // for example 90 minutes, which is 5400 s, gives "01:30:00". In any other zone the offset
        // would be added.
        timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        // The saved index is looked up by the numeric paperId; paperId falls back to "0" when the
        // extra is missing, and Integer.valueOf throws if it is not numeric.
        if (wrongMode != 2) {
            currentIndex = AppPrefs.getIndexValue(Integer.valueOf(paperId));
        }

        // An explicit one-based start overrides the saved index, for example initialIndex 5 opens
        // page 4.
        if (initialIndex >= 1) {
            currentIndex = initialIndex - 1;
        }
        tvKaoshiTestTiName.setText(paperType);
        // The analysis pager shows the answers. The adapter posts MSG_UPDATE_COUNT to this handler.
        pagerAdapter = new QuestionPagerAdapter(context, null);
        pagerAdapter.setShowAnswer(true);
        pagerAdapter.setHandler(handler);
        kaoshiViewpage.setOffscreenPageLimit(1);
        kaoshiViewpage.setAdapter(pagerAdapter);
        kaoshiViewpage.setOnPageChangeListener(pageChangeListener);
        // Without a connection nothing is requested, so the pager stays empty and
        // questionPresenter and errorDeleter stay null. The delete click handler creates
        // errorDeleter itself when it is null.
        if (!NetworkUtils.isConnected(ZYTiKuKaoShiAnalysisActivity.this)) {
            Toast.makeText(ZYTiKuKaoShiAnalysisActivity.this, R.string.play_no_connect, Toast.LENGTH_SHORT).show();
        } else {
            questionPresenter = new TiKuPaperPresenter(paperId, this);
            questionPresenter.loadPaper(recordId, "" + workMode, "0", "0");

            // In single-question view the answer-card counter is hidden, which also makes the
            // answer card unreachable there.
            if (!TextUtils.isEmpty(targetSbjId)) {
                viewKaoshiTestOption.setVisibility(View.INVISIBLE);
            }

            if (isErrorMode && !TextUtils.isEmpty(targetSbjId)) {
                ivKaoshiTestDeleteRrror.setVisibility(View.VISIBLE);
            }

            errorDeleter = new ErrorDeleter(this);

        }


    }


    /**
     * Runs before initView, which relies on these fields, and fills them from the launch bundle
     * with the defaults shown.
     */
    @Override
    protected void onPreCreate(Bundle data) {
        super.onPreCreate(data);
        if (data != null) {
            paperId = data.getString("paperId", "0");
            recordId = data.getString("rId", "0");
            paperScore = data.getString("score", "");
            wrongMode = data.getInt("isWrong", 1);
            paperType = data.getString("paperType", "");
            paperName = data.getString("paperName", "");
            initialIndex = data.getInt("currentIndex", -1);
            // The incoming minutes are stored as seconds.
            timeLimit = data.getInt("time", 0) * 60;
            reportSbjId = data.getInt("report_sbjId", 0);
            workMode = data.getString("ZuoTiMoShi", "3");

            isRecordsMode = data.getBoolean("isRecords", false);
            targetSbjId = data.getString("sbjId", "");
            isErrorMode = data.getBoolean("isError", false);


        }
    }

    @OnClick({R.id.iv_kaoshi_test_back, R.id.iv_kaoshi_test_coll, R.id.iv_kaoshi_test_shard, R.id.view_kaoshi_test_option, R.id.iv_kaoshi_test_delete_error})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //返回
            case R.id.iv_kaoshi_test_back:
                finish();
                break;
            //收藏
            case R.id.iv_kaoshi_test_coll:
                CollectDialog dialog = new CollectDialog(this);
                // Which request to send depends on the current question's local record: a positive
                // shoucangId means it is already collected, so it is cancelled; otherwise it is
                // collected. The result comes back through onCollectSuccess or
                // onCancelCollectSuccess.
                SubjectRecord record = LocalDao.getQuestion(context, getCurrentSbjId());
                int shouCangId = record.shoucangId;
                if (shouCangId > 0) {
                    dialog.cancelCollect(shouCangId);
                } else {
                    dialog.collect(getCurrentSbjId(), paperId, "" + workMode, getCurrentLanMuId());
                }
                break;
            //删除错题
            case R.id.iv_kaoshi_test_delete_error:


                // Deletion only applies in single-question view. The reply arrives in
                // showDoMsg, which closes the screen when the state is "1".
                if (!TextUtils.isEmpty(targetSbjId)){

                    if (errorDeleter == null){
                        errorDeleter = new ErrorDeleter(this);
                    }

                    errorDeleter.deleteError(targetSbjId);
                }

                break;

        //分享
            case R.id.iv_kaoshi_test_shard:
                // Any share dialog still open is cancelled before the new one replaces the field,
                // so no earlier dialog is left showing with nothing referencing it.
                if (shareDialog != null && shareDialog.isShowing()) {
                    shareDialog.cancel();
                }
                shareDialog = new ShareDialog(this, this);
                shareDialog.show();
                break;
            //答题卡
            case R.id.view_kaoshi_test_option:
                // Opens the answer card with request code 1 and passes the whole PaperInfo along
                // with the mode flags. A chosen question comes back in onActivityResult with
                // result code 2.
                Intent intent = new Intent(this, PaperAnswerCardActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("kaoshi_data", paperInfo);
                bundle.putBoolean("isWrong", wrongMode == 1);
                bundle.putBoolean("isJieXi", true);
                bundle.putString("paperName", paperName);
                bundle.putString("paperId", paperId);
                bundle.putString("rId", recordId);
                bundle.putInt("allNum", questionCount);
                bundle.putString("paperType", paperType);
                bundle.putString("score", paperScore);
                bundle.putBoolean("isRecords", isRecordsMode);
                bundle.putString("ZuoTiMoShi", workMode);
                bundle.putBoolean("isHasXiaoTi", hasSubQuestions);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
                break;
        }
    }

    /**
     * 更新收藏按钮的UI
     */
    private void updateCollectIcon() {
        // Without loaded questions the icon falls back to the not-collected image and no local
        // lookup happens.
        if (paperInfo != null && paperInfo.getQuestions() != null && paperInfo.getQuestions().size() > 0) {
            SubjectRecord record = LocalDao.getQuestion(context, getCurrentSbjId());
            int shouCangId = record.shoucangId;
            if (shouCangId > 0) {
                ivKaoshiTestColl.setImageResource(R.drawable.iv_collection_yes);
            } else {
                ivKaoshiTestColl.setImageResource(R.drawable.iv_collection_not);
            }
        } else {
            ivKaoshiTestColl.setImageResource(R.drawable.iv_collection_not);
        }
    }

    /**
     * 获得当前页面题目的sbjId
     *
     * @return sbjId
     */
    private int getCurrentSbjId() {
        int sbjId = 0;
        // Returns 0 when no paper is loaded or currentIndex is past the end of the list.
        if (paperInfo != null && paperInfo.getQuestions() != null && paperInfo.getQuestions().size() > currentIndex) {
            PaperInfo.ZYTiKuKaoShiBean question = paperInfo.getQuestions().get(currentIndex);
            sbjId = question.getSbjId();
        }
        return sbjId;
    }

    /**
     * 获得当前页面题目的lanMuId
     *
     * @return lanMuId
     */
    private String getCurrentLanMuId() {
        String lanMuId = "";
        if (paperInfo != null && paperInfo.getQuestions() != null && paperInfo.getQuestions().size() > currentIndex) {
            PaperInfo.ZYTiKuKaoShiBean question = paperInfo.getQuestions().get(currentIndex);
            lanMuId = question.getLanMuId();
        }
        return lanMuId;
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

    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the disposables stops the pending load observer from touching views after
        // destroy. shutdown lets queued record saves finish but refuses new tasks.
        if (disposables != null) {
            disposables.clear();
        }
        executor.shutdown();
    }

    /**
     * Handles messages posted by the pager adapter on the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_PAGE:
                    // msg.obj is the inner sub-question pager of a composite question, and arg1 is
                    // the sub-page to show.
                    pagerAdapter.showSubPage((ViewPager) msg.obj, msg.arg1);
                    break;
                case MSG_UPDATE_COUNT:
                    subIndex = 0;
                    // msg.arg1 is an sbjId; the counter shows that record's stored data2 over
                    // questionCount, for example data2 7 and 20 items give "7/20".
                    int completeSum = LocalDao.getQuestion(context, msg.arg1).data2;
                    String num = "/" + String.valueOf(questionCount);
                    viewKaoshiTestOption.setText(String.valueOf(completeSum) + num);
                    break;
            }
        }
    };

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int position) {
            // Reads the selected question's stored data2 to build the progress counter.
            pagerAdapter.onPageSwitched();
            PaperInfo.ZYTiKuKaoShiBean question = paperInfo.getQuestions().get(position);
            int completeSum = LocalDao.getQuestion(context, question.getSbjId()).data2;

            String num = "/" + String.valueOf(questionCount);
            // When moving backward onto a question with more than one sub-question, the adapter is
            // given the sub-question count and the counter points at the last sub-question. For
            // example, the first sub shares the parent's data2 of 5, and three subs give 3 + 5 - 1
            // = 7, the last sub's count.
            if (currentIndex > position) {
                if (paperInfo.getQuestions().get(position).getSbjSubContentList() != null && paperInfo.getQuestions().get(position).getSbjSubContentList().size() > 1) {
                    pagerAdapter.setSubIndex(position, paperInfo.getQuestions().get(position).getSbjSubContentList().size());
                    viewKaoshiTestOption.setText(paperInfo.getQuestions().get(position).getSbjSubContentList().size() + completeSum - 1 + num);
                } else {
                    viewKaoshiTestOption.setText(completeSum + num);
                }
            } else {
                viewKaoshiTestOption.setText(completeSum + num);
            }
            // currentIndex must change before updateCollectIcon, because the icon is looked up
            // through getCurrentSbjId.
            currentIndex = position;

            if (paperInfo != null) {
                tvKaoshiTestTiName.setText(paperInfo.getQuestions().get(position).getSbjTypeName());
                // Any exception while reading the stored time shows "0" instead.
                try {
                    tvKaoshiTestTiTime.setText(String.valueOf(paperInfo.getQuestions().get(position).getYongShiTime()));
                } catch (Exception e) {
                    tvKaoshiTestTiTime.setText("0");
                }
            }
            updateCollectIcon();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * 显示“加载中”，禁止用户操作
     */
    @Override
    public void showLoading() {
        // Hides any dialog first; the spinner is then created through
        // CustomProgressDialog.createAndShow unless the activity is finishing.
        hideLoading();
        if (!isFinishing() && loadingDialog != null && (loadingDialog == null || !loadingDialog.isDialogShowing())) {
            CustomProgressDialog.createAndShow(this, getResources().getString(R.string.string_toast_loading), true, null);
        }
    }

    /**
     * 隐藏“加载中”
     */
    @Override
    public void hideLoading() {
        // Both branches hide the dialog whenever the activity is not finishing and the field is
        // set, whether it is showing or not.
        if (!isFinishing() && loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.hide();
        } else if (!isFinishing() && loadingDialog != null) {
            loadingDialog.hide();
        }
    }


    @Override
    public void showErrors(ZYErrorsBean errorsListBean) {

    }

    @Override
    public void showErrorItems(ZYErrorsItemListBean errorsItemList) {

    }

    @Override
    public void showDoMsg(ZYDoMsgBean doMsgBean) {
        // A missing body or data shows the empty-data toast and leaves the screen open.
        if (doMsgBean == null || doMsgBean.getData() == null) {
            ToastUtils.show(context, getResources().getString(R.string.string_toast_data_empty));
            return;
        }

        // The server message is shown before any finish, so the user still sees it when the screen
        // closes.
        if (!TextUtils.isEmpty(doMsgBean.getData().getMessage())) {
            ToastUtils.show(context, doMsgBean.getData().getMessage());
        }

        if (TextUtils.equals(doMsgBean.getData().getState(), "1")) {
            finish();
        }

    }

    /**
     * TiKuShareContract.ShareView的回调方法，加入收藏成功
     */
    @Override
    public void onCollectSuccess(ZYShouCan shouCan) {
        //将收藏id保存到数据库
        LocalDao.setFavoriteId(context, getCurrentSbjId(), shouCan.getShouCangId());
        // The icon is set directly, then updateCollectIcon derives it again from the local record
        // just written.
        ToastUtils.show(context, shouCan.getMessage());
        ivKaoshiTestColl.setImageResource(R.drawable.iv_collection_yes);
        //更新收藏按钮的UI
        updateCollectIcon();
    }

    /**
     * TiKuShareContract.ShareView的回调方法，取消收藏成功
     */
    @Override
    public void onCancelCollectSuccess(ZYShouCan shouCan) {
        //清除数据库中的收藏id
        LocalDao.setFavoriteId(context, getCurrentSbjId(), 0);
        ToastUtils.show(context, shouCan.getMessage());
        ivKaoshiTestColl.setImageResource(R.drawable.iv_collection_not);
        //更新收藏按钮的UI
        updateCollectIcon();
    }

    /**
     * TiKuPaperContract.PaperView的回调方法，拉取科试题成功
     */
    @Override
    public void onPaperLoaded(final PaperInfo paper) {
        // paperInfo and paper are the same object, so when loadQuestions replaces its question
        // list, paperInfo sees the filtered list too.
        paperInfo = paper;
        loadQuestions(paper);
    }

    /**
     * Builds the shown list off the main thread (subscribeOn io), emits it once if it is
     * non-empty, and always completes. onNext and onComplete then run on the main thread to fill
     * the pager and choose the page.
     */
    private void loadQuestions(final PaperInfo paper) {

        Observable<List<PaperInfo.ZYTiKuKaoShiBean>> observable = Observable.create(new ObservableOnSubscribe<List<PaperInfo.ZYTiKuKaoShiBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<PaperInfo.ZYTiKuKaoShiBean>> emitter) throws Exception {
                SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss");
                String currTime = format.format(new Date(System.currentTimeMillis()));
                List<PaperInfo.ZYTiKuKaoShiBean> showQuestions = new ArrayList<>();

                // Keeps only the first question whose sbjId, as a string, equals targetSbjId; if
                // none matches, the list stays empty.
                if (!TextUtils.isEmpty(targetSbjId)) {
                    for (int i = 0; i < paper.getQuestions().size(); i++) {
                        PaperInfo.ZYTiKuKaoShiBean question = paper.getQuestions().get(i);
                        if (TextUtils.equals("" + question.getSbjId(), targetSbjId)) {
                            showQuestions.add(question);
                            break;
                        }
                    }
                } else {
                    if (wrongMode == 1) {
                        if (isRecordsMode) {
                            for (int i = 0; i < paper.getQuestions().size(); i++) {
                                PaperInfo.ZYTiKuKaoShiBean question = paper.getQuestions().get(i);
                                //大题
                                if (question.getSbjSubContentList() != null && question.getSbjSubContentList().size() > 0) {
                                    List<String> answerList = new ArrayList<>();
                                    if (!TextUtils.isEmpty(question.getLastAnswer())) {
                                        answerList = Arrays.asList(question.getLastAnswer().split(";"));
                                    } else {
                                        // In records mode a composite question with no last answer
                                        // counts as wrong and is kept.
                                        showQuestions.add(question);
                                        continue;
                                    }
                                    for (int j = 0; j < question.getSbjSubContentList().size(); j++) {
                                        if (answerList.size() > j
                                                && question.getSbjSubContentList() != null
                                                && question.getSbjSubContentList().size() > j) {
                                            if (!TextUtils.equals(answerList.get(j).substring(answerList.get(j).length() - 1, answerList.get(j).length()), question.getSbjSubContentList().get(j).getAnswer())) {
                                                showQuestions.add(question);
                                                break;
                                            }
                                        }
                                    }
                                } else {
                                    //小题
                                    if (!TextUtils.equals(question.getAnswer(), question.getLastAnswer())) {
                                        showQuestions.add(question);
                                    }
                                }
                            }
                        } else {
                            // Outside records mode, plain questions are judged by the locally
                            // stored wrong ids for this paper. Composite questions are still
                            // judged by lastAnswer, so one with an empty lastAnswer compares
                            // nothing and is not kept.
                            ArrayList<Integer> errorSbjIdList = LocalDao.getWrongIds(context, Integer.valueOf(paperId));
                            for (int i = 0; i < paper.getQuestions().size(); i++) {
                                PaperInfo.ZYTiKuKaoShiBean question = paper.getQuestions().get(i);
                                //大题
                                if (question.getSbjSubContentList() != null && question.getSbjSubContentList().size() > 0) {
                                    List<String> answerList = new ArrayList<>();
                                    if (!TextUtils.isEmpty(question.getLastAnswer())) {
                                        answerList = Arrays.asList(question.getLastAnswer().split(";"));
                                    }
                                    for (int j = 0; j < question.getSbjSubContentList().size(); j++) {
                                        if (answerList.size() > j
                                                && question.getSbjSubContentList() != null
                                                && question.getSbjSubContentList().size() > j) {
                                            if (!TextUtils.equals(answerList.get(j).substring(answerList.get(j).length() - 1, answerList.get(j).length()), question.getSbjSubContentList().get(j).getAnswer())) {
                                                showQuestions.add(question);
                                                break;
                                            }
                                        }
                                    }
                                } else {
                                    //小题
                                    if (errorSbjIdList.contains(question.getSbjId())) {
                                        showQuestions.add(question);
                                    }
                                }
                            }
                        }
                    } else {
                        // Any mode other than 1 shows every question unfiltered.
                        showQuestions = paper.getQuestions();
                    }
                }


                // onNext fires only for a non-empty list, so onQuestionsLoaded can safely read the
                // first element.
                paper.setQuestions(showQuestions);
                if (paper.getQuestions().size() > 0) {
                    emitter.onNext(showQuestions);
                }
                questionCount = showQuestions.size();
                for (PaperInfo.ZYTiKuKaoShiBean counted : showQuestions) {
                    if (counted != null && counted.getSbjSubContentList() != null && counted.getSbjSubContentList().size() > 0) {
                        questionCount = questionCount - 1 + counted.getSbjSubContentList().size();
                    }
                }
                // For each shown question, a stored duration greater than 0 replaces the server's
                // time. Its record save is then queued with its one-based position among the shown
                // questions.
                for (int i = 0; i < showQuestions.size(); i++) {
                    final PaperInfo.ZYTiKuKaoShiBean question = showQuestions.get(i);
                    if (LocalDao.getQuestionDuration(context, question.getSbjId()) > 0) {
                        question.setYongShiTime(LocalDao.getQuestionDuration(context, question.getSbjId()));
                    }
                    final int index = i;
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            loadedCount++;
                            saveQuestionRecord(question, String.valueOf(index + 1), loadedCount);
                        }
                    });


                    // Sub-question saves are queued right after their parent's save. The first
                    // sub-question does not increment loadedCount, so it shares the parent's
                    // count. For example, question A with three subs followed by question B gives
                    // A=1, subs 1,2,3, and B=4, which matches questionCount.
                    if (question != null && question.getSbjSubContentList() != null && question.getSbjSubContentList().size() > 0) {
                        hasSubQuestions = true;
                        final List<PaperInfo.ZYSubContentBean> subQuestions = question.getSbjSubContentList();
                        for (int j = 0; j < subQuestions.size(); j++) {
                            final int finalJ = j;
                            executor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    PaperInfo.ZYSubContentBean subQuestion = subQuestions.get(finalJ);
                                    if (finalJ != 0) {
                                        loadedCount++;
                                    }

                                    saveSubQuestionRecord(subQuestion, String.valueOf(finalJ + 1), loadedCount, question.getSbjId());
                                }
                            });
                        }
                    }
                }
                // Completion is signalled once all saves are queued, not finished, so records may
                // still be written after onComplete runs.
                emitter.onComplete();
            }
        });
        DisposableObserver<List<PaperInfo.ZYTiKuKaoShiBean>> observer = new DisposableObserver<List<PaperInfo.ZYTiKuKaoShiBean>>() {
            @Override
            public void onNext(List<PaperInfo.ZYTiKuKaoShiBean> questions) {
                onQuestionsLoaded(questions);
            }


            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
                // A saved or requested index past the end of the shown list, for example after
                // wrong-only filtering, falls back to the first page.
                if (currentIndex >= paper.getQuestions().size()) {
                    currentIndex = 0;
                }
                String num = "/" + String.valueOf(questionCount);
                // This first counter text is the one-based page position; page changes later
                // switch it to stored data2 values.
                viewKaoshiTestOption.setText(String.valueOf(currentIndex + 1) + num);
                kaoshiViewpage.setCurrentItem(currentIndex);

                if (reportSbjId > 0) {
                    SubjectRecord record = LocalDao.getQuestion(context, reportSbjId);

                    // data0 tells the two record kinds apart. For 0, a top-level question, its
                    // one-based currentIndex is the page. Otherwise it is a sub-question: its
                    // currentIndex is the sub-position and data1 names the parent, whose record
                    // gives the page. An unparsable index leaves currentIndex unchanged.
                    if (record.data0 == 0) {
                        try {
                            currentIndex = Integer.valueOf(record.currentIndex) - 1;
                        } catch (NumberFormatException e) {
                        }

                        kaoshiViewpage.setCurrentItem(currentIndex);
                    } else {
                        int reportSubIndex = Integer.valueOf(record.currentIndex) - 1;
                        SubjectRecord realRecord = LocalDao.getQuestion(context, record.data1);
                        try {
                            currentIndex = Integer.valueOf(realRecord.currentIndex) - 1;
                        } catch (NumberFormatException e) {
                        }
                        kaoshiViewpage.setCurrentItem(currentIndex);
                        pagerAdapter.setSubIndex(currentIndex, reportSubIndex);
                    }


                }


                try {
                    tvKaoshiTestTiTime.setText(String.valueOf(paper.getQuestions().get(currentIndex).getYongShiTime()));
                } catch (Exception e) {
                    tvKaoshiTestTiTime.setText("0");
                }
                updateCollectIcon();
            }
        };

        // Subscribing starts the filtering at once; the observer is kept in disposables so
        // onDestroy can clear it.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        disposables.add(observer);

    }

    private void onQuestionsLoaded(List<PaperInfo.ZYTiKuKaoShiBean> questions) {
        tvKaoshiTestTiName.setText(questions.get(0).getSbjTypeName());
        // The adapter receives the same filtered list that paperInfo now holds, so pager positions
        // and list indexes match.
        pagerAdapter.setQuestions(questions);
        hideLoading();
    }

    @Override
    public void onUploadAnswerLoaded(ZYUploadAnswerBean answerBean) {
    }


    /**
     * 做题记录保存到数据库
     *
     * @param question 试题
     * @param num      试题小标题
     */
    public void saveQuestionRecord(PaperInfo.ZYTiKuKaoShiBean question, String num, int sum) {
        if (TextUtils.isEmpty(paperId)) {
            return;
        }
        SubjectRecord record = new SubjectRecord();
        // timeLimit seconds times 1000 gives milliseconds, which timeFormat renders as the paper's
        // total time.
        Date curr = new Date(timeLimit * 1000);
        record.serverId = question.getSbjId();
        record.titleId = Integer.valueOf(paperId);
        record.typeName = paperType;
        record.shoucangId = question.getShouCangId();
        record.shichang = question.getShiChang();
        record.allNum = String.valueOf(questionCount);
        record.allTime = timeFormat.format(curr);
        // Types up to 4 start with "-1" as the stored answer; other types start with an empty
        // string.
        if (question.getSbjType() <= 4) {
            record.answer = "-1";
        } else {
            record.answer = "";
        }
        record.titleType = question.getSbjType();
        record.titleTypeName = question.getSbjTypeName();
        record.currentIndex = num;
        record.rightAnswer = question.getAnswer();
        record.explain = question.getExplain();
        record.score = question.getScore();
        record.data2 = sum;
        record.data0 = 0;
        record.isCommit = "0";
        record.typeLeiId = question.getTypeLeiId();
        // Whether the record is inserted or updated depends on whether a record already exists for
        // this sbjId, so reopening the screen reuses records.
        if (!LocalDao.hasQuestion(context, question.getSbjId())) {
            record.insert(context);
        } else {
            record.updateAll(context);
        }
    }

    /**
     * 做题记录保存到数据库
     *
     * @param question 试题
     * @param num      试题小标题
     */
    public void saveSubQuestionRecord(PaperInfo.ZYSubContentBean question, String num, int sum, int realSbjId) {
        SubjectRecord record = new SubjectRecord();
        Date curr = new Date(timeLimit * 1000);
        record.serverId = question.getSbjId();
        record.titleId = Integer.valueOf(paperId);
        record.typeName = paperType;
        record.allNum = String.valueOf(questionCount);
        record.allTime = timeFormat.format(curr);
        if (question.getSbjType() <= 4) {
            record.answer = "-1";
        } else {
            record.answer = "";
        }
        record.score = question.getScore();
        record.titleType = question.getSbjType();
        // Here currentIndex is the one-based position inside the parent's sub-question list, not a
        // pager position.
        record.currentIndex = num;
        record.rightAnswer = question.getAnswer();
        record.isCommit = "0";
        record.data0 = 1;
        record.data2 = sum;
        record.data1 = realSbjId;
        if (!LocalDao.hasQuestion(context, question.getSbjId())) {
            record.insert(context);
        } else {
            record.updateAll(context);
        }
    }


    /**
     * 显示错误信息
     */
    @Override
    public void showError(String error) {
        ToastUtils.show(context, error);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(context, msg);
    }

    /**
     * 显示提示信息
     */
    @Override
    public void showMessage(String msg) {
        ToastHelper.makeToast(context, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the answer card's result code 2 for request 1 moves the pager; any other result
        // leaves the page unchanged.
        if (resultCode == 2) {
            switch (requestCode) {
                case 1:
                    // The chosen sbjId resolves to a page in the same way as the report jump in
                    // loadQuestions; here an unparsable sub-position falls back to the first
                    // sub-question.
                    int sbjId = data.getIntExtra("datika_sbjId", -1);
                    SubjectRecord record = LocalDao.getQuestion(context, sbjId);
                    if (record.data0 == 0) {
                        try {
                            currentIndex = Integer.valueOf(record.currentIndex) - 1;
                        } catch (NumberFormatException e) {
                        }
                        kaoshiViewpage.setCurrentItem(currentIndex);
                    } else {
                        int reportSubIndex = 0;
                        try {
                            reportSubIndex = Integer.valueOf(record.currentIndex) - 1;
                        } catch (NumberFormatException e) {
                        }

                        SubjectRecord realRecord = LocalDao.getQuestion(context, record.data1);
                        try {
                            currentIndex = Integer.valueOf(realRecord.currentIndex) - 1;
                        } catch (NumberFormatException e) {
                        }
                        kaoshiViewpage.setCurrentItem(currentIndex);
                        pagerAdapter.setSubIndex(currentIndex, reportSubIndex);
                    }
                    break;
            }
        }
    }

    @Override
    public void shareToWeixinCircle() {
        // Shares the paper name with the current question's share link, taken at currentIndex.
        new ShareHelper(this, paperName, "", "", paperInfo.getQuestions().get(currentIndex).getFenXiangLianJie()).shareToWeixinCircle();

    }

    @Override
    public void shareToWeixin() {
        new ShareHelper(this, paperName, "", "", paperInfo.getQuestions().get(currentIndex).getFenXiangLianJie()).shareToWeixin();

    }

    @Override
    public void shareToQq() {
        new ShareHelper(this, paperName, "", "", paperInfo.getQuestions().get(currentIndex).getFenXiangLianJie()).shareToQq();

    }

    @Override
    public void shareToQzone() {
        new ShareHelper(this, paperName, "", "", paperInfo.getQuestions().get(currentIndex).getFenXiangLianJie()).shareToQq();

    }


}
