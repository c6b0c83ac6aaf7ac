/*
 * Looks up the three views of a character search row under the row's view and stores them in the
 * holder's fields, then clears them again in unbind so the holder stops referencing those views. A
 * second unbind fails fast.
 */
package com.lorlavel.android.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlavel.android.R;

public class CharacterSearchAdapter$CharacterViewHolder_ViewBinding<T extends CharacterSearchAdapter.CharacterViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CharacterSearchAdapter$CharacterViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout lacks the id or the view has another type, and the quoted field name
    // goes into that error message.
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.primary_textview, "field 'nameTextView'", TextView.class);
    target.serverTextView = Utils.findRequiredViewAsType(source, R.id.secondary_textview, "field 'serverTextView'", TextView.class);
    target.factionImageView = Utils.findRequiredViewAsType(source, R.id.character_imageview, "field 'factionImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameTextView = null;
    target.serverTextView = null;
    target.factionImageView = null;

    this.target = null;
  }
}
