/*
 * Connects the worlds fragment to its views: the state layout, error text and view, progress bar,
 * list and swipe-refresh layout, plus card_spacing read as whole pixels. unbind nulls the six view
 * fields but not cardSpacing, and throws when called again.
 */
package com.lorlavel.android.ui.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlavel.android.R;
import com.objectlife.statelayout.StateLayout;

public class WorldsFragment_ViewBinding<T extends WorldsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public WorldsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.error_textview, "field 'errorTextView'", TextView.class);
    // Unlike the other fragments, the error view here is looked up by error_state_view, not
    // empty_state_view.
    target.errorStateView = Utils.findRequiredView(source, R.id.error_state_view, "field 'errorStateView'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // getDimensionPixelSize rounds to whole pixels, and any nonzero size becomes at least one
    // pixel.
    target.cardSpacing = res.getDimensionPixelSize(R.dimen.card_spacing);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.stateLayout = null;
    target.errorTextView = null;
    target.errorStateView = null;
    target.progressBar = null;
    target.recyclerView = null;
    // Dropping these references lets the views be collected while the fragment object lives on.
    target.swipeRefreshLayout = null;

    this.target = null;
  }
}
