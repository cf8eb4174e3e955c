/*
 * ButterKnife binding for ZYCourseAvtivity: it assigns each @BindView field its view by id and
 * clears the fields again in unbind. The constructors look up every view at once, and unbind can
 * be called only once.
 */
package com.caldalia.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalia.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class ZYCourseAvtivity_ViewBinding implements Unbinder {
  private ZYCourseAvtivity target;

  @UiThread
  public ZYCourseAvtivity_ViewBinding(ZYCourseAvtivity target) {
    // The one-argument form searches the window's decor view, so it only works after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZYCourseAvtivity_ViewBinding(ZYCourseAvtivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing or the view has a different
    // type, naming the quoted field. lineView is only checked for presence because its field is a
    // plain View.
    target.mCourseList = Utils.findRequiredViewAsType(source, R.id.avtivity_course_list, "field 'mCourseList'", ListView.class);
    target.storeHousePtrFrame = Utils.findRequiredViewAsType(source, R.id.store_house_ptr_frame_course, "field 'storeHousePtrFrame'", PtrFrameLayout.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_course_data_layout, "field 'noDataLayout'", RelativeLayout.class);
    target.backImage = Utils.findRequiredViewAsType(source, R.id.course_list_back, "field 'backImage'", LinearLayout.class);
    target.popupWindow_bg = Utils.findRequiredViewAsType(source, R.id.show_PopupWindow_layout, "field 'popupWindow_bg'", RelativeLayout.class);
    target.courseTitle_layout = Utils.findRequiredViewAsType(source, R.id.course_title_layout, "field 'courseTitle_layout'", RelativeLayout.class);
    target.title_img = Utils.findRequiredViewAsType(source, R.id.course_exam_title_img, "field 'title_img'", ImageView.class);
    target.siJiMuLu_img = Utils.findRequiredViewAsType(source, R.id.course_exam_siji_img, "field 'siJiMuLu_img'", ImageView.class);
    target.courseTitle_Text = Utils.findRequiredViewAsType(source, R.id.course_title, "field 'courseTitle_Text'", TextView.class);
    target.courseType_Text = Utils.findRequiredViewAsType(source, R.id.course_classtype_text, "field 'courseType_Text'", TextView.class);
    target.classtype_layout = Utils.findRequiredViewAsType(source, R.id.course_classtype_layout, "field 'classtype_layout'", RelativeLayout.class);
    target.lineView = Utils.findRequiredView(source, R.id.course_exam_line_view, "field 'lineView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ZYCourseAvtivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.mCourseList = null;
    target.storeHousePtrFrame = null;
    target.noDataLayout = null;
    target.backImage = null;
    target.popupWindow_bg = null;
    target.courseTitle_layout = null;
    target.title_img = null;
    target.siJiMuLu_img = null;
    target.courseTitle_Text = null;
    target.courseType_Text = null;
    target.classtype_layout = null;
    target.lineView = null;
  }
}
