/*
 * Shows a full-width share sheet at the bottom of the screen with the background dimmed, offering
 * four share targets and a cancel button. A target click calls the matching ShareActionListener
 * method when a listener was given, then dismisses the dialog. Cancel only dismisses.
 */
package com.caldalia.customview;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.caldalia.R;
import com.caldalia.activity.tiku.answer.ShareActionListener;

public class ShareDialog extends AlertDialog implements View.OnClickListener {

    ShareActionListener listener;

    public ShareDialog(Context context, ShareActionListener listener) {
        super(context, R.style.AlertDialogStyle);
        this.listener = listener;
    }

    /**
     * The window width and gravity are set here, before the layout is attached. bindClickListeners
     * must follow setContentView because findViewById searches that layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();

        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;

        window.setAttributes(wl);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setGravity(Gravity.BOTTOM);

        setContentView(R.layout.dialog_share_custom);
        bindClickListeners();
    }

    /**
     * Routes all five views to onClick, which tells them apart by view id.
     */
    private void bindClickListeners() {
        findViewById(R.id.wechat).setOnClickListener(this);
        findViewById(R.id.wechat_circle).setOnClickListener(this);
        findViewById(R.id.qq).setOnClickListener(this);
        findViewById(R.id.qzone).setOnClickListener(this);
        findViewById(R.id.btn_share_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wechat:
                // A null listener is skipped, so the click still closes the dialog without
                // sharing.
                if (listener != null) {
                    listener.shareToWeixin();
                }
                dismiss();
                break;
            case R.id.wechat_circle:
                if (listener != null) {
                    listener.shareToWeixinCircle();
                }
                dismiss();
                break;
            case R.id.qq:
                if (listener != null){
                    listener.shareToQq();
                }
                dismiss();
                break;
            case R.id.qzone:
                if (listener != null){
                    listener.shareToQzone();
                }
                dismiss();
                break;
            case R.id.btn_share_cancel:
                dismiss();
                break;

            default:
                break;
        }
    }
}
