/*
 * Binds the exam-list screen's eight views by id and type, failing when any required view is
 * missing, and clears them all on unbind.
 */
package com.caldalia.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalia.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class ZYTiKuExamAvtivity_ViewBinding implements Unbinder {
  private ZYTiKuExamAvtivity target;

  @UiThread
  public ZYTiKuExamAvtivity_ViewBinding(ZYTiKuExamAvtivity target) {
    // The lookup root defaults to the window's decor view, so the activity's layout must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZYTiKuExamAvtivity_ViewBinding(ZYTiKuExamAvtivity target, View source) {
    this.target = target;

    // Each lookup checks both presence and type; the quoted field name appears in the error
    // message when either check fails.
    target.mTiKuExamList = Utils.findRequiredViewAsType(source, R.id.avtivity_tiku_exam_list, "field 'mTiKuExamList'", RecyclerView.class);
    target.storeHousePtrFrame = Utils.findRequiredViewAsType(source, R.id.store_house_ptr_frame_tiku_exam, "field 'storeHousePtrFrame'", PtrFrameLayout.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_tiku_exam_data_layout, "field 'noDataLayout'", RelativeLayout.class);
    target.backImage = Utils.findRequiredViewAsType(source, R.id.tiku_list_back, "field 'backImage'", LinearLayout.class);
    target.tikuTitle_layout = Utils.findRequiredViewAsType(source, R.id.tiku_exam_title_layout, "field 'tikuTitle_layout'", RelativeLayout.class);
    target.popupWindow_bg = Utils.findRequiredViewAsType(source, R.id.show_PopupWindow_layout, "field 'popupWindow_bg'", RelativeLayout.class);
    target.tikuTitle_Text = Utils.findRequiredViewAsType(source, R.id.tiku_exam_title, "field 'tikuTitle_Text'", TextView.class);
    target.title_img = Utils.findRequiredViewAsType(source, R.id.tiku_exam_title_img, "field 'title_img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZYTiKuExamAvtivity target = this.target;
    // Unbinding twice throws; the target is released before its view fields are set to null, which
    // drops the activity's view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTiKuExamList = null;
    target.storeHousePtrFrame = null;
    target.noDataLayout = null;
    target.backImage = null;
    target.tikuTitle_layout = null;
    target.popupWindow_bg = null;
    target.tikuTitle_Text = null;
    target.title_img = null;
  }
}
