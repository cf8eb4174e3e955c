/*
 * Builds and shows NiceDialog popups for the chat screens: confirm and cancel prompts hosted by a
 * fragment or an activity, a record menu placed under the title bar, and a teacher prompt. Every
 * show method returns without showing anything when its host fragment is not added or its activity
 * is finishing. Each method then fills its layout by view id inside convertView. Most button taps
 * are reported through the single DialogListener passed to the constructor, so a caller that opens
 * several of these dialogs gets the same onConfirm and onCancel from each and must itself track
 * which dialog it opened.
 */
package com.caldalia.easeim.ui;

import android.content.Intent;
import android.view.View;

import androidx.annotation.StringRes;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.caldalia.R;
import com.caldalia.activity.mine.StudyTeacherActivity;
import com.caldalia.customview.nicedialog.BaseNiceDialog;
import com.caldalia.customview.nicedialog.NiceDialog;
import com.caldalia.customview.nicedialog.NiceViewHolder;
import com.caldalia.customview.nicedialog.ViewConvertListener;
import com.caldalia.utils.LayoutUtil;
import com.caldalia.utils.NetworkUtils;

/**
 * Keeps no host reference between calls: each show method takes its fragment or activity as a
 * parameter, so one helper can serve several screens that share the same listener.
 */
public class ChatDialogHelper {

    /**
     * May be null. Every listener call below is guarded, so with a null listener the buttons still
     * dismiss their dialog.
     */
    private DialogListener listener;

    /**
     * The listener is fixed for the helper's lifetime because there is no setter; to change the
     * callbacks, build a new helper.
     */
    public ChatDialogHelper(DialogListener listener) {
        this.listener = listener;
    }

    //删除会话
    public void showDeleteConversationDialog(final Fragment fragment) {
        // Fragment.getResources and getChildFragmentManager, used below, throw on a fragment that
        // is not attached, so a detached fragment turns the call into a silent no-op.
        if (fragment == null || !fragment.isAdded()) {
            return;
        }

        // Behaves like showFragmentTipDialog with em_chat_delete_title and
        // em_chat_delete_conversation as its strings, so keep the two in step when changing button
        // handling. The listener is invoked only from the two button clicks; any other way the
        // dialog closes reports nothing.
        NiceDialog.init()
                .setLayoutId(R.layout.ease_im_tip_dialog_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(NiceViewHolder holder, final BaseNiceDialog dialog) {
                        holder.setText(R.id.tv_course_down_dialog_title, fragment.getResources().getString(R.string.em_chat_delete_title));
                        holder.setText(R.id.tv_course_down_dialog_content, fragment.getResources().getString(R.string.em_chat_delete_conversation));
                        // Cancel reports onCancel before dismissing, so the listener runs while
                        // the dialog is still showing; the sure button below follows the same
                        // order with onConfirm.
                        holder.setOnClickListener(R.id.tv_course_down_dialog_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.onCancel();
                                }
                                dialog.dismiss();
                            }
                        });

