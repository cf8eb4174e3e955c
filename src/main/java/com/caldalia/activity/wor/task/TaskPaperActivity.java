/*
 * Shows a task paper as a two-level pager: the outer MyViewPager has one page per subject, and
 * TaskPaperAdapter drives an inner pager of sub-questions inside each page. initView reads the
 * launch extras and then either shows a paper passed in with status 4 or asks TaskPresenter to
 * load it; a loaded paper returns through onRequestSuccess with flag 0, and both routes end in
 * showPaper. fatherPagePos and selectedSubIndexes[fatherPagePos] together choose the current
 * sub-question, which receives every answer save, attachment pick, upload and deletion. The
 * adapter reports back through its subject listener and through handler messages, and the answer
 * card, document picker and image picker report back through onActivityResult.
 */
package com.caldalia.activity.wor.task;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.caldalia.R;
import com.caldalia.event.AdjunctActionEvent;
import com.caldalia.adapter.TaskPaperAdapter;
import com.caldalia.adapter.TaskPaperNestedAdapter;
import com.caldalia.config.FileDownloader;
import com.caldalia.config.AppPrefs;
import com.caldalia.base.BaseActivity;
import com.caldalia.been.TaskPaperInfo;
import com.caldalia.been.TaskSubjectInfo;
import com.caldalia.been.UpdateAdjunctInfo;
import com.caldalia.customview.MyViewPager;
import com.caldalia.customview.PhotoSelectDialog;
import com.caldalia.customview.DraftDialog;
import com.caldalia.presenter.TaskPresenter;
import com.caldalia.utils.TimerCountView;
import com.caldalia.utils.TaskAnswerUtils;
import com.caldalia.utils.TimeUtils;
import com.caldalia.utils.NetworkUtils;
import com.caldalia.utils.StringUtils;
import com.caldalia.utils.DebugLog;
import com.caldalia.utils.UriUtils2;
import com.caldalia.utils.ImagePicker;
import com.caldalia.utils.DialogBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskPaperActivity extends BaseActivity {

    @BindView(R.id.tcv_task_paper)
    TimerCountView tcvTaskPaper;
    @BindView(R.id.view_page_paper)
    MyViewPager viewPagePaper;
    @BindView(R.id.tv_task_paper_back)
    TextView tvTaskPaperBack;
    @BindView(R.id.tv_task_paper_card)
    TextView tvTaskPaperCard;
    @BindView(R.id.tv_task_paper_over)
    TextView tvTaskPaperOver;
    @BindView(R.id.tv_task_paper_total)
    TextView tvTaskPaperTotal;
    @BindView(R.id.tv_paper_draft)
    TextView tvPaperDraft;
    @BindView(R.id.tv_paper_feedback)
    TextView tvPaperFeedback;
    @BindView(R.id.tv_paper_subject_type)
    TextView tvPaperSubjectType;

    /**
     * Paper data, taken from the launch intent or from the load request; showPaper reads its
     * subjects, totals and correction mode.
     */
    private TaskPaperInfo taskPaperInfo;
    private TaskPaperAdapter pagerAdapter;
    private TaskPresenter paperPresenter;
    /**
     * The empty list made in initView only serves the adapter until showPaper replaces it with the
     * paper's own list.
     */
    private List<TaskSubjectInfo> subjects;
    private ImagePicker mediaPicker;
    private PhotoSelectDialog pickerDialog;
    private TaskPaperNestedAdapter nestedAdapter;
    /**
     * Attachments of the current sub-question as LocalMedia. The list is rebuilt from the stored
     * comma-separated url string before a change, and refreshMedia turns it back into that string.
     */
    private List<LocalMedia> mediaList;
    /**
     * Launch mode. Below 3 starts the timer and asks about saving on exit; 4 means the paper came
     * with the intent and the view jumps to a given sub-question; 1 rebuilds the attachment list
     * before a deletion.
     */
    private int paperStatus = 0;
    private int taskId = 0;//上级 activity 传进来的 taskId
    private int taskRecordId = 0;//上级 activity 传进来的 recordId
    private int fatherPagePos = 0;//父 ViewPager 事先要定位的 subjectPos
    private int nestedPos = 0;//子 ViewPager 事先要定位的 subjectPos
    /**
     * One entry per subject, holding the index of the sub-question shown in that subject's inner
     * pager. It is sized in showPaper, so reads that come before the paper is shown have no array
     * to use.
     */
    private int[] selectedSubIndexes;
    /**
     * Chooses whether attachment urls go to the sub-question's image url or its file url. Handler
     * messages 7 and 9 set it, and the document branch of chooseAdjunct clears it.
     */
    private boolean isImageMode = true;//是否是图片模式

    /**
     * start activity for result with task ids
     *
     * @param context     activity context
     * @param paperStatus paper status
     * @param taskId      task id
     * @param recordId    recordId
     */
    public static void startForTaskIds(Activity context, int paperStatus, int taskId, int recordId) {
        // initView reads these id extras only when no taskPaperInfo extra is present; the caller
        // gets request code 1000 back in its onActivityResult.
        Intent intent = new Intent(context, TaskPaperActivity.class);
        intent.putExtra("paperStatus", paperStatus);
        intent.putExtra("taskId", taskId);
        intent.putExtra("taskRecordId", recordId);
        context.startActivityForResult(intent, 1000);
    }

    /**
     * start activity for result with TaskPaperInfo data object
     *
     * @param context       activity context
     * @param paperStatus   paper status
     * @param taskPaperInfo task data
     */
    public static void startWithInfo(Activity context, int paperStatus, TaskPaperInfo taskPaperInfo) {
        // The Parcelable paper lets initView take both ids from it. The paper is still loaded from
        // the network unless paperStatus is 4.
        Intent intent = new Intent(context, TaskPaperActivity.class);
        intent.putExtra("paperStatus", paperStatus);
        intent.putExtra("taskPaperInfo", taskPaperInfo);
        context.startActivityForResult(intent, 1000);
    }

    /**
     * start activity with TaskPaperInfo data object and the subject to jump to
     *
     * @param context       activity context
     * @param paperStatus   paper status
     * @param taskPaperInfo task data
     * @param subjectPos    subject position
     * @param nestedPos     nested subject position
     */
    public static void startNested(Activity context, int paperStatus, TaskPaperInfo taskPaperInfo, int subjectPos, int nestedPos) {
        // This starter uses startActivity, so no result reaches the caller. The two positions
        // drive the first jump only when paperStatus is 4.
        Intent intent = new Intent(context, TaskPaperActivity.class);
        intent.putExtra("paperStatus", paperStatus);
        intent.putExtra("taskPaperInfo", taskPaperInfo);
        intent.putExtra("nestedPos", nestedPos);//子 ViewPager 事先要定位的 subjectPos
        intent.putExtra("fatherPagePos", subjectPos);//父 ViewPager 事先要定位的 subjectPos
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // openAnswerCard disables the card button so it cannot launch twice; returning to this
        // screen enables it again.
        tvTaskPaperCard.setEnabled(true);
    }

    @Override
    public void initView() {
        // Guarded because EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mediaList = new ArrayList<>();

        // The current field values act as defaults, so any absent extra leaves 0.
        paperStatus = getIntent().getIntExtra("paperStatus", paperStatus);
        taskPaperInfo = getIntent().getParcelableExtra("taskPaperInfo");
        if (taskPaperInfo != null) {
            taskRecordId = taskPaperInfo.getTaskRecordId();
            taskId = taskPaperInfo.getTaskId();
        } else {
            taskRecordId = getIntent().getIntExtra("taskRecordId", taskRecordId);
            taskId = getIntent().getIntExtra("taskId", taskId);
        }
        fatherPagePos = getIntent().getIntExtra("fatherPagePos", fatherPagePos);
        nestedPos = getIntent().getIntExtra("nestedPos", nestedPos);
        DebugLog.logInfoValue("作业试卷 subjectPos", fatherPagePos);
        DebugLog.logInfoValue("作业试卷 nestedPos", nestedPos);
        paperPresenter = new TaskPresenter(this);
        subjects = new ArrayList<>();
        pagerAdapter = new TaskPaperAdapter(activity, activity, subjects, paperStatus);
        // The adapter's pages post the attachment messages handled by this handler.
        pagerAdapter.setHandler(handler);

        // The timer is given 90 minutes here, but showPaper only starts it when the status is
        // below 3.
        tcvTaskPaper.setDurationMinutes(90L);
        if (paperStatus == 4) {//已带试卷数据，直接展示
            showLoading();
            showPaper();
        } else {//请求试卷数据
            // The loaded paper comes back in onRequestSuccess with flag 0.
            paperPresenter.loadTaskPaper(0, taskId, taskRecordId, 0, 0);
        }
    }

    @Override
    public void initData() {
        mediaPicker = new ImagePicker(this);
        tvTaskPaperBack.setOnClickListener(this);
        tvPaperDraft.setOnClickListener(this);
        tvTaskPaperCard.setOnClickListener(this);
        tvPaperFeedback.setOnClickListener(this);
        tcvTaskPaper.setOnTimeCompleteListener(new TimerCountView.OnTimeCompleteListener() {
            @Override
            public void onComplete() {
                // Running out of time only shows a toast; the paper is not submitted.
                showToast("计时结束");
            }

            @Override
            public void onTimeChanged(String leftTime) {
                DebugLog.logDebug("计时", leftTime);
            }
        });
        viewPagePaper.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {//父 ViewPager 变化
                hideKeyboard();
                // The adapter's inner position is reset, and the displayed number comes from the
                // sub-question remembered in selectedSubIndexes for the new page, not from the
                // inner pager.
                pagerAdapter.setCurrentPosition(0);//重置内置 ViewPager 为 0
                tvTaskPaperOver.setText("" + subjects.get(position).getSon().get(selectedSubIndexes[position]).getSubjectPos());
                // Updated last; every later save, pick or upload then targets the newly shown
                // subject.
                fatherPagePos = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        pagerAdapter.setSubjectListener(new TaskPaperAdapter.SubjectListener() {//给每一道试题自主作答添加监听
            @Override
            public void onSubjectSelected(TaskSubjectInfo subjectInfo, int index) {//选中的小题变了
                hideKeyboard();//收起键盘
                // Stored under the outer page currently shown, so each subject remembers its own
                // selected sub-question.
                selectedSubIndexes[fatherPagePos] = index;
                tvPaperSubjectType.setText(subjectInfo.getSbjTypeName());
                tvTaskPaperOver.setText("" + subjectInfo.getSubjectPos());
            }

            @Override
            public void onImageClick(String sId) {//保存作答
                // sId is the typed answer. A save is refused only when the answer, the image urls
                // and the file urls are all empty. For example, with sId "B" and no media the
                // sub-question is marked saved and a toast is shown. With the image url
                // "a.jpg,b.jpg" that string is uploaded with flag 1 instead.
                String mediaPath = subjects.get(fatherPagePos).getSon().get(selectedSubIndexes[fatherPagePos]).getImageUrl();
                String filePath = subjects.get(fatherPagePos).getSon().get(selectedSubIndexes[fatherPagePos]).getFileUrl();
                if (TextUtils.isEmpty(sId) && TextUtils.isEmpty(mediaPath) && TextUtils.isEmpty(filePath)) {//未作答
                    subjects.get(fatherPagePos).getSon().get(selectedSubIndexes[fatherPagePos]).setHaveSave(false);
                    showToast("请作答后保存");
                    return;
                }
                subjects.get(fatherPagePos).getSon().get(selectedSubIndexes[fatherPagePos]).setHaveSave(true);
                subjects.get(fatherPagePos).getSon().get(selectedSubIndexes[fatherPagePos]).setUserAnswer(sId);
                if (!TextUtils.isEmpty(sId) && TextUtils.isEmpty(mediaPath) && TextUtils.isEmpty(filePath)) {
                    // The toast appears only for text-only answers; when attachments exist, the
                    // upload result in onRequestSuccess case 1 follows instead.
                    showToast("缓存成功");
                }
                // Image urls are checked first, so file urls are uploaded only when the
                // sub-question has no image url.
                if (!TextUtils.isEmpty(mediaPath)) {
                    paperPresenter.uploadAdjuncts(1, mediaPath);
                } else if (!TextUtils.isEmpty(filePath)) {
                    paperPresenter.uploadAdjuncts(1, filePath);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_task_paper_back://试卷关闭
                confirmExit();
                break;
            case R.id.tv_paper_draft://草稿
                new DraftDialog(activity).show();
                break;
            case R.id.tv_paper_feedback://纠错
                showToast("纠错成功");
                break;
            case R.id.tv_task_paper_card:
                // The answer card needs the loaded subjects, so it stays closed while the paper is
                // still loading.
                if (subjects == null || subjects.isEmpty()) {
                    showToast("试题加载中");
                    return;
                }
                openAnswerCard();
                break;
        }
    }

    @Override
    public void onRequestSuccess(int flag, Object result) {
        super.onRequestSuccess(flag, result);
        switch (flag) {
            case 0://试卷 UI 加载
                // Answer statistics are computed on the loaded paper before it is shown.
                taskPaperInfo = TaskAnswerUtils.computeAnswerStats((TaskPaperInfo) result);
                showPaper();//paper UI load step
                break;
            case 1:
                // Upload result: the returned urls are joined with commas in list order. For
                // example, two entries "u1" and "u2" give "u1,u2", and a null or empty list gives
                // "".
                List<UpdateAdjunctInfo> adjunctList = (List<UpdateAdjunctInfo>) result;
                String filePath = "";
                if (adjunctList != null) {
                    for (UpdateAdjunctInfo info : adjunctList) {
                        if (filePath.equals("")) {
                            filePath = info.getUrl();
                        } else {
                            filePath = filePath + "," + info.getUrl();
                        }
                    }
                }
                // In image mode, only stored entries containing "ZhongYe" are kept, and they go in
                // front of the new urls. For example, the stored value
                // "ZhongYe/a.jpg,/sdcard/b.jpg" with the upload result "u1" becomes
                // "ZhongYe/a.jpg,u1".
                if (isImageMode) {
                    List<String> mediaList = StringUtils.split(subjects.get(fatherPagePos).getSon().get(selectedSubIndexes[fatherPagePos]).getImageUrl(), ",");
                    for (int i = 0; i < mediaList.size(); i++) {
                        if (!mediaList.get(i).contains("ZhongYe")) {//去掉不含 ZhongYe 的地址
                            mediaList.remove(i);
                            // Stepping back re-reads the element that slid into the removed slot;
                            // without it, two non-matching entries in a row would leave the second
                            // one in place.
                            i--;
                        }
                    }
                    // With no kept entries the result is just the uploaded urls, with no leading
                    // comma.
                    if (!StringUtils.join(mediaList, ",").equals("")) {
                        filePath = StringUtils.join(mediaList, ",") + "," + filePath;
                    }
                    subjects.get(fatherPagePos).getSon().get(selectedSubIndexes[fatherPagePos]).setImageUrl(filePath);
                } else {
                    // In file mode, the uploaded urls replace the file url entirely.
                    subjects.get(fatherPagePos).getSon().get(selectedSubIndexes[fatherPagePos]).setFileUrl(filePath);
                }
                break;
            case 2:
                // Flag 2 is the answer submission from confirmExit's save button; success closes
                // the paper with RESULT_OK.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    public void showPaper() {//paper UI load step
        // The adapter is then given this same list, so the adapter and this activity work on the
        // same sub-question objects.
        subjects = taskPaperInfo.getSubjects();
        selectedSubIndexes = new int[subjects.size()];
        if (subjects != null && subjects.size() > 0) {
            tvPaperSubjectType.setText(subjects.get(0).getSbjTypeName());
        }
        // Keeping as many offscreen pages as there are subjects means no subject page is destroyed
        // while paging.
        viewPagePaper.setOffscreenPageLimit(subjects.size());
        viewPagePaper.setAdapter(pagerAdapter);
        // The second argument is true only when the paper's correction mode is 2.
        pagerAdapter.setSubjects(subjects, taskPaperInfo.getCorrectionMode() == 2);
        tvTaskPaperTotal.setText("/" + taskPaperInfo.getSubjectTotal());
        // A fresh attempt starts at sub-question 1. The start time stored in AppPrefs is sent with
        // the submission in confirmExit.
        if (paperStatus < 3) {//状态小于 3 时从第一题开始
            tvTaskPaperOver.setText("1");
            //开始计时
            AppPrefs.setTaskPaperStarTime(TimeUtils.getCurrentTime());
            tcvTaskPaper.setVisibility(View.VISIBLE);
            tcvTaskPaper.startTimer();
        } else if (paperStatus == 4) {//跳转到指定题目
            // Status 4 uses both positions from the startNested extras. The index is recorded
            // before the jump, so the page listener and later saves target that sub-question.
            tvTaskPaperOver.setText("" + subjects.get(fatherPagePos).getSon().get(nestedPos).getSubjectPos());
            selectedSubIndexes[fatherPagePos] = nestedPos;
            jumpToSubject(fatherPagePos, nestedPos);
        }
        // Ends the loading indicator shown in initView for status 4.
        hideLoading();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chooseAdjunct(AdjunctActionEvent actionEvent) {
        // Events arrive on the main thread, and getTotal serves as the action code. 0 adds an
        // attachment (the image dialog if enabled, otherwise the document picker), 1 previews
        // mediaList at a position, and 2 removes one entry or clears all. Case 2 does not call
        // refreshMedia, so the stored urls stay as they were.
        switch (actionEvent.getTotal()) {
            case 0:
                if (actionEvent.isEnabled()) {
                    showPickerDialog();
                } else {
                    // Document mode; the chosen file comes back in onActivityResult with request
                    // code 1001.
                    isImageMode = false;
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("*/*");
                    startActivityForResult(intent, 1001);
                }
                break;
            case 1:
                if (actionEvent.isEnabled()) {
                    PictureSelector.create(activity).themeStyle(R.style.picture_default_style).openExternalPreview(actionEvent.getPosition(),
                            "/DCIM/Camera/", mediaList);
                }
                break;
            case 2:
                if (actionEvent.isEnabled()) {
                    mediaList.remove(actionEvent.getPosition());
                } else {
                    mediaList.clear();
                }
                break;
        }
    }

    /**
     * 退出
     */
    private void confirmExit() {
        // The timer stops first, whichever option the user then picks.
        tcvTaskPaper.stopTimer();//停止计时
        if (paperStatus < 3) {//询问是否保存做题记录
            new DialogBuilder(activity).createAlertDialog().setTitle("温馨提示").setMessage("您还有题未答，是否保存做题记录").setPositiveButton("保存", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The submission uses flag 2, and its success is handled in onRequestSuccess,
                    // which closes the screen.
                    paperPresenter.submitTaskAnswers(2, taskPaperInfo.getTaskId(), true, 0, AppPrefs.getTaskPaperStarTime(),
                            TimeUtils.getCurrentTime(), tcvTaskPaper.getNowTime(), TaskAnswerUtils.collectUserAnswers(subjects));
                }
            }).setNegativeButton("不保存", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setResult(RESULT_OK);
                    finish();
                }
            }).setCancelable(false).show(true);
        } else {
            // Statuses of 3 and above have no unsaved attempt, so the paper closes at once.
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * open answer card
     */
    public void openAnswerCard() {
        // The card receives the current subjects and the timer reading; the card button stays
        // disabled until onResume.
        TaskCardActivity.start(activity, paperStatus, taskPaperInfo, subjects,tcvTaskPaper.getNowTime());
        tvTaskPaperCard.setEnabled(false);
    }

    public void jumpToSubject(int subjectPos, int sonPos) {
        // The outer move comes first, because a page change makes onPageSelected reset the inner
        // position to 0; setting the inner pager afterwards keeps sonPos.
        viewPagePaper.setCurrentItem(subjectPos);//跳转主体 ViewPager
        pagerAdapter.setChildCurrentItem(subjectPos, sonPos);//跳转子 ViewPager
    }

    public void refreshMedia() {//refresh media url
        // Joins the mediaList paths with commas, so "/a.jpg" and "/b.jpg" give "/a.jpg,/b.jpg" and
        // an empty list writes "". The result goes to the image url or the file url depending on
        // isImageMode. The adapter then redraws through the nested adapter last delivered by a
        // handler message.
        String url = "";
        for (LocalMedia localMedia : mediaList) {
            if (url.equals("")) {
                url = localMedia.getPath();
            } else {
                url = url + "," + localMedia.getPath();
            }
        }
        if (isImageMode) {
            subjects.get(fatherPagePos).getSon().get(selectedSubIndexes[fatherPagePos]).setImageUrl(url);
        } else {
            subjects.get(fatherPagePos).getSon().get(selectedSubIndexes[fatherPagePos]).setFileUrl(url);
        }
        pagerAdapter.updateNestedMedia(mediaList, selectedSubIndexes[fatherPagePos], isImageMode, nestedAdapter);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {//通过 hander 跟 adapter 交互
        @Override
        public void handleMessage(Message msg) {
            // Messages come from TaskPaperAdapter pages. For 7, obj is the nested adapter and arg1
            // 1 means image mode. For 9, arg1 is the index to delete and arg2 1 means image mode.
            switch (msg.what) {
                case 7://添加附件
                    nestedAdapter = (TaskPaperNestedAdapter) msg.obj;
                    isImageMode = msg.arg1 == 1;
                    if (isImageMode) {
                        showPickerDialog();
                    } else {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.setType("*/*");
                        startActivityForResult(intent, 1001);
                    }
                    break;
                case 9://删除指定位置的附件
                    isImageMode = msg.arg2 == 1;
                    nestedAdapter = (TaskPaperNestedAdapter) msg.obj;
                    // In status 1, mediaList is first rebuilt from the stored url string, so the
                    // index counts entries in the stored order. Entries containing "ZhongYe" but
                    // not "http" get a fixed host prefix.
                    if (paperStatus == 1) {
                        List<String> mediaList1 = isImageMode ? StringUtils.split(subjects.get(fatherPagePos).getSon().get(selectedSubIndexes[fatherPagePos]).getImageUrl(), ",") :
                                StringUtils.split(subjects.get(fatherPagePos).getSon().get(selectedSubIndexes[fatherPagePos]).getFileUrl(), ",");
                        mediaList.clear();
                        for (String url : mediaList1) {
                            LocalMedia localMedia = new LocalMedia();
                            localMedia.setChecked(true);
                            if (url.contains("ZhongYe") && !url.contains("http")) {
                                localMedia.setPath("https://images.example" + url);
                            } else {
                                localMedia.setPath(url);
                            }
                            mediaList.add(localMedia);
                        }
                    }
                    // An index outside the list removes nothing, but refreshMedia still rewrites
                    // the stored url. For example, with 2 entries and arg1 2, the list stays as it
                    // was.
                    if (mediaList.size() > msg.arg1) {
                        mediaList.remove(msg.arg1);
                    }
                    refreshMedia();
                    break;
                case 8://最多添加三张图片
                    // Only the toast is shown here; the three-image limit itself is checked by the
                    // sender.
                    showToast("最多添加3张图片");
                    break;
                case 10:
                    // obj is the attachment url. Any url containing the letters "doc" (which also
                    // covers "docx") is downloaded to the download directory and opened on
                    // success; any other url opens as a single-image preview.
                    String mediaUrl = (String) msg.obj;
                    if (mediaUrl.contains("doc") || mediaUrl.contains("docx")) {
                        showLoading();
                        final String fileName = TimeUtils.getFileName(mediaUrl);
                        DebugLog.logDebug("附件查看", "本地不存在");
                        DebugLog.logDebug("附件查看", "下载路径-->" + mediaUrl);
                        FileDownloader.getInstance().download(mediaUrl, NetworkUtils.getDownloadDir() + File.separator,
                                fileName, new FileDownloader.DownloadListener() {
                                    @Override
                                    public void onProgress(int progress) {

                                    }

                                    @Override
                                    public void onSuccess() {
                                        DebugLog.logDebug("附件查看", "下载成功-->打开");
                                        // Both success and failure hide the loading shown before
                                        // the download started.
                                        hideLoading();
                                        AdjunctLockActivity.start(activity, NetworkUtils.getDownloadDir() + File.separator + fileName);
                                    }

                                    @Override
                                    public void onFailure() {
                                        DebugLog.logDebug("附件查看", "下载失败");
                                        hideLoading();
                                    }
                                });
                    } else {
                        List<LocalMedia> localMedia = new ArrayList<>();
                        LocalMedia localMedia1 = new LocalMedia();
                        localMedia1.setPath(mediaUrl);
                        localMedia.add(localMedia1);
                        PictureSelector.create(activity).themeStyle(R.style.picture_default_style).openExternalPreview(0,
                                "/DCIM/Camera/", localMedia);
                    }
                    break;
            }
        }
    };


    private void showPickerDialog() {
        // The dialog is created once and reused; each call sets a new listener.
        if (pickerDialog == null) {
            pickerDialog = new PhotoSelectDialog(this);
        }
        pickerDialog.showSelector(new PhotoSelectDialog.PhotoSelectListener() {
            @Override
            public void onCameraSelected() {
                pickMedia(true);
            }

            @Override
            public void onAlbumSelected() {
                pickMedia(false);
            }
        });
    }

    /**
     * @param isTakePhoto 是否需要拍照
     */
    private void pickMedia(Boolean isTakePhoto) {
        // Both Bitmap and FilePath outputs are requested, and obj[1] is read as the new path.
        // resultCode is not checked. The new path is added after the stored image urls, so the
        // stored value "ZhongYe/a.jpg" plus "/sdcard/c.jpg" gives two entries, the first with the
        // host prefix added.
        mediaPicker.requestImage(isTakePhoto, 0, new ImagePicker.ResultCallback() {
            @Override
            public void onResult(int resultCode, Object... obj) {
                mediaList.clear();
                String mediaPath = subjects.get(fatherPagePos).getSon().get(selectedSubIndexes[fatherPagePos]).getImageUrl();
                if (!TextUtils.isEmpty(mediaPath)) {
                    mediaPath = mediaPath + "," + obj[1].toString();
                } else {
                    mediaPath = obj[1].toString();
                }
                List<String> mediaList1 = StringUtils.split(mediaPath, ",");
                for (String url : mediaList1) {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setChecked(true);
                    if (url.contains("ZhongYe") && !url.contains("http")) {
                        localMedia.setPath("https://images.example" + url);
                    } else {
                        localMedia.setPath(url);
                    }
                    mediaList.add(localMedia);
                }
                refreshMedia();
            }
        }, ImagePicker.OutputType.Bitmap, ImagePicker.OutputType.FilePath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; cancelled results, including the image picker's, are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1002://说明被卡片那边更新了
                    if (data != null) {
                        // Returned by the answer card: both positions default to 0, and when no
                        // data comes back the paper closes.
                        fatherPagePos = data.getIntExtra("fatherPagePos", 0);
                        int nestedPos = data.getIntExtra("nestedPos", 0);
                        // The index is recorded before the jump, for the same reason as in
                        // showPaper.
                        selectedSubIndexes[fatherPagePos] = nestedPos;
                        jumpToSubject(fatherPagePos, nestedPos);
                    } else {
                        finish();
                    }
                    break;
                case 1001:
                    // Cleared first, so a chosen document replaces the previous list. A non-Word
                    // file leaves the list empty without calling refreshMedia, so the stored url
                    // does not change.
                    mediaList.clear();
                    if (data != null && data.getData() != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            String path = UriUtils2.getPath(this, uri);
                            File file = new File(path);
                            path = file.getPath();
                            //去掉 file: 前缀
                            if (path.startsWith("file:")) {
                                // Drops everything before the first slash, so "file:/x/y.doc"
                                // becomes "/x/y.doc".
                                path = path.substring(path.indexOf("/"));
                            }
                            if (path.endsWith(".docx") || path.endsWith(".doc")) {
                                LocalMedia localMedia = new LocalMedia();
                                localMedia.setPath(path);
                                // The num field carries the document icon drawable for this entry.
                                localMedia.setNum(R.drawable.img_icon_document);
                                localMedia.setChecked(true);
                                mediaList.add(localMedia);
                                refreshMedia();
                            } else {
                                showToast("仅支持上传word文件");
                            }
                        }
                    } else {
                        showToast("未选择数据");
                    }
                    break;
                default:
                    // Any other request code belongs to the image picker started by pickMedia.
                    mediaPicker.handleActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back goes through confirmExit and is consumed, so the default finish does not run.
            confirmExit();//退出
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the guarded registration in initView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.task_activity_paper;
    }
}
