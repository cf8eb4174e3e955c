package com.caldalia.customview;

import android.content.Context;
import android.view.View;

import com.caldalia.utils.DialogBuilder;

/**
 * The pause dialog of the old paper screen (ZYTiKuKaoShiTestAvtivity): the timer stays stopped
 * until the user taps 继续做题, which calls the listener.
 */
public class TimeControlDialog {
    private final Context context;

    public interface TimeControlListener {
        void onTimerStart();
    }

    public TimeControlDialog(Context context) {
        this.context = context;
    }

    public void show(final TimeControlListener listener) {
        new DialogBuilder(context).createAlertDialog()
                .setCancelable(false)
                .setTitle("休息一下")
                .setMessage("计时已暂停")
                .setPositiveButton("继续做题", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onTimerStart();
                    }
                }).show(true);
    }
}
