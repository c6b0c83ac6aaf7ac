/*
 * Wires the my-characters fragment to its layout. It looks up the refresh, state, error, progress
 * and list views, hooks the fab to onAddCharacterClick through a debounced listener, and reads
 * card_spacing as pixels into the fragment. unbind nulls the view fields and detaches the fab
 * listener, using the fabView kept for that purpose.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlavel.android.R;
import com.objectlife.statelayout.StateLayout;

public class MyCharactersFragment_ViewBinding<T extends MyCharactersFragment> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listener set on it.
   */
  private View fabView;

  @UiThread
  public MyCharactersFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    target.errorStateView = Utils.findRequiredView(source, R.id.empty_state_view, "field 'errorStateView'");
    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.error_textview, "field 'errorTextView'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fab, "method 'onAddCharacterClick'");
    fabView = view;
    // The debouncing listener ignores clicks that come before it re-enables itself on the main
    // thread, so a quick double tap makes one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddCharacterClick();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // Converted to whole pixels once here, and since cardSpacing is not a view, unbind leaves it
    // alone.
    target.cardSpacing = res.getDimensionPixelSize(R.dimen.card_spacing);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swipeRefreshLayout = null;
    target.stateLayout = null;
    target.errorStateView = null;
    target.errorTextView = null;
    target.progressBar = null;
    target.recyclerView = null;

    // Without this the fab would keep a listener that still holds the fragment after unbind.
    fabView.setOnClickListener(null);
    fabView = null;

    this.target = null;
  }
}
