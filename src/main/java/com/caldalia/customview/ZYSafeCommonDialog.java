/*
 * Shows one modal dialog per call, whose text, visible sections and buttons depend on an int type
 * code. Privacy and account-cancellation notices use text sections, while permission requests list
 * one or more permission rows in a RecyclerView. showDialog picks the branch, fills selectedTypes
 * with row codes in display order and hands that list to createPermissionAdapter, which maps each
 * code to an icon and two strings. Each button dismisses the dialog and then reports onConfirm or
 * onCancel to the DialogCallback given to the constructor. toFullWidth is a standalone helper that
 * converts ASCII text to full-width characters.
 */
package com.caldalia.customview;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldalia.R;
import com.caldalia.customview.nicedialog.BaseNiceDialog;
import com.caldalia.customview.nicedialog.NiceViewHolder;
import com.caldalia.customview.nicedialog.NiceDialog;
import com.caldalia.customview.nicedialog.ViewConvertListener;
import com.caldalia.customview.recyclerview.ViewHolder;
import com.caldalia.customview.recyclerview.adapter.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public class ZYSafeCommonDialog {

    /**
     * Type codes are plain ints compared with ==. The same values serve both as the dialog type
     * passed to showDialog and as row codes in selectedTypes, so TYPE_STORAGE, for example, picks
     * a dialog and also a list row.
     */
    public static int TYPE_PRIVACY = 1; // 隐私
    public static int TYPE_CANCEL_ACCOUNT = 2; // 注销账号确认
    public static int TYPE_CANCEL_ACCOUNT_TIP = 3; // 注销账号提示
    public static int TYPE_STORAGE = 4; // 存储
    public static int TYPE_CAMERA = 5; // 相机
    public static int TYPE_CAMERA_EXTRA = 6; // 相机
    public static int TYPE_RECORD = 7; // 录音
    public static int TYPE_STORAGE_EXTRA = 8; // 相机 + 存储
    public static int TYPE_PHONE_STATUS = 9; // 手机状态(投屏)
    public static int TYPE_CANCEL_ACCOUNT_TIP_D = 10; // 注销账号提示
    public static int TYPE_STORAGE_SHARE = 11; // 存储(分享)
    
    /**
     * A new list is assigned each time a dialog view is built, so rows from earlier calls or
     * earlier builds of the view do not carry over into later permission dialogs.
     */
    private List<Integer> selectedTypes; // 选中的权限
    /**
     * May be null; every click handler checks it before calling back.
     */
    private DialogCallback listener;

    /**
     * Rewrites a char array copy. A space (32) becomes 12288, and any other char below 127 is
     * shifted up by 65248, so 'A' (65) becomes 65313; chars from 127 up are left as they are. For
     * null input, toCharArray throws, the exception is printed and null is returned.
     */
    public static String toFullWidth(String input) {
        char[] c = null;
        try {
            c = input.toCharArray();
            for (int i = 0; i < c.length; i++) {
                if (c[i] == 32) {
                    c[i] = (char) 12288;
                    continue;
                }
                if (c[i] < 127)
                    c[i] = (char) (c[i] + 65248);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return input;
        }
        return new String(c);
    }

    /**
     * Every dialog shown by this instance reports to this listener, which may be null.
     */
    public ZYSafeCommonDialog(DialogCallback listener) {
        this.listener = listener;
        this.selectedTypes = new ArrayList<>();
    }

    /**
     * onConfirm fires only from the sure button. onCancel fires from both the cancel button and
     * the close icon, each time after the dialog is dismissed.
     */
    public interface DialogCallback {
        public void onConfirm();
        public void onCancel();
    }

    /**
     * Renders each Integer code in datas as one row. A code with no branch here, such as
     * TYPE_PRIVACY, leaves the row showing whatever the item layout has by default. The adapter
     * gets the same list that showDialog fills, so rows appear in the order their codes were
     * added.
     */
    private CommonAdapter<Integer> createPermissionAdapter(final Context activity, ArrayList<Integer> datas) {
        final CommonAdapter<Integer> adapter = new CommonAdapter<Integer>(activity, datas, R.layout.dialog_common_recy_item) {
            @Override
            public void convert(com.caldalia.customview.recyclerview.ViewHolder holder, Integer integer, int position) {
                // Each comparison unboxes the Integer. TYPE_CAMERA and TYPE_CAMERA_EXTRA render
                // the same icon and strings, and TYPE_STORAGE_SHARE differs from TYPE_STORAGE only
                // in its tip text.
                if(integer == TYPE_STORAGE) {
                    ((ImageView) holder.getView(R.id.iv_common_recy)).setImageResource(R.drawable.dialog_common_storage_icon);
                    holder.getTextView(R.id.tv_common_recy_content).setText("存储权限");
                    holder.getTextView(R.id.tv_common_recy_tip).setText("下载学习资料，降低流量消耗。");
                }
                else if(integer == TYPE_CAMERA) {
                    ((ImageView) holder.getView(R.id.iv_common_recy)).setImageResource(R.drawable.dialog_common_camera_icon);
                    holder.getTextView(R.id.tv_common_recy_content).setText("拍照/相册权限");
                    holder.getTextView(R.id.tv_common_recy_tip).setText("上传学习数据、答疑资料。");
                }
                else if(integer == TYPE_CAMERA_EXTRA) {
                    ((ImageView) holder.getView(R.id.iv_common_recy)).setImageResource(R.drawable.dialog_common_camera_icon);
                    holder.getTextView(R.id.tv_common_recy_content).setText("拍照/相册权限");
                    holder.getTextView(R.id.tv_common_recy_tip).setText("上传学习数据、答疑资料。");
                }
                else if(integer == TYPE_RECORD) {
                    ((ImageView) holder.getView(R.id.iv_common_recy)).setImageResource(R.drawable.dialog_common_record_icon);
                    holder.getTextView(R.id.tv_common_recy_content).setText("录音权限");
                    holder.getTextView(R.id.tv_common_recy_tip).setText("学习音视频文件，上传学习录音。");
                }else if(integer == TYPE_PHONE_STATUS) {
                    ((ImageView) holder.getView(R.id.iv_common_recy)).setImageResource(R.drawable.dialog_common_phone_status_icon);
                    holder.getTextView(R.id.tv_common_recy_content).setText("手机状态权限");
                    holder.getTextView(R.id.tv_common_recy_tip).setText("检验手机状态和电视匹配，用于投屏播放视频。");
                }else if(integer == TYPE_STORAGE_SHARE) {
                    ((ImageView) holder.getView(R.id.iv_common_recy)).setImageResource(R.drawable.dialog_common_storage_icon);
                    holder.getTextView(R.id.tv_common_recy_content).setText("存储权限");
                    holder.getTextView(R.id.tv_common_recy_tip).setText("分享使用。");
                }
            }
        };
        return adapter;
    }


    /**
     * Builds the dialog and shows it on the activity's support fragment manager, so activity must
     * be non-null here. A type that matches no branch still shows the layout with its own texts
     * and visibility, with no adapter set on the list, and its buttons still work.
     */
    public void showDialog(final FragmentActivity activity, final int type) {
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_common_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(NiceViewHolder holder, final BaseNiceDialog dialog) {
                        selectedTypes = new ArrayList<>();
                        // Text-only types hide the permission list, while permission types hide
                        // the content and tip texts and show the list instead. The privacy notice
                        // shows title, content and tip and hides the cancel group.
                        if(type == TYPE_PRIVACY) {
                            holder.setText(R.id.tv_common_title, activity.getResources().getString(R.string.string_agree_privacy_title));
                            holder.setText(R.id.tv_common_content, activity.getResources().getString(R.string.string_invoice_safe_content));
                            holder.setText(R.id.tv_common_tip, activity.getResources().getString(R.string.string_invoice_safe_tip));
                            holder.setText(R.id.tv_common_sure, activity.getResources().getString(R.string.string_permission_btn_right));
                            holder.setVisible(R.id.tv_common_content);
                            holder.setVisible(R.id.tv_common_tip);
                            holder.setGone(R.id.group_common_recy);
                            holder.setGone(R.id.group_common_cancel);
                        }
                        else if(type == TYPE_CANCEL_ACCOUNT) {
                            holder.setText(R.id.tv_common_title, activity.getResources().getString(R.string.string_agree_privacy_title));
                            holder.setText(R.id.tv_common_content, activity.getResources().getString(R.string.string_cancel_account_content));
                            holder.setText(R.id.tv_common_cancel, activity.getResources().getString(R.string.string_cancel_account_btn_sure));
                            holder.setText(R.id.tv_common_sure, activity.getResources().getString(R.string.string_cancel_account_btn_cancel));
                            holder.setVisible(R.id.tv_common_content);
                            holder.setGone(R.id.tv_common_tip);
                            holder.setGone(R.id.group_common_recy);
                            holder.setVisible(R.id.group_common_cancel);
                        }
                        else if(type == TYPE_CANCEL_ACCOUNT_TIP) {
                            holder.setText(R.id.tv_common_title, activity.getResources().getString(R.string.string_agree_privacy_title));
                            holder.setText(R.id.tv_common_content, activity.getResources().getString(R.string.string_cancel_account_tip));
                            holder.setText(R.id.tv_common_tip, "");
                            holder.setText(R.id.tv_common_sure, activity.getResources().getString(R.string.string_permission_btn_right));
                            holder.setVisible(R.id.tv_common_content);
                            holder.setGone(R.id.tv_common_tip);
                            holder.setGone(R.id.group_common_recy);
                            holder.setGone(R.id.group_common_cancel);

                            // Reads back the text just set from resources, so its length decides
                            // whether the span fits.
                            TextView textView = (TextView) holder.getView(R.id.tv_common_content);
                            // setSpan throws when the range passes the end of the text, so shorter
                            // content stays plain. With 50 characters of content, characters 30
                            // through 41 are colored (12 characters, since end 42 is exclusive).
                            if(textView.getText().length() >= 42) {
                                SpannableStringBuilder ssb =new SpannableStringBuilder(textView.getText().toString());
                                // SPAN_EXCLUSIVE_EXCLUSIVE keeps the color from spreading to text
                                // inserted at either edge of the range. The highlight color
                                // applies only to selected text.
                                ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#f65f53")),30,42,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                textView.setHighlightColor(Color.parseColor("#ff666464"));
                                textView.setText(ssb);

                            }
                        }
                        else if(type == TYPE_CANCEL_ACCOUNT_TIP_D) {
                            holder.setText(R.id.tv_common_title, activity.getResources().getString(R.string.string_agree_privacy_title));
                            holder.setText(R.id.tv_common_content, activity.getResources().getString(R.string.string_cancel_account_tip_d));
                            holder.setText(R.id.tv_common_tip, "");
                            holder.setText(R.id.tv_common_sure, activity.getResources().getString(R.string.string_permission_btn_right));
                            holder.setVisible(R.id.tv_common_content);
                            holder.setGone(R.id.tv_common_tip);
                            holder.setGone(R.id.group_common_recy);
                            holder.setGone(R.id.group_common_cancel);
                        }
                        else if(type == TYPE_STORAGE) {
                            holder.setText(R.id.tv_common_title, activity.getResources().getString(R.string.string_permission_title));
                            holder.setText(R.id.tv_common_sure, activity.getResources().getString(R.string.string_permission_btn_open));
                            holder.setGone(R.id.tv_common_content);
                            holder.setGone(R.id.tv_common_tip);
                            holder.setVisible(R.id.group_common_recy);
                            holder.setGone(R.id.group_common_cancel);
                            selectedTypes.add(TYPE_STORAGE);

                            // A new LinearLayoutManager is set each time the view is built, giving
                            // a vertical list.
                            RecyclerView recy = (RecyclerView) holder.getView(R.id.recy_common_content);
                            recy.setLayoutManager(new LinearLayoutManager(activity));
                            // This cast holds only because selectedTypes is always assigned an
                            // ArrayList.
                            recy.setAdapter(createPermissionAdapter(activity, (ArrayList<Integer>) selectedTypes));
                        }
                        else if(type == TYPE_CAMERA) {
                            holder.setText(R.id.tv_common_title, activity.getResources().getString(R.string.string_permission_title));
                            holder.setText(R.id.tv_common_sure, activity.getResources().getString(R.string.string_permission_btn_open));
                            holder.setGone(R.id.tv_common_content);
                            holder.setGone(R.id.tv_common_tip);
                            holder.setVisible(R.id.group_common_recy);
                            holder.setGone(R.id.group_common_cancel);
                            selectedTypes.add(TYPE_CAMERA);

                            RecyclerView recy = (RecyclerView) holder.getView(R.id.recy_common_content);
                            recy.setLayoutManager(new LinearLayoutManager(activity));
                            recy.setAdapter(createPermissionAdapter(activity, (ArrayList<Integer>) selectedTypes));
                        }
                        else if(type == TYPE_CAMERA_EXTRA || type == TYPE_STORAGE_EXTRA) {
                            holder.setText(R.id.tv_common_title, activity.getResources().getString(R.string.string_permission_title));
                            holder.setText(R.id.tv_common_sure, activity.getResources().getString(R.string.string_permission_btn_open));
                            holder.setGone(R.id.tv_common_content);
                            holder.setGone(R.id.tv_common_tip);
                            holder.setVisible(R.id.group_common_recy);
                            holder.setGone(R.id.group_common_cancel);
                            selectedTypes.add(TYPE_CAMERA_EXTRA);
                            if(type == TYPE_STORAGE_EXTRA) {
                                selectedTypes.add(TYPE_STORAGE);
                            }

                            RecyclerView recy = (RecyclerView) holder.getView(R.id.recy_common_content);
                            recy.setLayoutManager(new LinearLayoutManager(activity));
                            recy.setAdapter(createPermissionAdapter(activity, (ArrayList<Integer>) selectedTypes));
                        }
                        else if(type == TYPE_RECORD) {
                            holder.setText(R.id.tv_common_title, activity.getResources().getString(R.string.string_permission_title));
                            holder.setText(R.id.tv_common_sure, activity.getResources().getString(R.string.string_permission_btn_open));
                            holder.setGone(R.id.tv_common_content);
                            holder.setGone(R.id.tv_common_tip);
                            holder.setVisible(R.id.group_common_recy);
                            holder.setGone(R.id.group_common_cancel);
                            selectedTypes.add(TYPE_STORAGE);
                            selectedTypes.add(TYPE_RECORD);

                            RecyclerView recy = (RecyclerView) holder.getView(R.id.recy_common_content);
                            recy.setLayoutManager(new LinearLayoutManager(activity));
                            recy.setAdapter(createPermissionAdapter(activity, (ArrayList<Integer>) selectedTypes));
                        } else if(type == TYPE_PHONE_STATUS) {
                            holder.setText(R.id.tv_common_title, activity.getResources().getString(R.string.string_permission_title));
                            holder.setText(R.id.tv_common_sure, activity.getResources().getString(R.string.string_permission_btn_open));
                            holder.setGone(R.id.tv_common_content);
                            holder.setGone(R.id.tv_common_tip);
                            holder.setVisible(R.id.group_common_recy);
                            holder.setGone(R.id.group_common_cancel);
                            selectedTypes.add(TYPE_STORAGE);
                            selectedTypes.add(TYPE_PHONE_STATUS);

                            RecyclerView recy = (RecyclerView) holder.getView(R.id.recy_common_content);
                            recy.setLayoutManager(new LinearLayoutManager(activity));
                            recy.setAdapter(createPermissionAdapter(activity, (ArrayList<Integer>) selectedTypes));
                        }  else if(type == TYPE_STORAGE_SHARE) {
                            holder.setText(R.id.tv_common_title, activity.getResources().getString(R.string.string_permission_title));
                            holder.setText(R.id.tv_common_sure, activity.getResources().getString(R.string.string_permission_btn_open));
                            holder.setGone(R.id.tv_common_content);
                            holder.setGone(R.id.tv_common_tip);
                            holder.setVisible(R.id.group_common_recy);
                            holder.setGone(R.id.group_common_cancel);
                            selectedTypes.add(TYPE_STORAGE_SHARE);

                            RecyclerView recy = (RecyclerView) holder.getView(R.id.recy_common_content);
                            recy.setLayoutManager(new LinearLayoutManager(activity));
                            recy.setAdapter(createPermissionAdapter(activity, (ArrayList<Integer>) selectedTypes));
                        }

                        holder.setOnClickListener(R.id.tv_common_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // All three handlers return if the activity is finishing, without
                                // dismissing or calling back, so no callback runs against a
                                // closing activity. Otherwise the dialog is dismissed first and
                                // the listener is told afterwards.
                                if(null == activity || activity.isFinishing()) return;
                                dialog.dismissAllowingStateLoss();
                                if(null != listener) listener.onCancel();
                            }
                        });
                        // This is the only path to onConfirm.
                        holder.setOnClickListener(R.id.tv_common_sure, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(null == activity || activity.isFinishing()) return;
                                dialog.dismissAllowingStateLoss();
                                if(null != listener) listener.onConfirm();
                            }
                        });

                        // The close icon behaves exactly like the cancel button and reports
                        // onCancel.
                        holder.setOnClickListener(R.id.iv_common_close, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(null == activity || activity.isFinishing()) return;
                                dialog.dismissAllowingStateLoss();
                                if(null != listener) listener.onCancel();
                            }
                        });
                    }
                })
                .setOutCancel(false)
                .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .show(activity.getSupportFragmentManager());

    }
}
