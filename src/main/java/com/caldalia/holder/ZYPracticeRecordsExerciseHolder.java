/*
 * View holder for one practice-record row with five text views, a background View and a
 * LinearLayout. ButterKnife fills these public fields from the row through
 * ZYPracticeRecordsExerciseHolder_ViewBinding inside the constructor.
 */
package com.caldalia.holder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldalia.R;

public class ZYPracticeRecordsExerciseHolder extends RecyclerView.ViewHolder {
    /**
     * None of these fields may be private, since the binding class assigns them directly by name.
     */
    @BindView(R.id.practice_adapter_content)
    public TextView practiceAdapterContent;
    @BindView(R.id.practice_adapter_time)
    public TextView practiceAdapterTime;
    @BindView(R.id.practice_adapter_num)
    public TextView practiceAdapterNum;
    @BindView(R.id.practice_adapter_rightnum)
    public TextView practiceAdapterRightnum;
    @BindView(R.id.practice_adapter_unfinished)
    public TextView practiceAdapterUnfinished;
    @BindView(R.id.view_practice_adapter_bg)
    public View viewBg;
    @BindView(R.id.lin_practice_adapter_right_num)
    public LinearLayout linRightNum;

    public ZYPracticeRecordsExerciseHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }
}
