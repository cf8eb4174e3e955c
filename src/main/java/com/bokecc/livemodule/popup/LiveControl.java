package com.bokecc.livemodule.popup;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.bokecc.livemodule.live.LiveManager;

/**
 * Asks before leaving the live room; on yes the ExitListener is told, which then calls exitLive().
 */
public class LiveControl {

    public interface ExitListener {
        void onExitConfirmed();
    }

    private final Context context;
    private ExitListener exitListener;
    private AlertDialog dialog;

    public LiveControl(Context context) {
        this.context = context;
    }

    public void setExitListener(ExitListener listener) {
        this.exitListener = listener;
    }

    /** Shows the question over the screen that anchor belongs to. */
    public void show(View anchor) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new AlertDialog.Builder(context)
                .setMessage("确定要退出直播间吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (exitListener != null) {
                            exitListener.onExitConfirmed();
                        }
                    }
                })
                .create();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Closes the question and leaves the room. */
    public void exitLive() {
        dismiss();
        LiveManager.getInstance().logout();
    }
}
