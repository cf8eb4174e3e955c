/*
 * Binds the time, content and LinearLayout views of a ZYTopicCollectionLineTestHolder by id and
 * later nulls them, keeping the holder in target between construction and unbind.
 */
package com.caldalia.holder;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalia.R;

public class ZYTopicCollectionLineTestHolder_ViewBinding implements Unbinder {
  private ZYTopicCollectionLineTestHolder target;

  @UiThread
  public ZYTopicCollectionLineTestHolder_ViewBinding(ZYTopicCollectionLineTestHolder target,
      View source) {
    this.target = target;

    target.topiccllectionTime = Utils.findRequiredViewAsType(source, R.id.topiccllection_time, "field 'topiccllectionTime'", TextView.class);
    target.topiccllectionContent = Utils.findRequiredViewAsType(source, R.id.topiccllection_content, "field 'topiccllectionContent'", TextView.class);
    // Throws IllegalStateException if topiccllection_linear is missing or is not a LinearLayout.
    target.topiccllectionLinear = Utils.findRequiredViewAsType(source, R.id.topiccllection_linear, "field 'topiccllectionLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZYTopicCollectionLineTestHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so a repeated unbind throws at the check above.
    this.target = null;

    target.topiccllectionTime = null;
    target.topiccllectionContent = null;
    target.topiccllectionLinear = null;
  }
}
