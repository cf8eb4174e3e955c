/*
 * Shows the user's class teachers as swipeable pages, one per teacher, loaded through
 * ClassTeacherPresenter2 with request id 0. initView styles the title bar, starts the load and
 * makes the retry button repeat it. onRequestSuccess then switches MultipleStatusView to error,
 * empty or content. For content it installs a TeacherPagerAdapter over the returned list, which
 * fills each page's fields or a placeholder and shows a swipe hint only when there are two or more
 * teachers.
 */
package com.caldalia.activity.mine;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.caldalia.R;
import com.caldalia.base.BaseActivity;
import com.caldalia.been.ClassTeacherInfo;
import com.caldalia.config.AppPrefs;
import com.caldalia.customview.MultipleStatusView;
import com.caldalia.presenter.ClassTeacherPresenter2;
import com.caldalia.utils.ImageLoaderUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ClassTeacherActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    private ClassTeacherPresenter2 presenter;

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_class_teacher;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarView(R.id.public_bar_status)
                .transparentStatusBar()
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void initView() {
        presenter = new ClassTeacherPresenter2(this);
        initTitleBar("我的班主任");
        // A fully transparent title bar with white text and a white back icon lets the layout show
        // behind it.
        setTitleBarBackground("#00000000");
        setAllTextColorRes(R.color.white);
        setLeftIcon(R.drawable.arrow_icon_back_white);
        presenter.loadClassTeacher(0);
        // Retry sends the same request id, so its result goes through onRequestSuccess like the
        // first load.
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadClassTeacher(0);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onRequestSuccess(int what, Object result) {
        super.onRequestSuccess(what, result);
        // A null result is shown as an error, not as an empty list.
        if (null == result) {
            multipleStatusView.showError();
            return;
        }
        List<ClassTeacherInfo> dataList = ((List<ClassTeacherInfo>) result);
        if (dataList.size() > 0) {
            multipleStatusView.showContent();
            // Keeps up to two pages on each side of the current one alive; with three teachers,
            // every page stays built.
            viewPager.setOffscreenPageLimit(2);
            // The third argument turns the swipe hint on for two or more teachers; with one
            // teacher it is hidden.
            viewPager.setAdapter(new TeacherPagerAdapter(this, dataList, dataList.size() >= 2));
        } else multipleStatusView.showEmpty();
    }


    /**
     * Pager adapter whose page key is the inflated view itself; it holds the list reference it was
     * given.
     */
    private class TeacherPagerAdapter extends PagerAdapter {
        private Context context;
        private List<ClassTeacherInfo> teachers;
        private boolean showSwitch;

        public TeacherPagerAdapter(Context context, List<ClassTeacherInfo> teachers, boolean showSwitch) {
            this.context = context;
            this.teachers = teachers;
            this.showSwitch = showSwitch;
        }

        @Override
        public int getCount() {
            return teachers.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inflated with no parent and added to the container by hand below, because the pager
            // needs the page inside the container.
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.mine_teacher_item, null);

            CircleImageView civ = (CircleImageView) view.findViewById(R.id.civ_class_teacher_photo);
            TextView name = (TextView) view.findViewById(R.id.tv_class_teacher_name);
            TextView phone = (TextView) view.findViewById(R.id.tv_class_teacher_phone);
            TextView qq = (TextView) view.findViewById(R.id.tv_class_teacher_qq);
            TextView wx = (TextView) view.findViewById(R.id.tv_class_teacher_wx);
            TextView wishes = (TextView) view.findViewById(R.id.tv_class_teacher_wishes);
            TextView about = (TextView) view.findViewById(R.id.tv_class_teacher_about);
            TextView tip = (TextView) view.findViewById(R.id.left_or_right_switch_try);
            tip.setVisibility(showSwitch

                    ? View.VISIBLE : View.GONE);
            ClassTeacherInfo teacher = teachers.get(position);
            // Placeholder text for every field that is null or empty.
            String noText = context.getString(R.string.now_no);
            // The photo path is prefixed with the stored base URL, and the default icon is passed
            // for the loader to show in place of the photo.
            ImageLoaderUtil.loadImage(context, AppPrefs.getBaseUrl() + teacher.getHeadImages(), civ, R.drawable.teacher_icon_default);

            name.setText(TextUtils.isEmpty(teacher.getUserName()) ? noText : teacher.getUserName());
            phone.setText(TextUtils.isEmpty(teacher.getMobile()) ? noText : teacher.getMobile());
            qq.setText(TextUtils.isEmpty(teacher.getQq()) ? noText : teacher.getQq());
            wx.setText(TextUtils.isEmpty(teacher.getWeiXin()) ? noText : teacher.getWeiXin());

            wishes.setText(TextUtils.isEmpty(teacher.getJiYu()) ? noText : teacher.getJiYu());
            about.setText(TextUtils.isEmpty(teacher.getJianJie()) ? noText : teacher.getJianJie());
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the view that instantiateItem returned, which is the object the pager passes
            // back.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Identity check, matching instantiateItem returning the page view as its key.
            return view == object;
        }
    }
}
