/*
 * Builds and shows a styled Dialog from one of two layouts: a general alert with an optional
 * title, message, progress row and up to two buttons, or an exam summary with start and
 * answer-review buttons. The caller first runs createAlertDialog or createExamDialog, which
 * inflates the layout, stores its views in fields and creates the Dialog. The chained setters then
 * fill those views, and the alert setters record which parts were set in the has* flags.
 * show(true) turns those flags into visibility before showing, and every button wrapper runs the
 * caller's listener and then dismisses. Each setter works only on views that its layout provides,
 * so the matching create call has to come first.
 */
package com.caldalia.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.caldalia.R;

/**
 * 对话框
 */
public class DialogBuilder {
    /**
     * Must be an Activity for show(), which casts it to check whether the Activity is finishing.
     */
    private Context context;
    /**
     * Replaced by each create method and by setCustomView; dismiss, isShowing and setCancelable
     * act on whichever dialog was created last.
     */
    private Dialog dialog;
    private LinearLayout contentLayout;
    private TextView titleText;
    private TextView messageText;
    //考试页面显示
    private TextView examTitleText;
    private TextView examNumText;
    private TextView examTimeText;
    private TextView examPassText;
    private Button startExamButton;
    private Button searchExamButton;

    private Button positiveButton;
    private Button negativeButton;
    private View lineView;
    private ZYNumberProgressBar progressBar;
    private TextView progressText;
    private TextView totalText;
    private RelativeLayout progressLayout;
    private LinearLayout buttonLayout;
    /**
     * These four flags start false and only setters set them to true; nothing in this class sets
     * them back to false, and updateVisibility reads them.
     */
    private boolean hasTitle = false;
    private boolean hasMessage = false;
    private boolean hasPositive = false;
    private boolean hasNegative = false;
    /**
     * Default display of the window, used to size the dialog content as a fraction of the screen
     * width.
     */
    private Display display;

    public DialogBuilder(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public DialogBuilder createAlertDialog() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.public_dialog_alert, null);

        contentLayout = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        titleText = (TextView) view.findViewById(R.id.txt_title);

        // Every optional part of the alert starts GONE; updateVisibility, run by show(true),
        // reveals only the parts whose setter was called.
        titleText.setVisibility(View.GONE);

        progressLayout = (RelativeLayout) view.findViewById(R.id.progress_layout);
        progressBar = (ZYNumberProgressBar) view.findViewById(R.id.numberProgressBar);
        progressText = (TextView) view.findViewById(R.id.progress_text);
        totalText = (TextView) view.findViewById(R.id.total_text);
        progressLayout.setVisibility(View.GONE);