                        holder.setOnClickListener(R.id.tv_course_down_dialog_sure, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.onConfirm();
                                }
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setDimAmount(0f)
                .setOutCancel(true)
                .setWidth(-2)
                .setHeight(-2)
                .show(fragment.getChildFragmentManager());
    }

    /**
     * Same prompt as the delete dialog, but the title and content are string resource ids chosen
     * by the caller. The dialog is added to the fragment's child fragment manager, so it belongs
     * to that fragment's lifecycle rather than the activity's.
     */
    public void showFragmentTipDialog(final Fragment fragment, final @StringRes int titleRes, final @StringRes int contentRes) {
        if (fragment == null || !fragment.isAdded()) {
            return;
        }

        NiceDialog.init()
                .setLayoutId(R.layout.ease_im_tip_dialog_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(NiceViewHolder holder, final BaseNiceDialog dialog) {
                        // titleRes and contentRes must be valid string resource ids, or getString
                        // throws Resources.NotFoundException.
                        holder.setText(R.id.tv_course_down_dialog_title, fragment.getResources().getString(titleRes));
                        holder.setText(R.id.tv_course_down_dialog_content, fragment.getResources().getString(contentRes));
                        holder.setOnClickListener(R.id.tv_course_down_dialog_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.onCancel();
                                }
                                dialog.dismiss();
                            }
                        });

                        holder.setOnClickListener(R.id.tv_course_down_dialog_sure, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.onConfirm();
                                }
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setDimAmount(0f)
                .setOutCancel(true)
                .setWidth(-2)
                .setHeight(-2)
                .show(fragment.getChildFragmentManager());
    }

    /**
     * Activity-hosted twin of showFragmentTipDialog. It guards on isFinishing instead of isAdded
     * and attaches to the activity's support fragment manager, so it can be used from screens that
     * have no hosting fragment.
     */
    public void showActivityTipDialog(final FragmentActivity activity, final @StringRes int titleRes, final @StringRes int contentRes) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        NiceDialog.init()
                .setLayoutId(R.layout.ease_im_tip_dialog_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(NiceViewHolder holder, final BaseNiceDialog dialog) {
                        holder.setText(R.id.tv_course_down_dialog_title, activity.getResources().getString(titleRes));
                        holder.setText(R.id.tv_course_down_dialog_content, activity.getResources().getString(contentRes));
                        holder.setOnClickListener(R.id.tv_course_down_dialog_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.onCancel();
                                }
                                dialog.dismiss();
                            }
                        });

                        holder.setOnClickListener(R.id.tv_course_down_dialog_sure, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.onConfirm();
                                }
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setDimAmount(0f)
                .setOutCancel(true)
                .setWidth(-2)
                .setHeight(-2)
                .show(activity.getSupportFragmentManager());
    }

    /**
     * The body text is a ready string rather than a resource, and the sure button is relabeled
     * with confirm, or with string_qa_sure when confirm is null.
     */
    public void showContentConfirmDialog(FragmentActivity mActivity,final @StringRes int titleRes, String content,String confirm) {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }

        NiceDialog.init()
                .setLayoutId(R.layout.ease_im_tip_dialog_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(NiceViewHolder holder, final BaseNiceDialog dialog) {
                        holder.setText(R.id.tv_course_down_dialog_title, mActivity.getResources().getString(titleRes));
                        holder.setText(R.id.tv_course_down_dialog_content, content);
                        holder.setText(R.id.tv_course_down_dialog_sure, confirm != null ? confirm : mActivity.getResources().getString(R.string.string_qa_sure));
                        holder.setOnClickListener(R.id.tv_course_down_dialog_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Unlike the other confirm dialogs, both buttons here dismiss
                                // first and only then notify the listener, so anything the
                                // listener opens starts after this dialog is already closing.
                                dialog.dismiss();
                                if (listener != null) {
                                    listener.onCancel();
                                }
                            }
                        });

                        holder.setOnClickListener(R.id.tv_course_down_dialog_sure, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                if (listener != null) {
                                    listener.onConfirm();
                                }
                            }
                        });
                    }
                })
                .setDimAmount(0f)
                .setOutCancel(true)
                .setWidth(-2)
                .setHeight(-2)
                .show(mActivity.getSupportFragmentManager());
    }

    /**
     * Identical to showFragmentTipDialog except that the sure button is relabeled with
     * string_qa_sure, overriding whatever text the layout gives it.
     */
    public void showFragmentConfirmDialog(final Fragment fragment, final @StringRes int titleRes, final @StringRes int contentRes) {
        if (fragment == null || !fragment.isAdded()) {
            return;
        }

        NiceDialog.init()
                .setLayoutId(R.layout.ease_im_tip_dialog_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(NiceViewHolder holder, final BaseNiceDialog dialog) {
                        holder.setText(R.id.tv_course_down_dialog_title, fragment.getResources().getString(titleRes));
                        holder.setText(R.id.tv_course_down_dialog_content, fragment.getResources().getString(contentRes));
                        holder.setText(R.id.tv_course_down_dialog_sure, fragment.getResources().getString(R.string.string_qa_sure));
                        holder.setOnClickListener(R.id.tv_course_down_dialog_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.onCancel();
                                }
                                dialog.dismiss();
                            }
                        });

                        holder.setOnClickListener(R.id.tv_course_down_dialog_sure, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.onConfirm();
                                }
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setDimAmount(0f)
                .setOutCancel(true)
                .setWidth(-2)
                .setHeight(-2)
                .show(fragment.getChildFragmentManager());
    }

    /**
     * Shows the record menu with its card pushed down by topMargin pixels. Check record is wired
     * to onCancel and clear record to onConfirm. The evaluation item closes the menu and opens a
     * separate teacher dialog that does not use the listener.
     */
    public void showRecordDialog(final FragmentActivity activity, int topMargin) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // Computed once before the dialog is built and captured by convertView, which needs an
        // effectively final value.
        final int marginTop;

        // Values below 48 dp, including zero or negatives, are replaced by 48 dp plus the status
        // bar height. For example, if 48 dp converts to 144 px and the status bar is 72 px,
        // topMargin 100 gives 216, while topMargin 200 stays 200.
        if (topMargin < NetworkUtils.dp2px(activity, 48.0F)) {
            marginTop = NetworkUtils.dp2px(activity, 48.0F) + LayoutUtil.getStatusBarHeight(activity);
        } else {
            marginTop = topMargin;
        }

        NiceDialog.init()
                .setLayoutId(R.layout.ease_im_chat_title_record_dialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(final NiceViewHolder holder, BaseNiceDialog dialog) {
                        // Dark status bar text is requested in both branches. Where the device
                        // supports dark text the bar is white; otherwise it is text_gray_3.
                        if (ImmersionBar.isSupportStatusBarDarkFont()) {
                            ImmersionBar.with(dialog)
                                    .statusBarDarkFont(true)
                                    .statusBarColor(R.color.white)
                                    .init();
                        } else {
                            ImmersionBar.with(dialog)
                                    .statusBarDarkFont(true)
                                    .statusBarColor(R.color.text_gray_3)
                                    .init();
                        }

                        // The casts require cardv_const_switch to be a CardView placed directly in
                        // a ConstraintLayout, or a ClassCastException is thrown. setMargins also
                        // sets any left, right and bottom margins from the layout to zero.
                        CardView cardView = (CardView) holder.getView(R.id.cardv_const_switch);
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) cardView.getLayoutParams();
                        layoutParams.setMargins(0, marginTop, 0, 0);
                        // Setting the params back is what makes the changed margin take effect on
                        // the next layout pass.
                        cardView.setLayoutParams(layoutParams);

                        //检查记录
                        holder.setOnClickListener(R.id.tv_em_chat_record_check, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Check record reports through onCancel, so for this dialog the
                                // listener's cancel method stands for "check".
                                if (listener != null) {
                                    listener.onCancel();
                                }
                                dialog.dismiss();
                            }
                        });
                        //清空记录
                        holder.setOnClickListener(R.id.tv_em_chat_record_delete, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Clear record reports through onConfirm.
                                if (listener != null) {
                                    listener.onConfirm();
                                }
                                dialog.dismiss();
                            }
                        });
                        // Tapping this container only dismisses the menu, with no listener call.
                        holder.setOnClickListener(R.id.const_dialog_course_switch, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        // Dismisses the record menu first, then shows the teacher layout on the
                        // same activity. That second dialog's buttons never call the listener:
                        // cancel only closes it, and sure opens StudyTeacherActivity.
                        holder.setOnClickListener(R.id.tv_evaluation_anager, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                NiceDialog.init()
                                        .setLayoutId(R.layout.ease_im_teacher_dialog_layout)
                                        .setConvertListener(new ViewConvertListener() {
                                            @Override
                                            protected void convertView(NiceViewHolder holder, final BaseNiceDialog dialog) {
                                                holder.setOnClickListener(R.id.tv_course_down_dialog_cancel, new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                                holder.setOnClickListener(R.id.tv_course_down_dialog_sure, new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // Started from the host activity as context, so
                                                        // FLAG_ACTIVITY_NEW_TASK is not needed.
                                                        Intent mIntent = new Intent(activity, StudyTeacherActivity.class);
                                                        activity.startActivity(mIntent);
                                                        dialog.dismiss();
                                                    }
                                                });
                                            }
                                        })
                                        .setDimAmount(0f)
                                        .setOutCancel(true)
                                        .setWidth(-2)
                                        .setHeight(-2)
                                        .show(activity.getSupportFragmentManager());
                            }
                        });

                    }
                })
                .setOutCancel(true)
                .setDimAmount(0f)
                .setWidth(-2)
                .setHeight(-2)
                .show(activity.getSupportFragmentManager());
    }

    /**
     * Teacher prompt that does report to the listener, unlike the one opened from the record menu.
     * Only the sure label is set, so the title and body text come from
     * ease_im_teacher_dialog_layout itself.
     */
    public void showTeacherDialog(final FragmentActivity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        NiceDialog.init()
                .setLayoutId(R.layout.ease_im_teacher_dialog_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(NiceViewHolder holder, final BaseNiceDialog dialog) {
                        holder.setText(R.id.tv_course_down_dialog_sure, activity.getResources().getString(R.string.string_qa_sure));
                        holder.setOnClickListener(R.id.tv_course_down_dialog_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.onCancel();
                                }
                                dialog.dismiss();
                            }
                        });

                        holder.setOnClickListener(R.id.tv_course_down_dialog_sure, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.onConfirm();
                                }
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setDimAmount(0f)
                .setOutCancel(true)
                .setWidth(-2)
                .setHeight(-2)
                .show(activity.getSupportFragmentManager());
    }

    /**
     * A shared callback pair whose meaning depends on the dialog that fires it. For example, in
     * the record menu onCancel means check record and onConfirm means clear record.
     */
    public interface DialogListener {

        //确认
        void onConfirm();

        //取消
        void onCancel();
    }
}
