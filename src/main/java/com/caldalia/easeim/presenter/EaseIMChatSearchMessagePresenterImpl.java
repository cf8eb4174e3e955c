/*
 * Serves chat-history search and date navigation for one EMConversation. Each public method reads
 * messages from the conversation's in-memory list or its database and, if the presenter is still
 * active, hands the result to the attached ChatSearchView through runOnUI and a small private
 * callback. setConversation must run first, and the guarded methods throw NullPointerException
 * without it. locateByDate and loadDateIndex scan memory when it already holds every message and
 * otherwise query the database for all of them.
 */
package com.caldalia.easeim.presenter;

import android.text.TextUtils;
import android.text.format.Time;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.caldalia.easeim.utils.EaseImDateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EaseIMChatSearchMessagePresenterImpl extends EaseIMChatSearchMessagePresenter {

    /**
     * Searches from the current time with direction UP for up to pageSize messages of the given
     * type. A database exception is printed and then handled like an empty result.
     */
    @Override
    public void searchFromLatest(EMMessage.Type type, int pageSize, EMConversation.EMSearchDirection searchDirection){
        if(conversation == null) throw new NullPointerException("should first set up with conversation");
        List<EMMessage> messageList = null;
        try {
            messageList = conversation.searchMsgFromDB(type, System.currentTimeMillis(), pageSize,null,EMConversation.EMSearchDirection.UP);
        } catch (Exception e){
            e.printStackTrace();
        }
        // When the result is empty and the presenter is active, showEmptySearch is posted and the
        // method returns. When it is inactive, control falls through to the second check, which is
        // also false, so nothing reaches the view.
        if(messageList == null || messageList.isEmpty()){
            if(isActive()){
                runOnUI(() -> onSearchEmpty());
                return ;
            }
        }
        if(isActive()){
            List<EMMessage> finalMessageList = messageList;
            runOnUI(() -> onSearchFound(finalMessageList));
        }
    }

    private void onSearchEmpty(){
        view.showEmptySearch();
    }

    private void onSearchFound(List<EMMessage> finalMessageList) {
        view.showLatestResults(finalMessageList);
    }

    /**
     * Loads up to count messages from the database starting at msgId. An empty msgId passes
     * validation, while an id the conversation cannot find throws IllegalArgumentException.
     */
    @Override
    public void loadMoreFromMessage(EMMessage.Type type, String msgId, int count){
        if(conversation == null) throw new NullPointerException("should first set up with conversation");
        if(!isValidMessageId(msgId)){
            throw new IllegalArgumentException("please check if set correct msg id");
        }
        List<EMMessage> messageList = null;
        try{
            messageList = conversation.loadMoreMsgFromDB(msgId,count);
        }catch (Exception e){
            e.printStackTrace();
        }
        if(messageList == null || messageList.isEmpty()){
            if (isActive()){
                runOnUI(() -> onLoadMoreEmpty());
                return ;
            }
        }
        if(isActive()){
            List<EMMessage> finalMessageList = messageList;
            runOnUI(() -> onLoadMoreFound(finalMessageList));
        }
    }


    private void onLoadMoreEmpty(){
        view.showNoMoreMessages();
    }


    private void onLoadMoreFound(List<EMMessage> messageList){
        view.showLoadedMessages(messageList);
    }

    /**
     * Exceptions from searchMsgFromDB are not caught here and reach the caller. Null or empty
     * results become showNoResults on the UI thread.
     */
    @Override
    public void searchFromMessage(EMMessage.Type type, String msgId, int count, EMConversation.EMSearchDirection searchDirection){
        if(conversation == null) throw new NullPointerException("should first set up with conversation");
        if(!isValidMessageId(msgId)){
            throw new IllegalArgumentException("please check if set correct msg id");
        }
        EMMessage message = conversation.getMessage(msgId,false);
        // The search starts 1 ms before the anchor's time, e.g. a message at 1000 gives 999;
        // without an anchor message it starts from the current time.
        long timeStamp = message == null ? System.currentTimeMillis() : message.getMsgTime() - 1;
        List<EMMessage> messageList = conversation.searchMsgFromDB(type, timeStamp, count,null,searchDirection);
        if(isActive()){
            List<EMMessage> finalMessageList = messageList;
            runOnUI(() -> onDirectionalResults(finalMessageList, searchDirection));
        }
    }

    private void onDirectionalResults(List<EMMessage> finalMessageList, EMConversation.EMSearchDirection searchDirection) {
        if(finalMessageList == null || finalMessageList.isEmpty()){
            view.showNoResults();
        } else {
            view.showSearchResults(finalMessageList, searchDirection);
        }
    }
    /**
     * Marks every message as read before reading the in-memory list. loadLatestMessages does the
     * same and differs only in passing true instead of false as the recent flag to
     * showMessagesPage.
     */
    @Override
    public void loadAllMessages(){
        if(conversation == null) throw new NullPointerException("should first set up with conversation");
        conversation.markAllMessagesAsRead();
        List<EMMessage> messageList = conversation.getAllMessages();
        if(isActive()){
            runOnUI(() -> onAllMessages(messageList));
        }
    }

    private void onAllMessages(List<EMMessage> messageList) {
        view.showMessagesPage(messageList,false);
    }
    @Override
    public void loadLatestMessages(){
        if(conversation == null) throw new NullPointerException("should first set up with conversation");
        conversation.markAllMessagesAsRead();
        List<EMMessage> messageList = conversation.getAllMessages();
        if(isActive()){
            runOnUI(() -> onRecentMessages(messageList));
        }
    }

    private void onRecentMessages(List<EMMessage> messageList) {
        view.showMessagesPage(messageList,true);
    }

    /**
     * Null or empty ids count as valid, so callers accept them. Any other id must resolve to a
     * message in the conversation, which must already be set.
     */
    public boolean isValidMessageId(String msgId){
        if(TextUtils.isEmpty(msgId)){
            return true;
        }
        return conversation.getMessage(msgId, false) != null;
    }


    /**
     * Finds the id of the first message, in list order, for which isSameDay holds against date.
     * When none matches, the id stays empty and the view receives an empty string.
     */
    @Override
    public void locateByDate(long date){
        String id = "";
        List<EMMessage> messageList = conversation.getAllMessages();
        // getAllMessages can hold fewer messages than the conversation's total. In that case every
        // message is fetched from the database with the current time, the total as the limit and
        // direction UP; for example, 20 in memory out of 300 gives a query for 300.
        if(messageList.size() < conversation.getAllMsgCount()){
            List<EMMessage> allMsg = conversation.searchMsgFromDB(System.currentTimeMillis(), conversation.getAllMsgCount(), EMConversation.EMSearchDirection.UP);
            for(int i = 0; i< allMsg.size(); i++){
                EMMessage message = allMsg.get(i);
                if (EaseImDateUtils.isSameDay(message.getMsgTime(),date)){
                    id = message.getMsgId();
                    break;
                }
            }
        } else {
            for(int i = 0; i< messageList.size(); i++){
                EMMessage message = messageList.get(i);
                if(EaseImDateUtils.isSameDay(message.getMsgTime(), date)){
                    id = message.getMsgId();
                    break;
                }
            }
        }
        if(isActive()){
            String finalId = id;
            runOnUI(() -> onLocatedMessage(finalId));
        }
    }

    private void onLocatedMessage(String msgId){
        if(TextUtils.isEmpty(msgId)){
            view.showLocatedMessage("");
        } else {
            view.showLocatedMessage(msgId);
        }
    }

    /**
     * Returns without posting anything for a null or empty list. For each month entry it builds a
     * list of blank cells and day numbers, converts each day to its midnight timestamp and records
     * the first message id found on that day.
     */
    @Override
    public void loadDateIndex(ArrayList<Time> serverTimeList){
        if(serverTimeList == null || serverTimeList.size() <= 0) return;
        Map<Time, Map<Long, String>> dateIndex = new HashMap<>();
        // A single messageIndex map is put under every month key, so every value in dateIndex is
        // the same map holding the days found across all months.
        Map<Long, String> messageIndex = new HashMap<>();
        String id;
        List<EMMessage> messageList = conversation.getAllMessages();
        // Today's date caps the last entry of serverTimeList, whose days run only up to today's
        // monthDay.
        Time systemTime = new Time();
        systemTime.setToNow();
        // Same choice as in locateByDate: the database copy is scanned when memory holds fewer
        // messages than the conversation's total.
        if(messageList.size() < conversation.getAllMsgCount()){
            List<EMMessage> allMsg = conversation.searchMsgFromDB(System.currentTimeMillis(), conversation.getAllMsgCount(), EMConversation.EMSearchDirection.UP);
            for(int i = 0; i< serverTimeList.size(); i++){
                Time serverTime = serverTimeList.get(i);
                List<String> list = new ArrayList<>();
                long timestamp;
                // Adds one leading blank per weekday before serverTime's date. Time.month is
                // 0-based, hence the +1, and weekdayIndex gives 0 for Sunday, so a Wednesday
                // yields three blanks.
                for(int j = 0; j < weekdayIndex(serverTime.year, serverTime.month + 1, serverTime.monthDay); j++){
                    list.add(" ");
                }
                // The last month lists days 1 up to today's monthDay, so on the 12th it lists "1"
                // to "12". Other months list every day, for example 29 for February 2024.
                if(i == serverTimeList.size() - 1){
                    for(int j = 1; j < systemTime.monthDay + 1; j++){
                        list.add(j + "");
                    }
                } else {
                    for(int j = 1; j < daysInMonth(serverTime.year, serverTime.month + 1, serverTime.monthDay) + 1; j++){
                        list.add(j + "");
                    }
                }

                for(int j = 0; j < list.size(); j++){
                    // Blank cells are skipped; only day numbers are turned into timestamps.
                    if(!TextUtils.isEmpty(list.get(j).trim())){
                        try {
                            // Builds a midnight date string with the day padded to two digits but
                            // not the month, so year 2024, month index 2 and day "5" give
                            // "2024-3-05 00:00:00". A ParseException skips that day.
                            timestamp = EaseImDateUtils.dateToStamp(serverTimeList.get(i).year + "-" + (serverTimeList.get(i).month + 1) + "-" + (Integer.parseInt(list.get(j)) < 10 ? "0" + list.get(j) : list.get(j)) + " 00:00:00");
                            for(int k = 0; k< allMsg.size(); k++){
                                EMMessage message = allMsg.get(k);
                                if(EaseImDateUtils.isSameDay(message.getMsgTime(), timestamp)){
                                    id = message.getMsgId();
                                    // Keyed by the day's timestamp; the break keeps the first
                                    // matching message in list order.
                                    messageIndex.put(timestamp, id);
                                    break;
                                }
                            }
                        } catch (ParseException e) {
                            continue;

                        }
                    }
                }
                dateIndex.put(serverTime, messageIndex);
            }
        } else {
            // Mirrors the branch above but scans the in-memory messageList.
            for(int i = 0; i< serverTimeList.size(); i++){
                Time serverTime = serverTimeList.get(i);
                List<String> list = new ArrayList<>();
                long timestamp;
                for(int j = 0; j < weekdayIndex(serverTime.year, serverTime.month + 1, serverTime.monthDay); j++){
                    list.add(" ");
                }
                if(i == serverTimeList.size() - 1){
                    for(int j = 1; j < systemTime.monthDay + 1; j++){
                        list.add(j + "");
                    }
                } else {
                    for(int j = 1; j < daysInMonth(serverTime.year, serverTime.month + 1, serverTime.monthDay) + 1; j++){
                        list.add(j + "");
                    }
                }

                for(int j = 0; j < list.size(); j++){
                    if(!TextUtils.isEmpty(list.get(j).trim())){
                        try {
                            timestamp = EaseImDateUtils.dateToStamp(serverTimeList.get(i).year + "-" + (serverTimeList.get(i).month + 1) + "-" + (Integer.parseInt(list.get(j)) < 10 ? "0" + list.get(j) : list.get(j)) + " 00:00:00");
                            for(int k = 0; k< messageList.size(); k++){
                                EMMessage message = messageList.get(k);
                                if(EaseImDateUtils.isSameDay(message.getMsgTime(), timestamp)){
                                    id = message.getMsgId();
                                    messageIndex.put(timestamp, id);
                                    break;
                                }
                            }
                        } catch (ParseException e) {
                            continue;

                        }
                    }
                }
                dateIndex.put(serverTime, messageIndex);
            }
        }
        if(isActive()){
            runOnUI(() -> onDateIndex(dateIndex));
        }
    }

    private void onDateIndex(Map<Time, Map<Long, String>> indexMap){
        if (indexMap.size() <= 0 ) {
            view.showLocatedMessage("");
        }else {
            view.showDateIndex(indexMap);
        }
    }

    // 查询一个月有多少天
    private int daysInMonth(int year,int month,int monthday){
        // month is 1-based here, and getActualMaximum returns the length of that month; for
        // example, (2023, 2, d) gives 28.
        Calendar calendar = calendarOf(year,month,monthday);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    //查询指定日期是星期几
    private int weekdayIndex(int year,int month,int monthday){
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 yields 0
        // to 6 with Sunday first. That is the number of blank cells before the date in a
        // Sunday-first row.
        int weekday = 0;
        Calendar calendar = calendarOf(year, month, monthday);
        weekday = calendar.get(Calendar.DAY_OF_WEEK);
        weekday = weekday - 1;

        if (weekday == 7){
            weekday = 0;
        }
        System.out.println("星期"+weekday);
        return weekday;
    }

    //设置指定日期
    private Calendar calendarOf(int year,int month,int day){
        // Zero-pads month and day into yyyyMMdd and parses the result in the default time zone, so
        // (2024, 3, 5) becomes "20240305". The month is 1-based.
        Calendar cal = Calendar.getInstance(); //new一个日历类
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        String dateStr = "";
        if (month < 10 ) {
            dateStr = year + "0" + month;
        }else {
            dateStr = year + "" + month;
        }
        if (day < 10) {
            dateStr = dateStr + "0" + day;
        }else {
            dateStr = dateStr + day;
        }
        Date date = null;
        try {
            date = dateFormat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        cal.setTime(date);
        return cal;
    }
}
