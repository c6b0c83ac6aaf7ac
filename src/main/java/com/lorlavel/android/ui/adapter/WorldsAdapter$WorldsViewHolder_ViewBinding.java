/*
 * Binds the three text views of a world row to the fields of a WorldsAdapter.WorldsViewHolder and
 * later releases them. The constructor finds each view by id and fails with an error naming the
 * field if it is missing. unbind nulls the fields and then the stored holder, so a second call
 * throws IllegalStateException.
 */
package com.lorlavel.android.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlavel.android.R;

public class WorldsAdapter$WorldsViewHolder_ViewBinding<T extends WorldsAdapter.WorldsViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public WorldsAdapter$WorldsViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.secondaryTextView = Utils.findRequiredViewAsType(source, R.id.secondary_textview, "field 'secondaryTextView'", TextView.class);
    target.statusTextView = Utils.findRequiredViewAsType(source, R.id.status_textview, "field 'statusTextView'", TextView.class);
    target.primaryTextView = Utils.findRequiredViewAsType(source, R.id.primary_textview, "field 'primaryTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The null target means unbind already ran on this instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.secondaryTextView = null;
    target.statusTextView = null;
    target.primaryTextView = null;

    this.target = null;
  }
}
