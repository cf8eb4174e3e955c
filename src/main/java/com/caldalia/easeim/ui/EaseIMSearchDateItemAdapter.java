/*
 * Renders one month's day cells in a grid from the label list that EaseIMSearchDateAdapter builds,
 * where blank labels pad the first week. bindDay first restores a cell's default look. It then
 * either highlights the cell as today or, when a date-message map is set, colours it by whether
 * the map holds text for that day's midnight timestamp. Tapping a numbered day posts a
 * DialogMargins event with year, 1-based month and day on the default EventBus. setMonth has to be
 * called before the grid binds.
 */
package com.caldalia.easeim.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldalia.easeim.utils.EaseImDateUtils;
import com.caldalia.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class EaseIMSearchDateItemAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<String> days;
    private Time month;
    /**
     * True only when the final cell of this grid is today; set together with the month through
     * setMonth.
     */
    private boolean hasToday = false;
    /**
     * Keys are midnight timestamps as produced by EaseImDateUtils.dateToStamp; whether a key has
     * text decides the day's colour.
     */
    private Map<Long,String> dateMessages;

    public class MyHolder extends RecyclerView.ViewHolder{
        private TextView dayText,todayText;
        private ColorStateList defaultDayColors;
        private Drawable defaultDayBackground;
        private int defaultTodayVisibility;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            dayText = itemView.findViewById(R.id.tv);
            todayText = itemView.findViewById(R.id.tv_now);
            // Captured once per holder from the freshly inflated view so that bindDay can undo an
            // earlier highlight or colour when the holder is reused for another day.
            defaultDayColors = dayText.getTextColors();
            defaultDayBackground = dayText.getBackground();
            defaultTodayVisibility = todayText.getVisibility();
        }
    }

    public EaseIMSearchDateItemAdapter(Context context,ArrayList<String> days){
        this.context = context;
        this.days = days;
    }

    public void setDateMessages(Map<Long,String> dateMessages){
        this.dateMessages = dateMessages;
    }

    @NonNull
    public MyHolder createDayHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.ease_im_search_date_item_item,parent,false));
    }

    public void bindDay(@NonNull MyHolder holder, final int position) {
        holder.dayText.setText(days.get(position));
        // Resetting first matters: a recycled holder that once showed today would otherwise keep
        // the circle, the white text and the today label.
        holder.dayText.setBackground(holder.defaultDayBackground);
        holder.dayText.setTextColor(holder.defaultDayColors);
        holder.todayText.setVisibility(holder.defaultTodayVisibility);

        //有今天，并且当前是今天时
        if (hasToday && (position == days.size()-1)){
            holder.dayText.setBackground(this.context.getResources().getDrawable(R.drawable.bg_circle_90_2e8ef2_shape));
            holder.dayText.setTextColor(0xffffffff);
            holder.todayText.setVisibility(View.VISIBLE);
        }else if (dateMessages != null && !TextUtils.isEmpty(days.get(position))){
            try {
                // Builds "year-month-day 00:00:00" with a 1-based month and no padding, e.g.
                // "2024-3-5 00:00:00"; a ParseException leaves the default colour.
                long timestamps = EaseImDateUtils.dateToStamp(month.year+"-"+(month.month+1)+"-"+days.get(position)+" 00:00:00");
                // Missing or empty text gives the first colour and any text gives the second.
                if (TextUtils.isEmpty(dateMessages.get(timestamps))){
                    holder.dayText.setTextColor(0xffa8a5a5);
                }else {
                    holder.dayText.setTextColor(0xff242323);
                }
            } catch (ParseException e) {

            }
        }

        holder.dayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //空白格子不响应点击
                if (TextUtils.isEmpty(days.get(position)) || TextUtils.isEmpty(days.get(position).trim())) return;
                // The label is parsed as the day and the month is made 1-based; the position is
                // the one from bind time, and each rebind replaces this listener.
                DialogMargins dialogMargins = new DialogMargins(month.year,month.month+1,Integer.parseInt
                        (days.get(position)));
                EventBus.getDefault().post(dialogMargins);
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindDay((MyHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createDayHolder(parent,viewType);
    }

    public void setMonth(Time month,boolean hasToday){
        this.month = month;
        this.hasToday = hasToday;
    }
}
