/*
 * Loading indicator that builds a separate Dialog using the Custom_Progress style and the progress
 * layout. It is centred and does not dim what lies behind it. showDialog, isDialogShowing and hide
 * all act on that inner dialog, not on this Dialog itself.
 */
package com.caldalia.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import com.caldalia.R;

/**
 * 加载对话框
 */
public class LoadingDialog extends Dialog {
    private Context context;
    private Dialog progressDialog;

    public LoadingDialog(Context context) {
        super(context);
        this.context = context;
        initDialog();
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initDialog();
    }

    private void initDialog() {
        progressDialog = new Dialog(context, R.style.Custom_Progress);
        progressDialog.setContentView(R.layout.progress);
        // Cancelable, so the back key can close the indicator.
        progressDialog.setCancelable(true);
        progressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams layoutParams = progressDialog.getWindow().getAttributes();
        layoutParams.dimAmount = 0f;
        progressDialog.getWindow().setAttributes(layoutParams);
    }


    public void showDialog() {
        progressDialog.show();
    }

    public boolean isDialogShowing() {
        return progressDialog.isShowing();
    }

    @Override
    public void hide() {
        // hide is overridden to dismiss the inner dialog; a later showDialog call shows the same
        // instance again.
        progressDialog.dismiss();
    }

}
