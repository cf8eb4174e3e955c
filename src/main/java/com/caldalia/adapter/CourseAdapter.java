/*
 * Serves one column of a four-level course picker. The column's data is the first non-null list in
 * the order one, two, three, four, and getCount, getItem and getView all check in that order.
 * updateSelection moves the highlight and may replace lower-level lists. levelOne is set only in
 * the constructor, so a column built with it keeps showing it. Row taps go to the listener with
 * the row position; the adapter does not move the highlight itself, so the owner must call
 * updateSelection.
 */
package com.caldalia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldalia.been.ZYGanXinQUCourse;

import java.util.List;

/**
 * One column of the interest-course picker (ZYGanXinQuCourseActivity). Exactly one of the four
 * level lists is non-null and is the column's data. The picked row is highlighted, and rows whose
 * DirId appears in likeClass (the user's current choice, comma separated) are shown in red.
 */
public class CourseAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Made non-null in the constructor so the comma match in getView never has to handle null.
     */
    private final String likeClass;
    private List<ZYGanXinQUCourse.GanXinQUCourseBeen> levelOne;
    private List<ZYGanXinQUCourse.GanXinQuCourseTwoBeen> levelTwo;
    private List<ZYGanXinQUCourse.GanXinQuCourseThreeBeen> levelThree;
    private List<ZYGanXinQUCourse.GanXinQuCourseFourBeen> levelFour;
    /**
     * -1 means no row is highlighted.
     */
    private int selected = -1;
    private CourseItemClickListener listener;

    public interface CourseItemClickListener {
        void onItemClick(View v, int position);
    }

    public CourseAdapter(Context context, String likeClass,
                         List<ZYGanXinQUCourse.GanXinQUCourseBeen> levelOne,
                         List<ZYGanXinQUCourse.GanXinQuCourseTwoBeen> levelTwo,
                         List<ZYGanXinQUCourse.GanXinQuCourseThreeBeen> levelThree,
                         List<ZYGanXinQUCourse.GanXinQuCourseFourBeen> levelFour) {
        this.context = context;
        this.likeClass = likeClass == null ? "" : likeClass;
        this.levelOne = levelOne;
        this.levelTwo = levelTwo;
        this.levelThree = levelThree;
        this.levelFour = levelFour;
    }

    /**
     * Moves the highlight to position (-1 for none). A non-null list replaces that level's data;
     * null lists leave the data as it is.
     */
    public void updateSelection(int position,
                                List<ZYGanXinQUCourse.GanXinQuCourseTwoBeen> levelTwo,
                                List<ZYGanXinQUCourse.GanXinQuCourseThreeBeen> levelThree,
                                List<ZYGanXinQUCourse.GanXinQuCourseFourBeen> levelFour) {
        selected = position;
        // Because getCount checks levels in order, a new list shows only if every earlier level is
        // null. For example, giving levelThree to a column that has levelTwo changes nothing
        // visible.
        if (levelTwo != null) this.levelTwo = levelTwo;
        if (levelThree != null) this.levelThree = levelThree;
        if (levelFour != null) this.levelFour = levelFour;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(CourseItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // With all four lists null the column has no rows.
        if (levelOne != null) return levelOne.size();
        if (levelTwo != null) return levelTwo.size();
        if (levelThree != null) return levelThree.size();
        if (levelFour != null) return levelFour.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (levelOne != null) return levelOne.get(position);
        if (levelTwo != null) return levelTwo.get(position);
        if (levelThree != null) return levelThree.get(position);
        // Reached only when the first three are null. It relies on getCount having returned 0 when
        // levelFour is also null, so that no item is asked for.
        return levelFour.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        String name;
        String dirId;
        if (levelOne != null) {
            name = levelOne.get(position).getDirName();
            dirId = levelOne.get(position).getDirId();
        } else if (levelTwo != null) {
            name = levelTwo.get(position).getDirName();
            dirId = levelTwo.get(position).getDirId();
        } else if (levelThree != null) {
            name = levelThree.get(position).getDirName();
            dirId = levelThree.get(position).getDirId();
        } else {
            name = levelFour.get(position).getDirName();
            dirId = levelFour.get(position).getDirId();
        }
        TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
        textView.setText(name);
        // Wrapping both sides in commas matches whole ids only. For likeClass "12,345", dirId
        // "345" matches through ",345,", but "34" does not. An id with spaces around it in
        // likeClass, as in "12, 345", does not match.
        boolean liked = dirId != null && ("," + likeClass + ",").contains("," + dirId + ",");
        textView.setTextColor(liked ? Color.RED : Color.BLACK);
        // The background is set on every bind because rows are recycled, and a reused row could
        // otherwise keep another row's highlight.
        convertView.setBackgroundColor(position == selected ? Color.parseColor("#EEEEEE") : Color.WHITE);
        // A new listener per bind captures this row's position, which replaces the one captured
        // for the recycled row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
        return convertView;
    }
}
