/*
 * Binds live-class rows: the class name, a start-to-end range without seconds, and a status icon.
 * hasStarted compares the current time with the start and end times to pick the icon, and
 * trimSeconds shortens each time for display.
 */
package com.caldalia.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caldalia.R;
import com.caldalia.been.LiveInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 描述：直播滚播信息列表的适配器---预约成功等
 */

public class TabLiveListAdapter extends BaseQuickAdapter<LiveInfo,BaseViewHolder> {


    public TabLiveListAdapter(@Nullable List<LiveInfo> data) {
        super(R.layout.live_item_main, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LiveInfo item) {

        helper.setText(R.id.tv_item_live_title,item.getLiveClassName());
        helper.setText(R.id.tv_item_live_time,trimSeconds(item.getStartTime()) + " ~ " + trimSeconds(item.getEndTime()));
        // Not started gives a reservation icon, the plain one when status is "0" and the success
        // one otherwise. Started but not ended gives the live-now icon, and ended gives the
        // finished icon. An unparseable start time counts as not started.
        if (!hasStarted(item.getStartTime())){
            if (TextUtils.equals(item.getStatus(),"0")){
                helper.setImageResource(R.id.iv_item_live_type,R.drawable.live_icon_reservation);
            }else {
                helper.setImageResource(R.id.iv_item_live_type,R.drawable.live_icon_reservation_success);
            }
        }else if (hasStarted(item.getStartTime()) && !hasStarted(item.getEndTime())){
            helper.setImageResource(R.id.iv_item_live_type,R.drawable.live_icon_now);
        }else if (hasStarted(item.getEndTime())){
            helper.setImageResource(R.id.iv_item_live_type,R.drawable.live_icon_end);
        }
    }



    /**
     * 判断当前时间是否已到达给定时间
     */
    private boolean hasStarted(String value){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate =  new Date(System.currentTimeMillis());
        Date startDate = null;
        try {
            // Parsed in the device's default time zone; a null or unparseable value leaves
            // startDate null, so the method returns false, and a time equal to now counts as
            // reached.
            startDate = value == null ? null : sdf.parse(value);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return startDate!=null&&curDate.getTime() >= startDate.getTime() ? true : false;
    }

    /**
     * 将"yyyy-MM-dd HH:mm:ss" 格式时间转为"yyyy.MM.dd HH:mm"
     */
    private String formatTime(String str) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        String date = "";
        try {
            // Returns "" if the input does not parse.
            date = outputFormat.format(inputFormat.parse(str));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
    private String trimSeconds(String time){
        // Cuts at the last colon, so "10:30:00" becomes "10:30", but a value without seconds such
        // as "10:30" becomes "10", and input with no colon gives "".
        if (TextUtils.isEmpty(time))return "";
        else if (time.contains(":"))return time.substring(0,time.lastIndexOf(":"));
        else return "";
    }
}
