/*
 * Shows the result of a daily practice paper: practice counts, a seven-slot week strip, the
 * correct count and time taken, a grid of the paper's questions, and a shareable image of the same
 * stats. initView reads the paper and record ids from the intent extras. When isRecords is true,
 * it first uploads the answers stored on the device through AnswerCommitter, and onRequestSuccess
 * passes the returned record id to onAnswersUploaded, which asks DailyExercisesPresenter for that
 * record's detail. Otherwise it asks the presenter directly with the given record id.
 * showExerciseDetail, the contract callback for the detail bean, fills the views, keeps the bean
 * in detailBean and requests the question list, which fillQuestions puts into the grid. Sharing
 * asks for storage permission, renders detailBean into a separate layout, saves it as an image
 * file and lets ShareDialog call one of the shareTo methods with that file.
 */
package com.caldalia.activity;

import android.Manifest;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.caldalia.R;
import com.caldalia.activity.tiku.answer.ShareActionListener;
import com.caldalia.adapter.TiKuDailyExercisesTiNumAdapter;
import com.caldalia.base.BaseActivity;
import com.caldalia.been.PaperInfo;
import com.caldalia.been.TiKuDailyExercisesDetailBean;
import com.caldalia.been.UpdateDailyExerciseBean;
import com.caldalia.been.UploadAnswerInfo;
import com.caldalia.config.AppPrefs;
import com.caldalia.contract.DailyExerciseContract;
import com.caldalia.customview.ShareDialog;
import com.caldalia.presenter.AnswerCommitter;
import com.caldalia.presenter.DailyExercisesPresenter;
import com.caldalia.presenter.QuestionPresenter;
import com.caldalia.provider.LocalDao;
import com.caldalia.utils.AppShareUtils;
import com.caldalia.utils.CustomProgressDialog;
import com.caldalia.utils.NetworkUtils;
import com.caldalia.utils.ScreenshotUtil;
import com.caldalia.utils.StatusBarHelper;
import com.caldalia.utils.ToastUtils;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

/**
 * 每日练习详情
 * */
public class TiKuDailyExercisesDetailActivity extends BaseActivity implements ShareActionListener, DailyExerciseContract.View2 {
    /**
     * These fields are filled by the generated _ViewBinding class from the activity layout;
     * buildShareImage looks up the same ids again in the share layout.
     */
    @BindView(R.id.tv_today_exercise_yilianxi_num)
    TextView yilianxi_num;
    @BindView(R.id.tv_today_exercise_lianxulianxi_num)
    TextView lianxulianxi_num;
    @BindView(R.id.tv_today_exercise_leijilianxi_num)
    TextView leijilianxi_num;
    @BindView(R.id.iv_day1)
    ImageView iv_day1;
    @BindView(R.id.iv_day2)
    ImageView iv_day2;
    @BindView(R.id.iv_day3)
    ImageView iv_day3;
    @BindView(R.id.iv_day4)
    ImageView iv_day4;
    @BindView(R.id.iv_day5)
    ImageView iv_day5;
    @BindView(R.id.iv_day6)
    ImageView iv_day6;
    @BindView(R.id.iv_day7)
    ImageView iv_day7;
    @BindView(R.id.tv_today_exercise_correct_num)//正确数,总数
    TextView correct_num;
    @BindView(R.id.tv_today_exercise_time)//答题花费时间
    TextView exercise_time;
    @BindView(R.id.tv_today_exercise_ranknum)
    TextView exercise_ranknum;
    @BindView(R.id.rcy_today_exercise_ti_num)
    RecyclerView rcy_ti_num;
    private TiKuDailyExercisesTiNumAdapter tiNumAdapter;
    private CustomProgressDialog loadingDialog;
    private DailyExercisesPresenter dataPresenter;
    /**
     * Answered count sent with the upload; starts from the extra, and loadLocalData overwrites it
     * with the stored answer count when saveFlag is 0.
     */
    private int answeredCount;
    private int saveFlag;
    private String answerMode;
    private String paperId;
        /**
         * Starts as the rId extra; onAnswersUploaded replaces it with the id returned by the
         * upload before the detail is requested.
         */
        private String recordId;
    private  String paperName;
    /**
     * Taken from the allNum extra, then replaced by the loaded question count in fillQuestions.
     */
    private int totalCount;
    private String paperType;
    /**
     * Read from LocalDao for this paper in initView, or 0.0 when paperId is not a number.
     */
    private double accuracy;
    private PaperInfo paperInfo;
    private AnswerCommitter dailyApi;
    private QuestionPresenter paperLoader;
    private ShareDialog shareDialog;
    /**
     * Set only by showExerciseDetail; until then buildShareImage returns false and sharing shows
     * the failure toast.
     */
    private TiKuDailyExercisesDetailBean detailBean;// 每日练习的数据
    private RxPermissions rxPermissions;
    /**
     * Image from the most recent buildShareImage call; each shareTo method sends whatever file is
     * held here at the time.
     */
    private File shareImageFile;
    /**
     * Defaults to true, so when the extra is absent the activity uploads local answers before
     * asking for the detail.
     */
    private boolean isRecords=true;
    private List<PaperInfo.ZYTiKuKaoShiBean> questions = new ArrayList<>();
    @Override
    public int getLayoutId() {
        return R.layout.activity_tiku_dailyexercises_detail;
    }

