/*
 * Presents a bottom sheet with camera, album and cancel choices for picking a photo. showSelector
 * inflates the layout once and reuses it, rebinds all three buttons on each call, sets the content
 * height to 300 dp, configures the window through initWindow and then shows the dialog. The camera
 * and album buttons report to the listener passed to showSelector when it is not null. Every
 * button dismisses the dialog.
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

import com.caldalia.R;
import com.caldalia.utils.TimeUtils;

public class PhotoSelectDialog extends Dialog {

    private View contentView;
    private Activity activity;

    public void setPhotoSelectListener(PhotoSelectListener listener) {
        this.listener = listener;
    }

    public PhotoSelectListener listener;

    public PhotoSelectDialog(Activity activity) {
        super(activity, R.style.transparentFrameWindowStyle);
        this.activity = activity;
    }

    public void showSelector(final PhotoSelectListener listener) {
        // The inflated view is kept in contentView, so later calls reuse it instead of inflating
        // again.
        if (contentView == null) {
            contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_selector_photo, null);
        }

        Button cameraButton = (Button) contentView.findViewById(R.id.btn_dialog_select1);
        Button albumButton = (Button) contentView.findViewById(R.id.btn_dialog_select2);
        Button cancelButton = (Button) contentView.findViewById(R.id.btn_select_cancel);

        // The handlers are replaced on each call, so only the listener from the latest
        // showSelector call is notified.
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCameraSelected();
                }

                dismiss();

            }
        });
        albumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAlbumSelected();
                }
                dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The height is 300 dp, converted to pixels for the current screen density by
        // TimeUtils.dip2px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                TimeUtils.dip2px(activity, 300));
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        contentView.setLayoutParams(layoutParams);
        setContentView(contentView);

        initWindow();

        // Skips show when the activity is missing or finishing, and avoids showing a dialog that
        // is already open.
        if (activity != null && !activity.isFinishing() && !isShowing()) {
            show();
        }
    }

    /**
     * Sets a bottom animation and full-width, wrap-content window attributes, applied through
     * onWindowAttributesChanged, and lets a touch outside cancel the dialog.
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

    public interface PhotoSelectListener {
        void onCameraSelected();

        void onAlbumSelected();
    }

}
