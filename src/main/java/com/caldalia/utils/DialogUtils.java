/*
 * Builds and shows a one-off promotional dialog from a layout resource. Whether it appears depends
 * on a stored preference flag, and each of its two buttons sets that flag when tapped.
 */
package com.caldalia.utils;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.caldalia.R;
import com.caldalia.customview.nicedialog.BaseNiceDialog;
import com.caldalia.customview.nicedialog.NiceDialog;
import com.caldalia.customview.nicedialog.ViewConvertListener;
import com.caldalia.customview.nicedialog.NiceViewHolder;
import com.caldalia.config.AppPrefs;

public class DialogUtils {

    /**
     * The activity supplies the fragment manager used to show the dialog, and it is reused to open
     * the web page. The kemuid and first values pass unchanged to IntentUtil.openWebAdWithGroupId.
     */
    public static void showAnnualReportDialog(AppCompatActivity activity, String kemuid, String first) {

        // Shown only until the user has opened or closed it once
        if (!AppPrefs.isBrandUpgrade()) {



            NiceDialog.init()
                    .setLayoutId(R.layout.dialog_annual_report_layout)
                    .setConvertListener(new ViewConvertListener() {
                        // This wires click handlers onto views of the inflated layout through the
                        // holder.
                        @Override
                        protected void convertView(final NiceViewHolder holder, final BaseNiceDialog dialog) {

                            holder.setOnClickListener(R.id.iv_annual_report, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    // The flag is written before the web page is opened, so the
                                    // dialog stays suppressed even if the navigation throws.
                                    AppPrefs.setBrandUpgrade(true);

                                    IntentUtil.openWebAdWithGroupId(activity, kemuid, first);

                                    dialog.dismiss();

                                }
                            });

                            holder.setOnClickListener(R.id.iv_annual_report_close, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Closing only dismisses the dialog and records the flag; no
                                    // page is opened.
                                    dialog.dismiss();
                                    AppPrefs.setBrandUpgrade(true);

                                }
                            });

                        }
                    })
                    .setOutCancel(true)
                    .setDimAmount(0)
                    .setWidth(-2)
                    .setHeight(-2)
                    .show(activity.getSupportFragmentManager());


        }

    }
}