        messageText = (TextView) view.findViewById(R.id.txt_msg);
        messageText.setVisibility(View.GONE);
        negativeButton = (Button) view.findViewById(R.id.btn_neg);
        negativeButton.setVisibility(View.GONE);
        positiveButton = (Button) view.findViewById(R.id.btn_pos);
        positiveButton.setVisibility(View.GONE);
        lineView = view.findViewById(R.id.img_line);
        lineView.setVisibility(View.GONE);
        // buttonLayout is looked up only here, and setPositiveBackground and setNegativeTextColor
        // both change its padding.
        buttonLayout = (LinearLayout) view.findViewById(R.id.lin_dialog_do);
        //定义dialog样式
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);

        // The content is 70% of the display width (756 px on a 1080 px wide screen), and its
        // height wraps the content.
        contentLayout.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.7), LinearLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    /**
     * Unlike the alert layout, only the positive button is hidden here; the negative button and
     * the line keep the visibility set in the layout, and title, message and progress views are
     * not looked up.
     */
    public DialogBuilder createExamDialog() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.view_exam_alertdialog, null);
        int orientation=context.getResources().getConfiguration().orientation;
        //定义dialog样式
        contentLayout = (LinearLayout) view.findViewById(R.id.exam_lLayout_bg);
        examTitleText = (TextView) view.findViewById(R.id.exam_txt_title);
        examNumText=(TextView) view.findViewById(R.id.exam_txt_num);
        examTimeText=(TextView) view.findViewById(R.id.exam_txt_time);
        examPassText=(TextView) view.findViewById(R.id.exam_txt_hege);
        startExamButton=(Button) view.findViewById(R.id.start_exam_button);
        searchExamButton=(Button) view.findViewById(R.id.search_exam_button);

        negativeButton = (Button) view.findViewById(R.id.btn_neg);
        positiveButton = (Button) view.findViewById(R.id.btn_pos);
        positiveButton.setVisibility(View.GONE);
        lineView = view.findViewById(R.id.img_line);
        //定义dialog样式
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);

        // The exam content is 80% of the display width, which is 864 px on a 1080 px wide screen.
        contentLayout.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.8), LinearLayout.LayoutParams.WRAP_CONTENT));

        return  this;
    }

    /**
     * 设置试卷名称
     * @param title 试卷名称
     */
    public DialogBuilder setExamTitle(String title){
        examTitleText.setText(title);
        return this;
    }

    /**
     * 设置考试题目数量
     * @param examNum 题目数量
     */
    public DialogBuilder setExamCount(String examNum){
        // Builds the text by concatenation, so an examNum of "20" becomes the fixed label, then
        // 20, then the unit.
        examNumText.setText("考试题数："+examNum+"题");
        return this;
    }

    /**
     * 设置考试时间
     * @param examTime 考试时间（分钟）
     */
    public DialogBuilder setExamTime(int examTime){
        examTimeText.setText("考试时间："+examTime+"分钟");
        return this;
    }

    /**
     *合格标准
     * @param examScore 满分
     * @param passScore 合格分数
     */
    public DialogBuilder setExamPassScore(String examScore,int passScore){
        // Puts the full score and the pass score on one line, for example a full score of 100 and
        // a pass score of 60.
        examPassText.setText("合格标准："+"满分"+examScore+"分，"+passScore+"分合格");
        return this;
    }

    /**
     *开始考试按钮和监听
     */
    public DialogBuilder setStartExamListener(final View.OnClickListener listener){
        // Wraps the caller's listener so the dialog is dismissed after the listener runs; listener
        // must not be null.
        startExamButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * 答案解析按钮和监听
     */
    public DialogBuilder setSearchExamListener(final View.OnClickListener listener){
        // Same wrapping as the start button: the caller's listener runs, then the dialog is
        // dismissed.
        searchExamButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * Builds a new dialog around customView and returns nothing, so it ends a chain; fields from
     * an earlier create call no longer belong to the shown dialog.
     */
    public void setCustomView(View customView) {
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(customView);
    }

    /**
     * 设置能够显示进度的dialog
     *
     * @param current 当前进度大小
     * @param total   文件大小
     */
    public DialogBuilder setProgress(long current, long total) {
        // Shows the progress row and sets a whole percentage: current 512 of total 2048 gives 512
        // * 100 / 2048 = 25.
        progressLayout.setVisibility(View.VISIBLE);
        // A total of zero would divide by zero, so the bar is set to 0 instead.
        if (total != 0) {
            progressBar.setProgress((int) (current * 100 / total));
        } else {
            progressBar.setProgress(0);
        }
        return this;
    }

    /**
     * 设置标题
     */
    public DialogBuilder setTitle(String title) {
        hasTitle = true;
        // An empty title is replaced by fixed default text; null is not empty here and goes to
        // setText unchanged.
        if ("".equals(title)) {
            titleText.setText("标题");
        } else {
            titleText.setText(title);
        }
        return this;
    }

    /**
     * 设置内容
     */
    public DialogBuilder setMessage(String msg) {
        hasMessage = true;
        // An empty message gets fixed default text, in the same way as the title.
        if ("".equals(msg)) {
            messageText.setText("内容");
        } else {
            messageText.setText(msg);
        }
        return this;
    }

    public DialogBuilder setMessageWithColor(String msg,String color) {
        hasMessage = true;
        if ("".equals(msg)) {
            messageText.setText("内容");
        } else {
            messageText.setText(msg);
        }
        // Color.parseColor accepts forms such as #RRGGBB and throws IllegalArgumentException for a
        // string it cannot parse.
        messageText.setTextColor(Color.parseColor(color));
        return this;
    }

    public DialogBuilder setMessageLeftAligned(String msg) {
        hasMessage = true;
        // Unlike setMessage, TextUtils.isEmpty also counts null as empty, so both null and an
        // empty string get the fixed default text.
        if (TextUtils.isEmpty(msg)) {
            messageText.setText("优化了一些问题");
        } else {
            messageText.setText(msg);
        }
        // Left-aligns the message instead of using the gravity set in the layout.
        messageText.setGravity(Gravity.LEFT);
        return this;
    }

    /**
     * 设置dialog为外部不可取消
     *
     * @param cancel 取消/不可取消
     */
    public DialogBuilder setCancelable(boolean cancel) {
        // Acts on the current dialog, so it needs a create method or setCustomView to have run
        // first.
        dialog.setCancelable(cancel);
        return this;
    }


    /**
     * 设置正向按钮的背景
     */
    @SuppressLint("ResourceType")
    public DialogBuilder setPositiveBackground(@DrawableRes int res) {
        // Resource ids of 0 or less are ignored. A real drawable also turns the button text white
        // and removes all padding from the button row.
        if (res > 0) {
            positiveButton.setBackgroundResource(res);
            positiveButton.setTextColor(Color.WHITE);
            buttonLayout.setPadding(0, 0, 0, 0);
        }
        return this;
    }

    /**
     * 设置正向按钮名称和颜色，以及监听
     */
    public DialogBuilder setPositiveButton(String text, final String color, final View.OnClickListener listener) {
        hasPositive = true;
        if ("".equals(text)) {
            positiveButton.setText("确定");
        } else {
            positiveButton.setText(text);
        }
        // An invalid colour string throws here, before the click listener is attached.
        positiveButton.setTextColor(Color.parseColor(color));
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The caller's listener runs while the dialog is still showing, and dismissal
                // follows.
                listener.onClick(view);
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * Same as the three-argument form, but it keeps the text colour set in the layout.
     */
    public DialogBuilder setPositiveButton(String text, final View.OnClickListener listener) {
        hasPositive = true;
        if ("".equals(text)) {
            positiveButton.setText("确定");
        } else {
            positiveButton.setText(text);
        }
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(view);
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * 设置反向按钮文字颜色
     *
     * @param color 颜色
     */
    @SuppressLint("ResourceType")
    public DialogBuilder setNegativeTextColor(String color) {
        negativeButton.setTextColor(Color.parseColor(color));
        // Clears the button row padding, as setPositiveBackground does.
        buttonLayout.setPadding(0, 0, 0, 0);
        return this;
    }

    public DialogBuilder setNegativeButton(String text, final View.OnClickListener listener) {
        hasNegative = true;
        if ("".equals(text)) {
            // An empty text is replaced by fixed default text.
            negativeButton.setText("取消");
        } else {
            negativeButton.setText(text);
        }
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(view);
                dialog.dismiss();
            }
        });
        return this;
    }

    public void clearState() {
    }
    /**
     * 根据布局的显示情况，显示标题和内容
     */
    private void updateVisibility() {
        // With neither a title nor a message, a fixed fallback title is shown so the alert still
        // has a heading.
        if (!hasTitle && !hasMessage) {
            titleText.setText("提示");
            titleText.setVisibility(View.VISIBLE);
        }
        if (hasTitle) {
            titleText.setVisibility(View.VISIBLE);
        }
        if (hasMessage) {
            messageText.setVisibility(View.VISIBLE);
        }
        // The divider line is shown only when both buttons are present.
        if (hasPositive && hasNegative) {
            positiveButton.setVisibility(View.VISIBLE);
            negativeButton.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
        }
        if (hasPositive && !hasNegative) {
            positiveButton.setVisibility(View.VISIBLE);
        }
        if (!hasPositive && hasNegative) {
            negativeButton.setVisibility(View.VISIBLE);
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * Pass true for alerts built with the has* setters; false leaves visibility as the layout and
     * the create method left it.
     */
    public void show(boolean isneedUpdate) {
        if (isneedUpdate) {
            updateVisibility();
        }
        // The builder's context has to be an Activity for this cast, and the dialog is shown only
        // while that Activity is not finishing.
        Activity tempActivity = (Activity) context;
        if (context != null && !tempActivity.isFinishing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

}
