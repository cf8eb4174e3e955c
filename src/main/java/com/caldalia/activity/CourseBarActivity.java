/*
 * Shows one class's material in two swipeable tabs, 课件 and 讲义, each a fragment built from the same
 * intent extras. initView reads the extras and the stored exam id and sets the title bar, so it
 * must run before initData. initData builds the two fragments, puts them in a TabAdapter on the
 * ViewPager and ties the sliding tab strip to page 0. The back view returns RESULT_OK to the
 * caller and then finishes.
 */
package com.caldalia.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.caldalia.R;
import com.caldalia.adapter.TabAdapter;
import com.caldalia.config.AppPrefs;
import com.caldalia.base.BaseActivity;
import com.caldalia.been.LessonInfo;
import com.caldalia.customview.tabview.SlidingTabLayout;
import com.caldalia.fragment.study.CourseBarFrg;
import com.caldalia.fragment.study.NotesBarFrg;

import java.util.ArrayList;
import java.util.List;

public class CourseBarActivity extends BaseActivity {
    @BindView(R.id.stl_public_type)
    SlidingTabLayout stl_public_type;
    @BindView(R.id.vp_down_manager)
    ViewPager vp_down_manager;
    @BindView(R.id.public_right_text)
    public TextView public_right_text;

    /**
     * Passed unchanged to both fragments; the isDown intent extra overrides this 0 default.
     */
    public int isDown = 0;//是否下载
    private String examId = "1414";
    private String classId,className,classShowType,labelName;// 班级id，名称
    public static final int REQUEST_CODE = 102;
    private CourseBarFrg courseBarFrg;
    private NotesBarFrg notesBarFrg;
    /**
     * When the intent has no whereCode it stays 2000, and 2000 is the value for which no lesson
     * list is read from the intent.
     */
    private int whereCode = 2000;
    private List<LessonInfo> lessonList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.course_activity_bar;
    }

    @Override
    public void initView() {
        whereCode = getIntent().getIntExtra("whereCode", whereCode);
        // The exam id comes from stored preferences, not the intent, and is made into text by
        // concatenation, replacing the 1414 default.
        examId = AppPrefs.getWorClassTypeInfo().getExamId() + "";
        classId = getIntent().getStringExtra("ClassId");
        className = getIntent().getStringExtra("ClassName");
        isDown = getIntent().getIntExtra("isDown", isDown);
        classShowType = getIntent().getStringExtra("ClassShowType");
        labelName = getIntent().getStringExtra("lableName");
        // Only a whereCode other than 2000 reads the lesson list from the intent; if that extra is
        // absent, lessonList becomes null. It is the 课件 page's alone: the 讲义 page loads its own.
        if (whereCode != 2000) lessonList = getIntent().getParcelableArrayListExtra("LessonList");
        initTitleBar(className);
        public_right_text.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initData() {
        List<String> titles = new ArrayList<>();
        titles.add("课件");
        titles.add("讲义");
        List<Fragment> fragments = new ArrayList<>();

        courseBarFrg = CourseBarFrg.newInstance(whereCode,examId, classId, className, isDown, classShowType, labelName, lessonList);
        // The 讲义 page always gets a fresh empty list rather than lessonList.
        notesBarFrg = NotesBarFrg.newInstance(whereCode,examId, classId, className, isDown, classShowType, labelName, new ArrayList<LessonInfo>());
        fragments.add(courseBarFrg);
        fragments.add(notesBarFrg);
        TabAdapter adapter = new TabAdapter(getSupportFragmentManager(), fragments, titles, true);
        vp_down_manager.setAdapter(adapter);

        // Set after the adapter is in place; 0 opens the 课件 tab first.
        stl_public_type.setViewPager(vp_down_manager, 0);
    }

    @OnClick({R.id.public_left_text})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.public_left_text:
                // The caller gets RESULT_OK with no data, whichever tab was showing.
                setResult(Activity.RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }
}
