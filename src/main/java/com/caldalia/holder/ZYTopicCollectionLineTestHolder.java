/*
 * View holder for one topic-collection row holding time and content texts and a LinearLayout,
 * bound by ButterKnife through ZYTopicCollectionLineTestHolder_ViewBinding when constructed.
 */
package com.caldalia.holder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldalia.R;

public class ZYTopicCollectionLineTestHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.topiccllection_time)
    public TextView topiccllectionTime;
    @BindView(R.id.topiccllection_content)
    public TextView topiccllectionContent;
    @BindView(R.id.topiccllection_linear)
    public LinearLayout topiccllectionLinear;
    public ZYTopicCollectionLineTestHolder(View itemView) {
        super(itemView);
        // A row layout lacking any of the three ids makes this call throw.
        ButterKnife.bind(this,itemView);
    }
}
