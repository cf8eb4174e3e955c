/*
 * Date search for one chat. initData builds the last twelve months, shows them in a calendar list
 * scrolled to the current month, and asks the presenter for the days that have messages, which
 * come back through showDateIndex. A tapped day arrives as an EventBus event and is turned into a
 * timestamp for the presenter's locateByDate. showLocatedMessage then opens the chat at the
 * message found, or says that day has none.
 */
package com.caldalia.easeim.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.caldalia.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

/**
 * Search a chat by date: a calendar of the last twelve months, with the days that have messages
 * marked. Tapping a day opens the chat at that day's first message.
 */
public class EaseIMSearchDateActivity extends EaseIMSearchBaseActivity {
    private static final int MONTH_COUNT = 12;
    private EaseIMSearchDateAdapter dateAdapter;

    public static void start(Context context, String username) {
        Intent intent = new Intent(context, EaseIMSearchDateActivity.class);
        intent.putExtra("toUsername", username);
        context.startActivity(intent);
    }

    @Override
    protected void readIntentExtras(Intent intent) {
        super.readIntentExtras(intent);
        toUsername = intent.getStringExtra("toUsername");
    }

    @Override
    public int getLayoutId() {
        return R.layout.ease_im_chat_search_date_activity;
    }

    @Override
    protected void initData() {
        super.initData();
        // The registration lasts until onDestroy, which unregisters before the base teardown runs.
        EventBus.getDefault().register(this);
        titleBar.setTitle(getResources().getString(R.string.em_chat_search_date));
        titleBar.setRightLayoutVisibility(View.GONE);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        refreshLayout.setEnableLoadMore(false);
        // The first day of each month, oldest first; the last one is the current month.
        ArrayList<Time> months = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // Going back MONTH_COUNT - 1 months makes the last entry the current month. If it is now
        // June, the list runs from July of the previous year to June.
        calendar.add(Calendar.MONTH, 1 - MONTH_COUNT);
        for (int i = 0; i < MONTH_COUNT; i++) {
            Time month = new Time();
            // Each entry is day 1 of its month. Time and Calendar both number months from 0, so
            // the month value passes through unchanged.
            month.set(1, calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR));
            months.add(month);
            calendar.add(Calendar.MONTH, 1);
        }
        dateAdapter = new EaseIMSearchDateAdapter(this, months);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(dateAdapter);
        recyclerView.scrollToPosition(months.size() - 1);
        presenter.loadDateIndex(months);
    }

    @Override
    public void showDateIndex(Map<Time, Map<Long, String>> timeListMap) {
        dateAdapter.setDateMessages(timeListMap);
    }

    /**
     * A tapped day arrives as DialogMargins(year, month 1-12, day).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDaySelected(DialogMargins day) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the time fields, so the timestamp is midnight at the start of the day in
        // the default time zone. The 1-12 month is shifted to Calendar's 0-based form, so (y, 3,
        // 15) becomes March 15.
        calendar.clear();
        calendar.set(day.getTopMargin(), day.getSideMargin() - 1, day.getBottomMargin());
        presenter.locateByDate(calendar.getTimeInMillis());
    }

    @Override
    public void showLocatedMessage(String msgId) {
        if (TextUtils.isEmpty(msgId)) {
            showToast("当天没有聊天记录");
            return;
        }
        EaseImChatActivity.start(context, toUsername, 1, msgId);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
