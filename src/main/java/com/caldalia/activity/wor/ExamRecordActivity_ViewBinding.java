/*
 * Connects the tab bar and pager fields of ExamRecordActivity to their views by resource ID and
 * clears them on unbind. Both lookups are required, so a missing or wrongly typed view fails while
 * binding.
 */
package com.caldalia.activity.wor;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.caldalia.R;

public class ExamRecordActivity_ViewBinding implements Unbinder {
    private ExamRecordActivity target;

    @UiThread
    public ExamRecordActivity_ViewBinding(ExamRecordActivity target) {
        // The decor view is the search root, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExamRecordActivity_ViewBinding(ExamRecordActivity target, View source) {
        this.target = target;
        target.tabWorType = Utils.findRequiredViewAsType(source, R.id.tab_paper_record, "field 'tabWorType'", TabLayout.class);
        target.viewPageWorContent = Utils.findRequiredViewAsType(source, R.id.view_page_paper_record, "field 'viewPageWorContent'", ViewPager.class);

    }

    @CallSuper
    @Override
    public void unbind() {
        ExamRecordActivity target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabWorType = null;
        target.viewPageWorContent = null;
    }
}
