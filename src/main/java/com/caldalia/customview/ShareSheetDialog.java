/*
 * Presents a bottom sheet with four share targets (QQ, Qzone, Weixin and Weixin circle) plus a
 * cancel button. showShare reuses the layout after the first inflation and builds a fresh
 * ShareHelper from the given ShareInfo. It then rebinds every click handler, sizes the content to
 * 300 dp, configures the window and shows the dialog. A target click reports its index to the
 * listener, runs the matching ShareHelper call and dismisses the sheet.
 */
package com.caldalia.customview;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldalia.R;
import com.caldalia.been.ShareInfo;
import com.caldalia.utils.ShareHelper;
import com.caldalia.utils.TimeUtils;

public class ShareSheetDialog extends Dialog {

    private View contentView;
    private Activity activity;
    /**
     * Replaced on every showShare call, so clicks share the ShareInfo from the most recent call.
     */
    ShareHelper shareHelper;

    public void setShareListener(ShareItemListener shareListener) {
        this.shareListener = shareListener;
    }

    public ShareItemListener shareListener;

    public ShareSheetDialog(Activity activity) {
        super(activity, R.style.transparentFrameWindowStyle);
        this.activity = activity;
    }

    /**
     * The info argument goes to ShareHelper. The click handlers call the listener argument, not
     * the shareListener field.
     */
    public void showShare(final ShareInfo info, final ShareItemListener listener) {
        // The first inflation is kept in contentView and reused by later calls.
        if (contentView == null) {
            contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_share, null);
        }
        shareHelper = new ShareHelper(activity, info);
        TextView qqText = (TextView) contentView.findViewById(R.id.tv_dialog_share_qq);
        TextView qzoneText = (TextView) contentView.findViewById(R.id.tv_dialog_share_qqq);
        TextView weixinText = (TextView) contentView.findViewById(R.id.tv_dialog_share_wx);
        TextView weixinCircleText = (TextView) contentView.findViewById(R.id.tv_dialog_share_wxq);
        Button btn = (Button) contentView.findViewById(R.id.btn_dialog_share_cancel);

        qqText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener hears about the click before the share starts, and the share still
                // runs when the listener is null.
                if (listener != null) {
                    listener.onShareItemClicked(0);
                }
                shareHelper.shareToQq();
                dismiss();
            }
        });
        qzoneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onShareItemClicked(1);
                }
                shareHelper.shareToQzone();
                dismiss();
            }
        });
        weixinText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onShareItemClicked(2);
                }
                shareHelper.shareToWeixin();
                dismiss();

            }
        });
        weixinCircleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onShareItemClicked(3);
                }
                shareHelper.shareToWeixinCircle();
                dismiss();
            }
        });

        // Cancel reports nothing to the listener and only closes the sheet.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                TimeUtils.dip2px(activity, 300));
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        contentView.setLayoutParams(layoutParams);
        setContentView(contentView);

        initWindow();

        // Showing is skipped for a missing or finishing activity, and when the dialog is already
        // open.
        if (activity != null && !activity.isFinishing() && !isShowing()) {
            show();
        }
    }

    /**
     * Sets a bottom animation, full width and wrap-content height, and lets a touch outside cancel
     * the sheet.
     */
    private void initWindow() {
        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.BottomAnimation);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = activity.getWindowManager().getDefaultDisplay().getHeight();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        onWindowAttributesChanged(lp);
        setCanceledOnTouchOutside(true);
    }

    /**
     * The index identifies the tapped target: 0 for QQ, 1 for Qzone, 2 for Weixin and 3 for Weixin
     * circle.
     */
    public interface ShareItemListener {
        void onShareItemClicked(int index);
    }

}
