/*
 * Lists course lessons and shows each one's download state. Each getView reads the lesson's saved
 * download record through LocalDao. Taps on the state text become a Message with the lesson id,
 * sent to a Handler supplied from outside; the adapter starts no download itself.
 */
package com.caldalia.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldalia.R;
import com.caldalia.been.ZYMyCourse;
import com.caldalia.provider.CourseEntity;
import com.caldalia.provider.LocalDao;

import java.util.List;

/**
 * 课时列表（ZYCourseAvtivity）：课名和下载状态；点下载状态向 handler 发 what=1，"server_id" 为课时 id。
 */
public class CourseLessonAdapter extends BaseAdapter {
    /**
     * The what code the receiving handler gets for a tap on a download state.
     */
    private static final int MSG_SHOW_DOWNLOAD = 1;

    private final Context context;
    private List<ZYMyCourse.LessonBean> lessons;
    /**
     * Stays null until setHandler is called, and taps are ignored while it is null.
     */
    private Handler handler;

    public CourseLessonAdapter(Context context, List<ZYMyCourse.LessonBean> lessons) {
        this.context = context;
        this.lessons = lessons;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setLessons(List<ZYMyCourse.LessonBean> lessons) {
        // Does not trigger a redraw, so the owner must refresh the list after calling it.
        this.lessons = lessons;
    }

    @Override
    public int getCount() {
        return lessons == null ? 0 : lessons.size();
    }

    @Override
    public Object getItem(int position) {
        return lessons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_course_lesson, parent, false);
        }
        final ZYMyCourse.LessonBean lesson = lessons.get(position);
        ((TextView) convertView.findViewById(R.id.course_lesson_name)).setText(lesson.getLessonName());
        TextView stateView = (TextView) convertView.findViewById(R.id.course_lesson_download);
        // The saved lesson row (if any) tells the download state.
        CourseEntity download = LocalDao.getDownload(context, lesson.getLessonID());
        int status = download == null ? CourseEntity.STATUS_NOT_STARTED : download.downloadStatus;
        stateView.setText(stateText(status));
        stateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (handler != null) {
                    // obtainMessage takes a Message from the pool with this handler already set as
                    // its target.
                    Message message = handler.obtainMessage(MSG_SHOW_DOWNLOAD);
                    Bundle bundle = new Bundle();
                    // The receiver reads the lesson id under this key.
                    bundle.putInt("server_id", lesson.getLessonID());
                    message.setData(bundle);
                    handler.sendMessage(message);
                }
            }
        });
        return convertView;
    }

    /**
     * Maps a status to its label. Any status other than the four listed, including a missing
     * record's, gets the default label.
     */
    private static String stateText(int status) {
        switch (status) {
            case CourseEntity.STATUS_WAITING:
                return "等待下载";
            case CourseEntity.STATUS_DOWNLOADING:
                return "下载中";
            case CourseEntity.STATUS_PAUSED:
                return "已暂停";
            case CourseEntity.STATUS_FINISHED:
                return "已下载";
            default:
                return "下载";
        }
    }
}
