/*
 * View holder for an error-count row. It holds time, count and content texts, a RelativeLayout
 * container and a separate empty view, and its constructor binds them all through
 * ZYErrorsNumHolder_ViewBinding.
 */
package com.caldalia.holder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldalia.R;

public class ZYErrorsNumHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.errors_num_time)
    public TextView errorsNumTime;
    @BindView(R.id.errors_num)
    public TextView errorsNum;
    @BindView(R.id.errors_num_content)
    public TextView errorsNumContent;
    @BindView(R.id.errors_num_rela)
    public RelativeLayout errorsNumRela;
    @BindView(R.id.view_errors_empty)
    public View viewErrorsEmpty;

    public ZYErrorsNumHolder(View itemView) {
        super(itemView);
        // Until this call every field is null, so nothing may touch them earlier in the
        // constructor.
        ButterKnife.bind(this,itemView);
    }
}
