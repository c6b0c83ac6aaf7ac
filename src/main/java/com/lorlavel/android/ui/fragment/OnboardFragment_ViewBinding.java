/*
 * Binds the onboarding fragment's search field, result list, empty, error and progress views and
 * state layout from its root view into the fragment, and unbind sets each one back to null. Each
 * lookup is required, so the constructor throws if any id is missing or its view has the wrong
 * type. The onboarding tests find these views by the same ids.
 */
package com.lorlavel.android.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlavel.android.R;
import com.objectlife.statelayout.StateLayout;
import com.rengwuxian.materialedittext.MaterialEditText;

public class OnboardFragment_ViewBinding<T extends OnboardFragment> implements Unbinder {
  protected T target;

  @UiThread
  public OnboardFragment_ViewBinding(T target, View source) {
    // target is stored first so that unbind can later reach the same fragment.
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    // errorStateView is bound to the empty_state_view id, and no type is checked for it.
    target.errorStateView = Utils.findRequiredView(source, R.id.empty_state_view, "field 'errorStateView'");
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.name_edittext, "field 'searchEditText'", MaterialEditText.class);
    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.error_textview, "field 'errorTextView'", TextView.class);
    target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.empty_textview, "field 'emptyTextView'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws instead of repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.errorStateView = null;
    target.searchEditText = null;
    target.errorTextView = null;
    target.emptyTextView = null;
    target.progressBar = null;
    target.stateLayout = null;

    this.target = null;
  }
}