    @Override
    public void initView() {
        // A missing extras Bundle is replaced by an empty one, so each read below returns its
        // default instead of failing on null.
        Bundle data = getIntent().getExtras();
        if (data == null) {
            data = new Bundle();
        }
        paperInfo =  (PaperInfo)data.getSerializable("kaoshi_data");
        isRecords = data.getBoolean("isRecords", true);
        paperId = data.getString("paperId", "0");
        recordId = data.getString("rId", "0");
        saveFlag = data.getInt("IsBaoCun", 0);
        answeredCount = data.getInt("YiZuoTiMuShu", 0);
        answerMode = data.getString("ZuoTiMoShi", "3");
        paperName = data.getString("paperName", "");
        totalCount = data.getInt("allNum", 0);
        paperType = data.getString("paperType");
        loadingDialog = new CustomProgressDialog(activity);
        // Integer.valueOf throws NumberFormatException for a non-numeric paperId such as "abc",
        // and the score then falls back to 0.0.
        try {
            accuracy = LocalDao.sumObjectiveScore(activity, Integer.valueOf(paperId));
        } catch (NumberFormatException e) {
            accuracy = 0.0;
        }
         // Five question numbers per row; for example, 12 questions fill rows of 5, 5 and 2.
         GridLayoutManager manager=new GridLayoutManager(this,5);
        rcy_ti_num.setLayoutManager(manager);
        tiNumAdapter = new TiKuDailyExercisesTiNumAdapter();
        rcy_ti_num.setAdapter(tiNumAdapter);
        tiNumAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {

            }
        });
        dataPresenter = new DailyExercisesPresenter(this, this);
        // isRecords true means local answers must be uploaded first to obtain a record id. False
        // means recordId from the extras is used as it is.
        if(isRecords){
            loadLocalData();
        }else {
            dataPresenter.submitAnswer(paperId, recordId);
        }
    }
    /**
     * Collects the stored answers for paperId and the time since the stored start time, then sends
     * both through AnswerCommitter with recordId.
     */
    private void loadLocalData() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss");
        // Formatting now and parsing it back with the same pattern drops the milliseconds, so the
        // difference from the start time, stored in this pattern, is a whole number of seconds.
        String timeEnd = sdf.format(new Date(System.currentTimeMillis()));
        JSONArray answerArray;
        try {
            // A non-numeric paperId gives an empty array, so with saveFlag 0 the answered count
            // becomes 0.
            answerArray = LocalDao.buildAnswerJson(activity, Integer.valueOf(paperId));
        } catch (NumberFormatException e) {
            answerArray = new JSONArray();
        }
        // With saveFlag 0 the count is the number of stored answers, e.g. 8 entries give 8; any
        // other flag keeps the YiZuoTiMuShu extra.
        if (saveFlag == 0)
            answeredCount = answerArray.length();
        dailyApi = new AnswerCommitter(this);
        try {
            Date now = sdf.parse(timeEnd);
            Date start;
            // The start time must be text in the same pattern; otherwise ParseException leads to
            // the catch branch, which uploads with an empty elapsed time.
            start = sdf.parse(AppPrefs.getStartTime());
            long diffMillis = now.getTime() - start.getTime();
            // For example, a start at 10:00:00 and now at 10:02:05 on the same day give 125000 ms,
            // sent as "125".
            long isTime = diffMillis / 1000;
            dailyApi.commitPaperAnswers(1, AppPrefs.getStartTime(), timeEnd, paperId, answerArray, saveFlag, answeredCount, answerMode, isTime + "", recordId);// 上传得到recordId
        } catch (ParseException e) {
            dailyApi.commitPaperAnswers(1, AppPrefs.getStartTime(), timeEnd, paperId, answerArray, saveFlag, answeredCount, answerMode, "", recordId);// 上传得到recordId
        }
        if (!NetworkUtils.isNetworkConnected(this)) {
            Toast.makeText(this, R.string.play_no_connect, Toast.LENGTH_SHORT).show();
            return;
        }
    }
    @Override
    public void initData() {
    }
    @Override
    public void showLoading2() {
        if (!this.isFinishing() && loadingDialog != null
                && (loadingDialog == null || !loadingDialog.isDialogShowing())) {
            // createAndShow replaces the field with a new dialog, and the later hide and dismiss
            // calls act on that new dialog.
            loadingDialog = CustomProgressDialog.createAndShow(this,
                    getResources().getString(R.string.string_toast_loading), true, null);
        }
    }
    @Override
    public void hideLoading2() {
        if (!this.isFinishing() && loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.hide();
        } else if (!this.isFinishing() && loadingDialog != null) {
            loadingDialog.hide();
        }
    }

    @Override
    public void showExerciseDetail(TiKuDailyExercisesDetailBean bean) {
        detailBean = bean;
        yilianxi_num.setText(bean.getData().get(0).getLianXiCount() + "人已练习");
        lianxulianxi_num.setText(bean.getData().get(0).getRunningDays() + "天");
        leijilianxi_num.setText(bean.getData().get(0).getAddupDays() + "天");
        int resId = 0;
        // Each week entry picks a drawable from two "0"/"1" flags: JinTian chooses the big or
        // small ring, and IsState chooses the selected or plain version. A value other than "0" or
        // "1" matches no branch, so resId keeps the previous entry's drawable, or 0 for the first
        // entry.
        for (int i = 0; i < bean.getData().get(0).getZhou().size(); i++) {
            if (TextUtils.equals(bean.getData().get(0).getZhou().get(i).getJinTian(), "1") && TextUtils.equals(bean.getData().get(0).getZhou().get(i).getIsState(), "1")) {
                resId = R.drawable.icon_bigquanquan_select;//颜色
            } else if (TextUtils.equals(bean.getData().get(0).getZhou().get(i).getJinTian(), "1") && TextUtils.equals(bean.getData().get(0).getZhou().get(i).getIsState(), "0")) {
                resId = R.drawable.icon_bigquanquan;// 灰色
            } else if (TextUtils.equals(bean.getData().get(0).getZhou().get(i).getJinTian(), "0") && TextUtils.equals(bean.getData().get(0).getZhou().get(i).getIsState(), "1")) {
                resId = R.drawable.icon_xiaoquanquan_select;// 颜色
            } else if (TextUtils.equals(bean.getData().get(0).getZhou().get(i).getJinTian(), "0") && TextUtils.equals(bean.getData().get(0).getZhou().get(i).getIsState(), "0")) {
                resId = R.drawable.icon_xiaoquanquan;// 灰色
            }
            // Only positions 0 to 6 have an image view; any further entries fall through the
            // switch without effect.
            switch (i) {
                case 0:
                    iv_day1.setImageResource(resId);
                    break;
                case 1:
                    iv_day2.setImageResource(resId);
                    break;
                case 2:
                    iv_day3.setImageResource(resId);
                    break;
                case 3:
                    iv_day4.setImageResource(resId);
                    break;
                case 4:
                    iv_day5.setImageResource(resId);
                    break;
                case 5:
                    iv_day6.setImageResource(resId);
                    break;
                case 6:
                    iv_day7.setImageResource(resId);
                    break;
            }
        }
        // Builds text such as "7/10"; the span below covers only the length of the correct count,
        // so only "7" is drawn at the large size.
        SpannableString correct = new SpannableString(bean.getData().get(0).getIsTrueCount() + "/" + bean.getData().get(0).getZongTiShu());
        SpannableString time = new SpannableString(bean.getData().get(0).getActualTime() + "秒");
        // The second argument true makes 30 a dp size rather than pixels.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(30, true);
        correct.setSpan(sizeSpan, 0, (bean.getData().get(0).getIsTrueCount()).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // For a time of "85" the text is "85秒", and only "85" is enlarged.
        time.setSpan(sizeSpan, 0, bean.getData().get(0).getActualTime().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        correct_num.setText(correct);
        exercise_time.setText(time);
        // Loads the question list of this record; the result arrives in onRequestSuccess (2) and
        // goes to onPaperLoaded.
        paperLoader = new QuestionPresenter(this);
        paperLoader.loadPaper(2, 0, answerMode, paperId, 0, 0, "" + recordId, 0);
    }
    /**
     * Upload (1) and question list (2) both answer with JSON text.
     */
    @Override
    public void onRequestSuccess(int requestCode, Object data) {
        // The super call runs first, so base-class handling applies before these request codes are
        // checked.
        super.onRequestSuccess(requestCode, data);
        // Upload data of "0" and an empty question response are ignored, so neither recordId nor
        // the grid changes in those cases.
        if (requestCode == 1 && data != null && !"0".equals(data)) {
            onAnswersUploaded(new Gson().fromJson(String.valueOf(data), UploadAnswerInfo.class));
        } else if (requestCode == 2 && data != null && !"".equals(data)) {
            onPaperLoaded(new Gson().fromJson(String.valueOf(data), PaperInfo.class));
        }
    }

    public void onPaperLoaded(PaperInfo paperInfo) {
        fillQuestions(paperInfo);
    }
    /**
     * Null or empty question data returns early, leaving the grid, questions and totalCount as
     * they were.
     */
    private void fillQuestions(PaperInfo data) {
        if (data == null || data.getQuestions() == null || data.getQuestions().size() <= 0) {
            return;
        }
        List<PaperInfo.ZYTiKuKaoShiBean> zyQuestions = data.getQuestions();
        totalCount = zyQuestions.size();
        // A new list is built and handed to the adapter, so the adapter does not hold the list
        // parsed from the response.
        questions = new ArrayList<PaperInfo.ZYTiKuKaoShiBean>();
        questions.clear();
        questions.addAll(zyQuestions);
        tiNumAdapter.setNewData(questions);
    }
    /**
     * Resets the stored index for this paper to 0 and keeps the returned rid, then requests the
     * detail of that record. paperId must be numeric here, because Integer.valueOf throws
     * otherwise.
     */
    public void onAnswersUploaded(UploadAnswerInfo uploadAnswerInfo) {
        AppPrefs.setIndexValue(Integer.valueOf(paperId), 0);
        recordId = uploadAnswerInfo.getRid();
        dataPresenter.submitAnswer(paperId, recordId);
    }
    @Override
    public void showError(String errorMsg) {
        ToastUtils.showToast(activity, errorMsg);
    }
    @Override
    public void showMessage(String message) {
        AppPrefs.redirectToLoginIfSignedIn(activity, message, 1);
    }
    @Override
    @OnClick({R.id.iv_back, R.id.iv_share, R.id.iv_go, R.id.btn_today_exercise_jiexi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            // The share and go icons take the same path: storage permission first, then the share
            // dialog.
            case R.id.iv_share:
            case R.id.iv_go:
                // A new RxPermissions is made on each click; the request emits one Boolean, and
                // only true leads on to the share dialog.
                rxPermissions = new RxPermissions(this);
                rxPermissions
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    showShareDialog();
                                } else {
                                    Toast.makeText(TiKuDailyExercisesDetailActivity.this, "请开启存储权限", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                break;
            case R.id.btn_today_exercise_jiexi:
                questions.size();
                break;
        }
    }
    /**
     * The image is built before any dialog appears, so a failed render shows the retry toast and
     * no dialog.
     */
    private void showShareDialog() {
        if (buildShareImage() == true) {
            // A dialog still on screen is cancelled before the new one is made, so at most one
            // share dialog is showing.
            if (shareDialog != null && shareDialog.isShowing()) {
                shareDialog.cancel();
            }
            shareDialog = new ShareDialog(activity, this);
            shareDialog.show();
        } else {
            ToastUtils.showToast(this, "生成分享图片失败,请重试!");
        }
    }
    /**
     * Renders detailBean into the share layout and saves a screenshot of it. Returns true only
     * when a file was saved.
     */
    private boolean buildShareImage() {
        if (detailBean == null) {
            return false;
        }
        // Inflated with a null parent, so this view is never on screen and is only drawn into the
        // screenshot.
        View v = LayoutInflater.from(activity).inflate(R.layout.layout_tiku_dailyexercises_share,null);
        // These locals have the same names as the bound fields, so the writes below change only
        // the share layout and not the visible screen.
        TextView yilianxi_num = v.findViewById(R.id.tv_today_exercise_yilianxi_num);
        TextView lianxulianxi_num = v.findViewById(R.id.tv_today_exercise_lianxulianxi_num);
        TextView leijilianxi_num = v.findViewById(R.id.tv_today_exercise_leijilianxi_num);
        ImageView iv_day1  = v.findViewById(R.id.iv_day1);
        ImageView iv_day2  = v.findViewById(R.id.iv_day2);
        ImageView iv_day3  = v.findViewById(R.id.iv_day3);
        ImageView iv_day4  = v.findViewById(R.id.iv_day4);
        ImageView iv_day5  = v.findViewById(R.id.iv_day5);
        ImageView iv_day6  = v.findViewById(R.id.iv_day6);
        ImageView iv_day7  = v.findViewById(R.id.iv_day7);
        TextView correct_num  =  v.findViewById(R.id.tv_today_exercise_correct_num); //正确数,总数
        TextView exercise_time  =  v.findViewById(R.id.tv_today_exercise_time);//答题花费时间


        // Same rendering rules as showExerciseDetail: the first data element, the two-flag ring
        // choice per week entry, and the large first part of the correct-count and time texts.
        yilianxi_num.setText(detailBean.getData().get(0).getLianXiCount() + "人已练习");
        lianxulianxi_num.setText(detailBean.getData().get(0).getRunningDays() + "天");
        leijilianxi_num.setText(detailBean.getData().get(0).getAddupDays() + "天");
        int resId = 0;
        for (int i = 0; i < detailBean.getData().get(0).getZhou().size(); i++) {
            if (TextUtils.equals(detailBean.getData().get(0).getZhou().get(i).getJinTian(), "1") && TextUtils.equals(detailBean.getData().get(0).getZhou().get(i).getIsState(), "1")) {
                resId = R.drawable.icon_bigquanquan_select;//颜色
            } else if (TextUtils.equals(detailBean.getData().get(0).getZhou().get(i).getJinTian(), "1") && TextUtils.equals(detailBean.getData().get(0).getZhou().get(i).getIsState(), "0")) {
                resId = R.drawable.icon_bigquanquan;// 灰色
            } else if (TextUtils.equals(detailBean.getData().get(0).getZhou().get(i).getJinTian(), "0") && TextUtils.equals(detailBean.getData().get(0).getZhou().get(i).getIsState(), "1")) {
                resId = R.drawable.icon_xiaoquanquan_select;// 颜色
            } else if (TextUtils.equals(detailBean.getData().get(0).getZhou().get(i).getJinTian(), "0") && TextUtils.equals(detailBean.getData().get(0).getZhou().get(i).getIsState(), "0")) {
                resId = R.drawable.icon_xiaoquanquan;// 灰色
            }
            switch (i) {
                case 0:
                    iv_day1.setImageResource(resId);
                    break;
                case 1:
                    iv_day2.setImageResource(resId);
                    break;
                case 2:
                    iv_day3.setImageResource(resId);
                    break;
                case 3:
                    iv_day4.setImageResource(resId);
                    break;
                case 4:
                    iv_day5.setImageResource(resId);
                    break;
                case 5:
                    iv_day6.setImageResource(resId);
                    break;
                case 6:
                    iv_day7.setImageResource(resId);
                    break;
            }
        }
        SpannableString correct = new SpannableString(detailBean.getData().get(0).getIsTrueCount() + "/" + detailBean.getData().get(0).getZongTiShu());
        SpannableString time = new SpannableString(detailBean.getData().get(0).getActualTime() + "秒");
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(30, true);
        correct.setSpan(sizeSpan, 0, (detailBean.getData().get(0).getIsTrueCount()).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        time.setSpan(sizeSpan, 0, detailBean.getData().get(0).getActualTime().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        correct_num.setText(correct);
        exercise_time.setText(time);
        // The view is captured at the full screen width and height; a null result from
        // saveScreenshot makes this method return false.
        shareImageFile = ScreenshotUtil.saveScreenshot(this, ScreenshotUtil.captureView(v, new StatusBarHelper(this).getScreenWidth(), new StatusBarHelper(this).getScreenHeight()));
        return shareImageFile != null;
    }
    @Override
    protected void onDestroy() {
        // Posts an UpdateDailyExerciseBean event on the default EventBus before teardown, so
        // subscribers are notified whenever this screen closes.
        EventBus.getDefault().post(new UpdateDailyExerciseBean());
        // Both dialogs are dismissed before super.onDestroy, so neither stays attached to the
        // closing window.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
        super.onDestroy();
    }
    @Override
    public void shareToWeixinCircle() {
         // Each shareTo method sends the file saved by the last buildShareImage call; it is null
         // if no image has been saved yet.
         new AppShareUtils(this).shareImageFileTo(shareImageFile,SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    @Override
    public void shareToWeixin() {
         new AppShareUtils(this).shareImageFileTo(shareImageFile,SHARE_MEDIA.WEIXIN);
    }

    @Override
    public void shareToQq() {
        new AppShareUtils(this).shareImageFileTo(shareImageFile,SHARE_MEDIA.QQ);
    }

    @Override
    public void shareToQzone() {
        new AppShareUtils(this).shareImageFileTo(shareImageFile,SHARE_MEDIA.QZONE);
    }
}
