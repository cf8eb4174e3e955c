/*
 * Full-screen popup on a transparent background that offers two actions for a paper, collect and
 * correction. Each action sends a numeric code to the optional listener and then closes the popup.
 * A tap on the root layout closes it with no action. setCollected only changes views built in the
 * constructor, so it can be called before or after the popup is shown.
 */
package com.caldalia.customview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldalia.R;

/**
 * 试卷操作弹窗（收藏/纠错）
 */
public class PaperActionPopup extends PopupWindow {

    Activity activity;
    RelativeLayout collectLayout;
    RelativeLayout correctionLayout;
    TextView collectText;
    ImageView collectIcon;
    OnPaperActionListener listener;

    private RelativeLayout layoutRoot;

    public PaperActionPopup(Activity activity) {
        super(activity);
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_dati, null);
        collectLayout = view.findViewById(R.id.rl_pop_paper_collect);
        correctionLayout = view.findViewById(R.id.rl_pop_paper_correction);
        collectText = view.findViewById(R.id.tv_pop_paper_collect);
        collectIcon = view.findViewById(R.id.iv_pop_paper_collect);
        layoutRoot = (RelativeLayout) view.findViewById(R.id.rl_pop_paper_layout);
        collectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Code 0 means the collect row was tapped.
                    listener.onPaperOptionClick(0);
                }
                // The popup is dismissed even when no listener is set.
                dismiss();
            }
        });
        correctionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Code 1 means the correction row was tapped.
                    listener.onPaperOptionClick(1);
                }
                dismiss();
            }
        });
        // The root spans the whole popup. Clicks on the two option rows are handled by their own
        // listeners, so only taps elsewhere reach this one.
        layoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * 设置收藏状态
     */
    public void setCollected(boolean isCollected) {
        // Switches the icon and text colour together, so the collect row always shows one
        // consistent collected or not-collected look.
        if (isCollected) {
            collectIcon.setImageResource(R.drawable.paper_icon_collected);
            collectText.setTextColor(activity.getResources().getColor(R.color.text_blue));
        } else {
            collectIcon.setImageResource(R.drawable.paper_icon_collect);
            collectText.setTextColor(activity.getResources().getColor(R.color.text_black_23));
        }
    }

    public void setListener(OnPaperActionListener listener) {
        this.listener = listener;
    }

    public interface OnPaperActionListener {
        /**
         * The action value is 0 for collect and 1 for correction, as sent by the click listeners
         * above.
         */
        void onPaperOptionClick(int action);
    }
}
