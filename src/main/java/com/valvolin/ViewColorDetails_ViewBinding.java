/*
 * Fills the four view fields of a ViewColorDetails from a view tree and clears them again on
 * unbind. The one-argument constructor uses the window's decor view as the root, and each lookup
 * is required and named after its field for error messages. unbind works only once; a second call
 * finds target null and throws IllegalStateException.
 */
package com.valvolin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ViewColorDetails_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private ViewColorDetails target;

  @UiThread
  public ViewColorDetails_ViewBinding(ViewColorDetails target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewColorDetails_ViewBinding(ViewColorDetails target, View source) {
    this.target = target;

    target.tv_pms = Utils.findRequiredViewAsType(source, R.id.tv_pms, "field 'tv_pms'", TextView.class);
    target.footer_image = Utils.findRequiredViewAsType(source, R.id.footer_image, "field 'footer_image'", ImageView.class);
    target.large_image = Utils.findRequiredViewAsType(source, R.id.large_image, "field 'large_image'", ImageView.class);
    target.tv_color_name = Utils.findRequiredViewAsType(source, R.id.tv_color_name, "field 'tv_color_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewColorDetails target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_pms = null;
    target.footer_image = null;
    target.large_image = null;
    target.tv_color_name = null;
  }
}
