/*
 * Binds the eleven views of a character card row to the fields of a
 * CharacterCardAdapter.CharacterCardViewHolder, and later releases them. The constructor looks up
 * each view in the inflated row by its resource id and casts it to the field's type. unbind nulls
 * every field and then drops the stored holder, so each instance can be unbound only once.
 */
package com.lorlavel.android.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlavel.android.R;

public class CharacterCardAdapter$CharacterCardViewHolder_ViewBinding<T extends CharacterCardAdapter.CharacterCardViewHolder> implements Unbinder {
  /**
   * Holder whose fields this binding fills; it becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Every lookup is required: if an id is missing from source or has the wrong view type,
   * Utils.findRequiredViewAsType fails with an error naming the field given in the description
   * string.
   */
  @UiThread
  public CharacterCardAdapter$CharacterCardViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.brTextView = Utils.findRequiredViewAsType(source, R.id.character_br_textview, "field 'brTextView'", TextView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.character_name_textview, "field 'nameTextView'", TextView.class);
    target.kdTextView = Utils.findRequiredViewAsType(source, R.id.kd_textview, "field 'kdTextView'", TextView.class);
    target.overflowButton = Utils.findRequiredViewAsType(source, R.id.overflow, "field 'overflowButton'", ImageButton.class);
    target.characterImageView = Utils.findRequiredViewAsType(source, R.id.character_imageview, "field 'characterImageView'", ImageView.class);
    target.profileImageView = Utils.findRequiredViewAsType(source, R.id.profile_imageview, "field 'profileImageView'", ImageView.class);
    target.scoreTextView = Utils.findRequiredViewAsType(source, R.id.score_textview, "field 'scoreTextView'", TextView.class);
    target.brProgressBar = Utils.findRequiredViewAsType(source, R.id.br_proressbar, "field 'brProgressBar'", ProgressBar.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardview, "field 'cardView'", CardView.class);
    target.certsTextView = Utils.findRequiredViewAsType(source, R.id.certs_textview, "field 'certsTextView'", TextView.class);
    target.tertiaryTextView = Utils.findRequiredViewAsType(source, R.id.tertiary_textview, "field 'tertiaryTextView'", TextView.class);
  }

  /**
   * A second call finds target null and throws IllegalStateException; nulling the fields lets the
   * holder stop referencing the row's views.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.brTextView = null;
    target.nameTextView = null;
    target.kdTextView = null;
    target.overflowButton = null;
    target.characterImageView = null;
    target.profileImageView = null;
    target.scoreTextView = null;
    target.brProgressBar = null;
    target.cardView = null;
    target.certsTextView = null;
    target.tertiaryTextView = null;

    // Cleared last, after all fields, so the null check above marks this binding as spent only
    // once the release has finished.
    this.target = null;
  }
}
