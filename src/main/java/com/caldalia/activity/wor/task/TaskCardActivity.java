/*
 * Answer-sheet screen for a task paper. It receives the paper status, paper info, grouped
 * questions and elapsed time from start(), flattens every group's child questions into a
 * five-column grid, and marks which of them have an answer. Tapping a cell returns that question's
 * group and inner index to the caller. The confirm button opens a correction-type dialog; picking
 * a type opens a confirmation dialog whose confirm button submits the answers through
 * TaskPresenter. A successful submit opens the report and closes with RESULT_OK. allAnswered, set
 * while flattening, chooses the confirmation dialog's wording.
 */
package com.caldalia.activity.wor.task;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.caldalia.R;
import com.caldalia.adapter.TaskCardAdapter;
import com.caldalia.base.BaseActivity;
import com.caldalia.been.TaskPaperInfo;
import com.caldalia.been.TaskSubjectInfo;
import com.caldalia.config.AppPrefs;
import com.caldalia.customview.nicedialog.BaseNiceDialog;
import com.caldalia.customview.nicedialog.NiceDialog;
import com.caldalia.customview.nicedialog.NiceViewHolder;
import com.caldalia.customview.nicedialog.ViewConvertListener;
import com.caldalia.presenter.TaskPresenter;
import com.caldalia.utils.DebugLog;
import com.caldalia.utils.TaskAnswerUtils;
import com.caldalia.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class TaskCardActivity extends BaseActivity {

    @BindView(R.id.rlv_task_subject_type)
    TextView rlvTaskSubjectType;
    @BindView(R.id.rlv_task_card)
    RecyclerView rlvTaskCard;
    @BindView(R.id.tv_task_card_confirm)
    TextView tvTaskCardConfirm;

    private int paperStatus;//卷子状态，> 2 时隐藏交卷按钮
    private TaskPaperInfo paperInfo;
    private List<TaskSubjectInfo> subjectList;
    private TaskCardAdapter adapter;
    private TaskPresenter presenter;
    private int correctionType = 1;//批改方式：1 老师批改，2 智能批改
    private int taskId;//任务Id
    private long taskTime;
    /**
     * Starts true and is set false by flattenSubjects when any question lacks an answer, a file
     * and an image. It is read only in the confirmation dialog, which opens after initView has
     * flattened the list.
     */
    private boolean allAnswered = true;


    /**
     * The caller gets the result under request code 1002. The cast means subjectList must really
     * be an ArrayList, or the call throws ClassCastException.
     */
    public static void start(Activity activity, int paperStatus, TaskPaperInfo paperInfo, List<TaskSubjectInfo> subjectList, long taskTime) {
        Intent intent = new Intent(activity, TaskCardActivity.class);
        intent.putExtra("paperStatus", paperStatus);
        intent.putExtra("taskPaperInfo", paperInfo);
        intent.putParcelableArrayListExtra("subjectInfoList", (ArrayList) subjectList);
        intent.putExtra("taskTime", taskTime);
        activity.startActivityForResult(intent, 1002);
        //设置动画跟dialog一样
        activity.overridePendingTransition(R.anim.activity_open_dialog, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.task_activity_card;
    }

    @Override
    public void initView() {
        initTitleBar("答题卡");
        setLeftIcon(R.drawable.close_icon_card);
        setLeftClickListener(new LeftClickListener() {
            @Override
            public void onLeftClick(View v) {
                close();
            }
        });
        // Missing extras fall back to the fields' initial values, so both paperStatus and taskTime
        // default to 0.
        paperStatus = getIntent().getIntExtra("paperStatus", paperStatus);
        paperInfo = getIntent().getParcelableExtra("taskPaperInfo");
        subjectList = getIntent().getParcelableArrayListExtra("subjectInfoList");
        taskTime = getIntent().getLongExtra("taskTime", taskTime);

        // paperInfo must be present; its task id is kept for opening the report after submit.
        taskId = paperInfo.getTaskId();

        // For example, status 3 hides the submit button, and statuses 0 to 2 show it.
        if (paperStatus > 2) {
            tvTaskCardConfirm.setVisibility(View.GONE);
        } else {
            tvTaskCardConfirm.setVisibility(View.VISIBLE);
        }
        if (subjectList == null) {
            showToast("数据加载错误");
            close();
        }

        presenter = new TaskPresenter(this);

        // The header shows the type name of the first group only, so subjectList must not be empty
        // here.
        rlvTaskSubjectType.setText(subjectList.get(0).getSbjTypeName());
        // Flattening runs before the adapter exists and also sets allAnswered and each item's
        // saved flag and positions.
        adapter = new TaskCardAdapter(flattenSubjects(subjectList));

        // Five cells per row, so 12 questions give rows of 5, 5 and 2.
        rlvTaskCard.setLayoutManager(new GridLayoutManager(this, 5));
        rlvTaskCard.setAdapter(adapter);
    }

    @Override
    public void initData() {

        adapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                // position indexes the flattened list; nestedPos and fatherPagePos map the item
                // back to child k of group j in the caller's structure.
                TaskSubjectInfo subjectInfo = adapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("nestedPos", subjectInfo.getNestedPos());
                intent.putExtra("fatherPagePos", subjectInfo.getFatherPagePos());
                setResult(RESULT_OK, intent);
                close();
            }
        });

        tvTaskCardConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting takes two dialogs: this one picks the correction type, and picking a
                // type opens the confirmation dialog.
                NiceDialog.init()
                        .setLayoutId(R.layout.task_dialog_correct)
                        .setConvertListener(new ViewConvertListener() {
                            @Override
                            protected void convertView(NiceViewHolder holder, BaseNiceDialog dialog) {
                                // The visible radio buttons depend on the paper's correction mode;
                                // mode 3 shows both. Any other value leaves the layout as
                                // inflated.
                                switch (paperInfo.getTaskCorrectionMode()) {
                                    case 1://老师批改
                                        holder.setGone(R.id.rb_correct_intellect);
                                        holder.setVisible(R.id.rb_correct_teacher);
                                        holder.setVisible(R.id.tv_correct_type_notes);
                                        holder.setText(R.id.tv_correct_type_notes,
                                                "此试卷只支持老师批改");
                                        break;
                                    case 2://智能批改
                                        holder.setVisible(R.id.rb_correct_intellect);
                                        holder.setGone(R.id.rb_correct_teacher);
                                        holder.setVisible(R.id.tv_correct_type_notes);
                                        holder.setText(R.id.tv_correct_type_notes,
                                                "此试卷只支持智能批改");
                                        break;
                                    case 3:
                                        holder.setVisible(R.id.rb_correct_intellect);
                                        holder.setVisible(R.id.rb_correct_teacher);
                                        break;
                                }
                                // A pick both records the correction type and opens the
                                // confirmation dialog. An id matching neither button leaves
                                // correctionType at its previous value, initially 1.
                                holder.setOnCheckedChangeListener(R.id.rg_correct_type, new RadioGroup.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                                        switch (checkedId) {
                                            case R.id.rb_correct_intellect:
                                                correctionType = 2;
                                                break;
                                            case R.id.rb_correct_teacher:
                                                correctionType = 1;
                                                break;

                                        }
                                        NiceDialog.init()
                                                .setLayoutId(R.layout.task_dialog_save)
                                                .setConvertListener(new ViewConvertListener() {
                                                    @Override
                                                    protected void convertView(NiceViewHolder holder, BaseNiceDialog dialog) {
                                                        // The warning wording is chosen by allAnswered,
                                                        // which was computed when the list was flattened.
                                                        holder.setText(R.id.tv_card_dialog_content,allAnswered ? "确认交卷吗？交卷将会使用扣除1次服务次数" : "您还有题未答，是否交卷？交卷将会使用扣除1次服务次数");
                                                        holder.setText(R.id.tv_card_dialog_num, String.format("剩余服务次数：老师批改 %d 次，智能批改 %d 次", paperInfo.getManualCount(), paperInfo.getAutoCount()));
                                                        holder.setOnClickListener(R.id.tv_card_dialog_cancel, new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                dialog.dismiss();
                                                            }
                                                        });
                                                        holder.setOnClickListener(R.id.tv_card_dialog_confirm, new View.OnClickListener() {
                                                            // Submits with the chosen correctionType, the stored
                                                            // paper start time, the current time, the taskTime
                                                            // from the intent and the answers collected from the
                                                            // grouped subjectList. The response arrives in
                                                            // onRequestSuccess.
                                                            @Override
                                                            public void onClick(View v) {
                                                                //交卷
                                                                presenter.submitTaskAnswers(0, paperInfo.getTaskId(), false, correctionType, AppPrefs.getTaskPaperStarTime(), TimeUtils.getCurrentTime(), taskTime, TaskAnswerUtils.collectUserAnswers(subjectList));
                                                                dialog.dismiss();
                                                            }
                                                        });
                                                    }
                                                })
                                                .setDimAmount(0.3f)
                                                .setOutCancel(true)
                                                .setWidth(-2)
                                                .setHeight(-2)
                                                .show(getSupportFragmentManager());
                                        // The correction-type dialog closes once the confirmation
                                        // dialog has been shown, so only one dialog stays open.
                                        dialog.dismiss();
                                    }
                                });
                            }
                        })
                        .setDimAmount(0.3f)
                        .setOutCancel(true)
                        .setWidth(-2)
                        .setHeight(-2)
                        .show(getSupportFragmentManager());
            }
        });
    }

    @Override
    public void onRequestSuccess(int taskCode, Object data) {
        super.onRequestSuccess(taskCode, data);
        // The taskCode is not checked; every success is treated as the submit response, and data
        // is cast to TaskPaperInfo for its record id.
        TaskPaperInfo info = (TaskPaperInfo) data;
        DebugLog.logInfoValue("作业记录ID", info.getTaskRecordId());
        TaskReportActivity.start(activity, taskId, info.getTaskRecordId());
        // RESULT_OK without data tells the caller the paper was handed in, unlike a cell tap,
        // whose result carries positions.
        setResult(RESULT_OK);
        close();
    }

    /**
     * 把题目扁平化为整个一维集合
     */
    public List<TaskSubjectInfo> flattenSubjects(List<TaskSubjectInfo> groupSubjectInfos) {
        // For groups [A with 2 children, B with null children, C with 1 child], this gives 3 items
        // positioned (0,0), (0,1) and (2,0). B is skipped, but j still counts it, so the parent
        // positions match the original list.
        List<TaskSubjectInfo> enumerateSubjectInfos = new ArrayList<>();
        for (int j = 0, pageSize = groupSubjectInfos.size(); j < pageSize; j++) {
            List<TaskSubjectInfo> questionList = groupSubjectInfos.get(j).getSon();
            if (questionList != null) {
                for (int k = 0, size = questionList.size(); k < size; k++) {
                    TaskSubjectInfo subjectInfo = questionList.get(k);
                    // A question counts as saved when it has any of answer text, a file URL or an
                    // image URL.
                    if (TextUtils.isEmpty(subjectInfo.getUserAnswer()) &&
                            TextUtils.isEmpty(subjectInfo.getFileUrl()) && TextUtils.isEmpty(subjectInfo.getImageUrl())) {
                        allAnswered = false;
                        subjectInfo.setHaveSave(false);
                    } else {
                        subjectInfo.setHaveSave(true);
                    }
                    subjectInfo.setNestedPos(k);
                    subjectInfo.setFatherPagePos(j);
                    enumerateSubjectInfos.add(subjectInfo);
                }
            }
        }

        return enumerateSubjectInfos;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through close() so the dialog-style exit animation plays.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            close();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void close() {
        // overridePendingTransition runs right after finish so that this exit uses the dialog-like
        // animation instead of the default one.
        finish();
        overridePendingTransition(0, R.anim.activity_finish_dailog);
    }
}
