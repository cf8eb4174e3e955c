/*
 * Binds a MineMainFragment to the views of its layout. The constructor finds seventeen views by
 * resource id under a root view and stores each one in a field of the fragment, and unbind clears
 * those same fields. One binding serves one fragment: unbind may run only once, and the view
 * fields hold views only between the constructor and that call.
 */
package com.caldalia.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalia.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineMainFragment_ViewBinding implements Unbinder {
  /**
   * Held so that unbind can clear the fields; null after unbind, which marks the binding as used
   * up.
   */
  private MineMainFragment target;

  /**
   * Runs on the main thread, with source as the fragment's inflated root, because every lookup
   * searches that view's hierarchy.
   */
  @UiThread
  public MineMainFragment_ViewBinding(MineMainFragment target, View source) {
    this.target = target;

    // Each lookup throws if no view with that id exists under source or if the view is not of the
    // given class, and the quoted text names the field in that error. Fields are matched by id,
    // not by name, so tvServer gets the view whose id is tv_mine_model_server.
    target.ivMineSetting = Utils.findRequiredViewAsType(source, R.id.iv_mine_setting, "field 'ivMineSetting'", ImageView.class);
    target.ivMineMessage = Utils.findRequiredViewAsType(source, R.id.iv_mine_message, "field 'ivMineMessage'", ImageView.class);
    target.civMineMessagePointer = Utils.findRequiredViewAsType(source, R.id.civ_mine_message_pointer, "field 'civMineMessagePointer'", CircleImageView.class);
    target.civMinePhoto = Utils.findRequiredViewAsType(source, R.id.civ_mine_photo, "field 'civMinePhoto'", CircleImageView.class);
    target.tvMineName = Utils.findRequiredViewAsType(source, R.id.tv_mine_name, "field 'tvMineName'", TextView.class);
    target.tvMineStudyTeacher = Utils.findRequiredViewAsType(source, R.id.tv_mine_model_study_teacher, "field 'tvMineStudyTeacher'", TextView.class);
    target.tvMineModelOnline = Utils.findRequiredViewAsType(source, R.id.tv_mine_model_online, "field 'tvMineModelOnline'", TextView.class);
    target.tvMineModelReport = Utils.findRequiredViewAsType(source, R.id.tv_mine_model_report, "field 'tvMineModelReport'", TextView.class);
    target.tvMinePositionSearch = Utils.findRequiredViewAsType(source, R.id.tv_mine_position_search, "field 'tvMinePositionSearch'", TextView.class);
    target.tvMineModelMatch = Utils.findRequiredViewAsType(source, R.id.tv_mine_model_match, "field 'tvMineModelMatch'", TextView.class);
    target.tvMineModelOrder = Utils.findRequiredViewAsType(source, R.id.tv_mine_model_order, "field 'tvMineModelOrder'", TextView.class);
    target.tvServer = Utils.findRequiredViewAsType(source, R.id.tv_mine_model_server, "field 'tvServer'", TextView.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_mine_model_class, "field 'tvClass'", TextView.class);
    target.tvInvoice = Utils.findRequiredViewAsType(source, R.id.tv_mine_model_invoice, "field 'tvInvoice'", TextView.class);
    target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tv_mine_model_history, "field 'tvHistory'", TextView.class);
    target.tvMineModelProtocal = Utils.findRequiredViewAsType(source, R.id.tv_mine_model_protocol, "field 'tvMineModelProtocal'", TextView.class);
    target.igMineScan = Utils.findRequiredViewAsType(source, R.id.ig_mine_scan, "field 'igMineScan'", ImageView.class);
  }

  /**
   * Subclasses that override this must call super so that these fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineMainFragment target = this.target;
    // A second call ends up here, because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the fragment outlive its view without holding on to the old
    // hierarchy.
    target.ivMineSetting = null;
    target.ivMineMessage = null;
    target.civMineMessagePointer = null;
    target.civMinePhoto = null;
    target.tvMineName = null;
    target.tvMineStudyTeacher = null;
    target.tvMineModelOnline = null;
    target.tvMineModelReport = null;
    target.tvMinePositionSearch = null;
    target.tvMineModelMatch = null;
    target.tvMineModelOrder = null;
    target.tvServer = null;
    target.tvClass = null;
    target.tvInvoice = null;
    target.tvHistory = null;
    target.tvMineModelProtocal = null;
    target.igMineScan = null;
  }
}
