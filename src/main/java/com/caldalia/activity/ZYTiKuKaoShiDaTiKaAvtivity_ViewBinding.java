/*
 * Butter Knife view binding for ZYTiKuKaoShiDaTiKaAvtivity. The constructor finds four views and a
 * button by id under the given root, stores them in the activity's fields and routes the button's
 * clicks to the activity's onClick. unbind nulls those fields, detaches the listener and may run
 * only once.
 */
package com.caldalia.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldalia.R;

public class ZYTiKuKaoShiDaTiKaAvtivity_ViewBinding implements Unbinder {
  private ZYTiKuKaoShiDaTiKaAvtivity target;

  /**
   * Kept so that unbind can remove the click listener after the target's own button field has been
   * cleared.
   */
  private View commitView;

  @UiThread
  public ZYTiKuKaoShiDaTiKaAvtivity_ViewBinding(ZYTiKuKaoShiDaTiKaAvtivity target) {
    // Uses the window's decor view as the root, so the activity must already have set its content
    // view or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZYTiKuKaoShiDaTiKaAvtivity_ViewBinding(final ZYTiKuKaoShiDaTiKaAvtivity target,
      View source) {
    this.target = target;

    View view;
    target.titleText = Utils.findRequiredViewAsType(source, R.id.datike_title, "field 'titleText'", TextView.class);
    target.paperNameText = Utils.findRequiredViewAsType(source, R.id.kaoshi_datika_title, "field 'paperNameText'", TextView.class);
    target.datikaListView = Utils.findRequiredViewAsType(source, R.id.kaoshi_datika_list, "field 'datikaListView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.kaoshi_datika_commit, "field 'commitBut' and method 'onClick'");
    target.commitBut = Utils.castView(view, R.id.kaoshi_datika_commit, "field 'commitBut'", Button.class);
    commitView = view;
    // DebouncingOnClickListener ignores extra clicks that arrive in quick succession, so a fast
    // double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.backImage = Utils.findRequiredViewAsType(source, R.id.kaoshi_datika_list_back, "field 'backImage'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZYTiKuKaoShiDaTiKaAvtivity target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.paperNameText = null;
    target.datikaListView = null;
    target.commitBut = null;
    target.backImage = null;

    commitView.setOnClickListener(null);
    commitView = null;
  }
}
