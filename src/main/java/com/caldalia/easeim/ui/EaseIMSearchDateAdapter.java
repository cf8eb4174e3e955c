/*
 * Shows a scrolling list of months, each row a title and a seven-column grid of day cells. For
 * each month, bindMonth builds the cell labels: leading blanks to line up the weekday, then the
 * day numbers. It hands them, with the month and that month's optional message map, to a fresh
 * EaseIMSearchDateItemAdapter. setDateMessages stores the outer map and rebinds every row so each
 * grid picks it up. Private Calendar helpers turn a year, a 1-based month and a day into a weekday
 * offset or a month length.
 */
package com.caldalia.easeim.ui;

import android.content.Context;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldalia.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public class EaseIMSearchDateAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<Time> months;
    private EaseIMSearchDateItemAdapter itemAdapter;
    /**
     * Reassigned on every bind; each grid keeps the list and adapter it was handed, so overwriting
     * these fields leaves already bound grids unchanged.
     */
    private ArrayList<String> dayCells;

    private Time today;
    /**
     * Keyed by month Time; each inner map goes from a timestamp to text and is what the grid
     * adapter reads to colour its days.
     */
    private Map<Time, Map<Long, String>> dateMessages;

    public class MyHolder extends RecyclerView.ViewHolder{
        private TextView titleView;
        private RecyclerView dayGrid;
        private View divider;

        public MyHolder( @NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_date);
            dayGrid = itemView.findViewById(R.id.rl_date);
            divider = itemView.findViewById(R.id.line);

        }
    }

    public EaseIMSearchDateAdapter(Context context,ArrayList<Time> months){
        this.context=context;
        today=new Time();
        // Captured once at construction, so later binds measure "today" from this moment rather
        // than the current time.
        today.setToNow();
        this.months=months;
    }


    public void setDateMessages(Map<Time, Map<Long, String>> dateMessages){
        this.dateMessages = dateMessages;
        // Rebinds every month row so each grid is rebuilt with the new map.
        notifyDataSetChanged();
    }

    @NonNull
    public MyHolder createMonthHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.ease_im_search_date_item,parent,false);
        return  new MyHolder(view);
    }

    public void bindMonth(@NonNull MyHolder holder, int position) {
        Time time = months.get(position);
        if (position == months.size()-1){
            //最后一个月不需要分割线
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        // Time.month is 0-based, hence the +1; year 2024 with month 2 gives "2024年3月".
        String monthStr = time.year+"年"+(time.month+1)+"月";
        holder.titleView.setText(monthStr);

        // Seven columns, one per weekday, so the blank cells added next push day 1 into its
        // weekday column.
        holder.dayGrid.setLayoutManager(new GridLayoutManager(context,7));
        // The blank count is the weekday index of the Time's own monthDay, 0 for Sunday up to 6
        // for Saturday; a Wednesday gives three " " cells before day 1.
        dayCells = new ArrayList<>();
        //获取该日期是星期几
        int weekDayIndex = getWeekdayIndex(time.year,time.month+1,time.monthDay);
        //空白格子
        for (int i=0;i<weekDayIndex;i++){
            dayCells.add(" ");
        }
        //当前月与今天同一个月，只有今天及之前的日子才会显示
        boolean hasToday = false;
         // The last row lists days 1 through today's day of month, whatever month that row holds,
         // and sets hasToday so the grid highlights its final cell; on the 12th it gets twelve day
         // cells. Every other row gets its full month.
         if ( position == months.size()-1){
             for (int i = 1;i<today.monthDay+1;i++){
                 dayCells.add(""+i);
                 hasToday = true;
             }
         }else {
             // getMaxDayOfMonth returns the month length from Calendar, e.g. 29 for February 2024,
             // so this adds "1" to "29".
             for (int i=1;i< getMaxDayOfMonth(time.year,time.month+1,time.monthDay)+1;i++){
                 dayCells.add(""+i);
             }
         }

        // setMonth has to come before the grid binds, because the item adapter reads the month
        // when it builds timestamps and click events.
        itemAdapter = new EaseIMSearchDateItemAdapter(context,dayCells);
        itemAdapter.setMonth(time,hasToday);
        if (dateMessages != null){
            // If the map has no entry for this month, the grid gets null and keeps its default day
            // colours.
            itemAdapter.setDateMessages(dateMessages.get(time));
        }
        holder.dayGrid.setAdapter(itemAdapter);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindMonth((MyHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return months.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createMonthHolder(parent,viewType);
    }

    /**
     * 月有多少天
     */
    private int getMaxDayOfMonth( int year , int month, int day ) {
        Calendar calendar = this.getCalendar(year,month,day);
        // getActualMaximum takes leap years into account.
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 日期是星期几
     */
    private int getWeekdayIndex( int year , int month, int day ) {
        Calendar calendar = this.getCalendar(year,month,day);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); subtracting 1 gives 0 to 6, the number
        // of blank cells.
        int weekday = calendar.get(Calendar.DAY_OF_WEEK) -1;
        if(weekday == 7) {
            weekday = 0;
        }
        System.out.println("星期"+weekday);
        return weekday;
    }

    /**
     * Expects a 1-based month; zero-pads month and day into yyyyMMdd, e.g. (2024, 3, 5) becomes
     * "20240305", parses it and returns a Calendar set to that day.
     */
    private Calendar getCalendar( int year , int month, int day ) {
        Calendar calendar = Calendar.getInstance();
        Date date = null;
        try{
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
            String mStr = "";
            if ( month < 10 ) {
                mStr = year+"0"+month;
            }else {
                mStr = year+""+month;
            }
            String dateStr = "";
            if ( day < 10 ) {
                dateStr = mStr+"0"+day;
            }else {
                dateStr = mStr+day;
            }
            date = simpleDateFormat.parse(dateStr);

        }catch (ParseException e){
            e.printStackTrace();
        }
        calendar.setTime(date);
        return calendar;
    }
}
