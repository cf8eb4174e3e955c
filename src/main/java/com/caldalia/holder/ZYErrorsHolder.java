/*
 * View holder for one error row with content text, number text and a background view, filled by
 * ButterKnife through ZYErrorsHolder_ViewBinding when the constructor runs.
 */
package com.caldalia.holder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldalia.R;

public class ZYErrorsHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_error_paper_content)
    public TextView errorsContent;
    @BindView(R.id.tv_error_paper_num)
    public TextView errorNum;
    /**
     * Declared as a plain View, so any widget type under this id is accepted.
     */
    @BindView(R.id.view_error_paper_bg)
    public View errorRelat;
    public ZYErrorsHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }
}
