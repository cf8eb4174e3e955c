/*
 * Shows a one-time annual report popup over an activity unless the brand-upgrade preference is
 * already set. Tapping the report image opens the given url with the user's group id appended.
 * Tapping the close image only dismisses the popup. Both taps set the preference, so later calls
 * skip the dialog.
 */
package com.caldalia.utils;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.caldalia.R;
import com.caldalia.config.AppPrefs;
import com.caldalia.customview.nicedialog.BaseNiceDialog;
import com.caldalia.customview.nicedialog.NiceDialog;
import com.caldalia.customview.nicedialog.ViewConvertListener;
import com.caldalia.customview.nicedialog.NiceViewHolder;

public class AnnualReportUtil {

    public static void showAnnualReportDialog(final AppCompatActivity activity, final String url, final String title){
        /*!isBrandUpgrade 时显示年报*/
        if (!AppPrefs.isBrandUpgrade()) {
            NiceDialog.init().setLayoutId(R.layout.dialog_annual_report_layout).setConvertListener(new ViewConvertListener() {
                @Override
                protected void convertView(NiceViewHolder holder, final BaseNiceDialog dialog) {
                    holder.setOnClickListener(R.id.iv_annual_report, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Setting the preference first keeps the popup suppressed even if
                            // opening the page fails. openWebAdWithGroupId returns without
                            // navigating when url is empty, yet the flag is still set and the
                            // dialog still dismissed.
                            AppPrefs.setBrandUpgrade(true);
                            IntentUtil.openWebAdWithGroupId(activity, url, title);
                            dialog.dismiss();
                        }
                    });
                    holder.setOnClickListener(R.id.iv_annual_report_close, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            AppPrefs.setBrandUpgrade(true);
                        }
                    });
                }
            }).setOutCancel(true).setDimAmount(0f).setWidth(-2).setHeight(-2).show(activity.getSupportFragmentManager());

        }
    }
}
