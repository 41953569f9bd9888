/*
 * Butter Knife binding that fills ColorsActivity's recyclerView from the layout. unbind empties it
 * again and may run only once.
 */
package com.valvolin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Butter Knife binding: fills ColorsActivity's recyclerView from the layout.
 */
public class ColorsActivity_ViewBinding implements Unbinder {
  private ColorsActivity target;

  @UiThread
  public ColorsActivity_ViewBinding(ColorsActivity target) {
    // Binds against the decor view, so the list can be anywhere in the window's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ColorsActivity_ViewBinding(ColorsActivity target, View source) {
    this.target = target;

    // Throws when the id is absent or the view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColorsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw instead of clearing twice.
    this.target = null;

    target.recyclerView = null;
  }
}
