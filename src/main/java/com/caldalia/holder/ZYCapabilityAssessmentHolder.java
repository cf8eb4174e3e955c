/*
 * View holder for one RecyclerView row with two text views and five image views. Its constructor
 * passes itemView to ButterKnife, which fills the public fields through
 * ZYCapabilityAssessmentHolder_ViewBinding.
 */
package com.caldalia.holder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldalia.R;

public class ZYCapabilityAssessmentHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.capability_addeddment_content)
    public TextView capabilityAddeddmentContent;
    @BindView(R.id.tcapability_addeddment_accomplish)
    public TextView tcapabilityAddeddmentAccomplish;
    @BindView(R.id.image_01)
    public ImageView image01;
    @BindView(R.id.image_02)
    public ImageView image02;
    @BindView(R.id.image_03)
    public ImageView image03;
    @BindView(R.id.image_04)
    public ImageView image04;
    @BindView(R.id.image_05)
    public ImageView image05;

    public ZYCapabilityAssessmentHolder(View itemView) {
        super(itemView);
        // This must run after super(itemView). The fields stay null until this call, and a layout
        // missing any bound id makes it throw.
        ButterKnife.bind(this,itemView);
    }
}
