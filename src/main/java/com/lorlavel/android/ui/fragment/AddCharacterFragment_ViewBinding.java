/*
 * Finds the add-character screen's toolbar, result list, error and progress views and search field
 * under the source view and assigns them into the fragment's fields. unbind nulls them all and
 * forbids a second call. Every lookup is required, so a layout missing any of these ids fails in
 * the constructor.
 */
package com.lorlavel.android.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlavel.android.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class AddCharacterFragment_ViewBinding<T extends AddCharacterFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AddCharacterFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    // Kept as a plain View with no type check, so a view of any type with this id is accepted.
    target.errorStateView = Utils.findRequiredView(source, R.id.empty_state_view, "field 'errorStateView'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.error_textview, "field 'errorTextView'", TextView.class);
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.name_edittext, "field 'searchEditText'", MaterialEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.recyclerView = null;
    target.errorStateView = null;
    target.progressBar = null;
    target.errorTextView = null;
    target.searchEditText = null;

    // Clearing target is what makes the next unbind throw.
    this.target = null;
  }
}
