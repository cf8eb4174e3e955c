/*
 * Shows a centered update prompt with a version label, release text, a confirm button and a cancel
 * text. Confirm calls the listener's onConfirm and closes the dialog unless updateType is 3.
 * Cancel closes the dialog, or ends the process with System.exit(0) when forceExit is set; the
 * constructor sets forceExit when no listener is given. The text setters and hideCancel act on
 * views found in onCreate, so they do nothing until the dialog has been created.
 */
package com.caldalia.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.caldalia.R;

public class UpdateDialog extends Dialog implements View.OnClickListener {

    private TextView cancelText;
    private TextView versionText;
    private TextView contentText;
    private Button confirmButton;
    //强制退出
    private boolean forceExit;
    private UpdateListener listener;
    private String content;
    private String version;//版本号
    private int updateType;//更新类型

    /**
     * The listener may be null; in that case the dialog switches into force-exit mode.
     */
    public UpdateDialog(Context context, String version, String content, int updateType, UpdateListener updateListener) {
        super(context, R.style.transparentFrameWindowStyle);
        this.content = content;
        this.listener = updateListener;
        this.version = version;
        this.updateType = updateType;
        //没加更新回调，强制退出
        if (updateListener == null) {
            setForceExit(true);
        }

    }

    /**
     * The cancel label is chosen from forceExit here, so setForceExit must be called before the
     * dialog is created for the label to match.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.updata_dialog_version);
        this.getWindow().setGravity(Gravity.CENTER);

        versionText = (TextView) findViewById(R.id.tv_dialog_update_version);
        contentText = (TextView) this.findViewById(R.id.tv_dialog_update_content);
        contentText.setText(content);
        confirmButton = (Button) this.findViewById(R.id.btn_dialog_update_confirm);
        cancelText = (TextView) this.findViewById(R.id.tv_dialog_update_cancel);
        confirmButton.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        versionText.setText(version);
        if (forceExit) {
            cancelText.setText("暂时退出");
        } else {
            cancelText.setText("取消");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_dialog_update_confirm) {
            if (listener != null) {
                listener.onConfirm();
            }
            // With updateType 3 the dialog stays open after confirm; every other value dismisses
            // it.
            if (updateType != 3) {
                dismiss();
            }
        }
        if (v.getId() == R.id.tv_dialog_update_cancel) {
            if (forceExit) {
                // Ends the whole process, not just this dialog.
                System.exit(0);
            } else {
                this.dismiss();
            }
        }
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
    }

    public boolean isForceExit() {
        return forceExit;
    }

    public void setForceExit(boolean forceExit) {
        this.forceExit = forceExit;
    }

    public void setConfirmText(String listener) {
        if (confirmButton != null) {
            confirmButton.setText(listener);
        }
    }

    /**
     * When called after the dialog is created, this overrides the label chosen in onCreate.
     */
    public void setCancelText(String listener) {
        if (cancelText != null) {
            cancelText.setText(listener);
        }
    }

    /**
     * Removes the cancel text from the layout, leaving only the confirm button.
     */
    public void hideCancel() {
        if (cancelText != null) {
            cancelText.setVisibility(View.GONE);
        }
    }

    public interface UpdateListener {
        void onConfirm();

        void onCancel();
    }
}
