/*
 * Supplies a RecyclerView with cards built from a list of CharacterResult entries.
 * onCreateViewHolder inflates character_card_row into a CharacterCardViewHolder, which binds its
 * views with ButterKnife and forwards overflow-button taps to the listener given to the adapter.
 * onBindViewHolder then fills the row for its position with name, server label, battle rank and
 * progress, faction colour, stats texts and two Glide images. The list is stored by reference
 * rather than copied, so getItemCount and binding read whatever the caller's list holds at that
 * moment.
 */
package com.lorlavel.android.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lorlavel.android.R;
import com.lorlavel.android.model.character.CharacterResult;
import com.lorlavel.android.ui.base.CustomRecyclerAdapter;
import com.lorlavel.android.utils.FactionUtil;
import com.lorlavel.android.utils.ImageUtil;
import com.lorlavel.android.utils.StringUtil;

import java.util.List;

public class CharacterCardAdapter extends CustomRecyclerAdapter<CharacterCardAdapter.CharacterCardViewHolder> {
	/**
	 * Used for inflation, Glide requests, faction colours and stat texts; the constructor accepts
	 * only an Activity here.
	 */
	private final Context context;
	private final List<CharacterResult> characters;
	private final OverflowClickListener overflowClickListener;

	public CharacterCardAdapter(@NonNull Activity context, List<CharacterResult> characters, OverflowClickListener overflowClickListener) {
		this.context = context;
		this.overflowClickListener = overflowClickListener;
		this.characters = characters;
	}

	@Override
	public CharacterCardViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		// attachToRoot is false because RecyclerView attaches the row itself, while the parent
		// still supplies layout params.
		final View view = LayoutInflater.from(context).inflate(R.layout.character_card_row, viewGroup, false);
		return new CharacterCardViewHolder(view, overflowClickListener);
	}

	@Override
	public void onBindViewHolder(CharacterCardViewHolder viewHolder, int position) {
		super.onBindViewHolder(viewHolder, position);

		CharacterResult character = characters.get(position);
		// A null entry skips all binding for that row.
		if (character != null) {
			viewHolder.getNameTextView().setText(character.getName().getFirst());
			String serverText = StringUtil.getNameForServerNamespace(character.getServerNamespace());
			viewHolder.getTertiaryTextView().setText(serverText);
			// The stored rank is a numeric string shown one higher, so "99" displays as "100"; a
			// non-numeric value makes Integer.parseInt throw NumberFormatException.
			viewHolder.getBrTextView().setText(Integer.toString(Integer.parseInt(character.getBattle_rank().getValue()) + 1));

			// A maximum of 100 lets the percent value be used directly; the (int) cast drops any
			// fraction, so 57.9 shows as 57.
			viewHolder.brProgressBar.setMax(100);
			viewHolder.brProgressBar.setProgress((int)character.getBattle_rank().getPercentToNext());

			viewHolder.cardView.setCardBackgroundColor(FactionUtil.getColorForFaction(context, character.getFaction_id()));
			// The stats texts are only filled when stats exist; a recycled row is emptied otherwise.
			if (character.getStats() != null) {
				viewHolder.certsTextView.setText(character.certsText(context));
				viewHolder.kdTextView.setText(character.killDeathText(context));
				viewHolder.scoreTextView.setText(character.scorePerMinuteText(context));
			} else {
				viewHolder.certsTextView.setText(null);
				viewHolder.kdTextView.setText(null);
				viewHolder.scoreTextView.setText(null);
			}

			// Without a faction, the pending Glide load is cleared so a recycled row does not keep
			// the previous character's faction image.
			if (character.getFaction() != null) {
				Glide.with(context)
						.load(ImageUtil.getFullImagePath(character.getFaction().getImage_path()))
						.into(viewHolder.getCharacterImageView());
			} else {
				Glide.clear(viewHolder.getCharacterImageView());
			}
			Glide.with(context)
					.load(ImageUtil.getFullImagePath(character.getProfile().getImage_path()))
					.into(viewHolder.getProfileImageView());
		}
	}

	@Override
	public int getItemCount() {
		return characters.size();
	}

	/**
	 * Holds a row's views; the fields are package-visible so the binding class can write and clear
	 * them.
	 */
	public static class CharacterCardViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.character_br_textview) TextView brTextView;
		@BindView(R.id.character_name_textview) TextView nameTextView;
		@BindView(R.id.kd_textview) TextView kdTextView;
		@BindView(R.id.overflow) ImageButton overflowButton;
		@BindView(R.id.character_imageview) ImageView characterImageView;
		@BindView(R.id.profile_imageview) ImageView profileImageView;
		@BindView(R.id.score_textview) TextView scoreTextView;
		@BindView(R.id.br_proressbar) ProgressBar brProgressBar;
		@BindView(R.id.cardview) CardView cardView;
		@BindView(R.id.certs_textview) TextView certsTextView;
		@BindView(R.id.tertiary_textview) TextView tertiaryTextView;

		public CharacterCardViewHolder(View itemView, final OverflowClickListener overflowClickListener) {
			super(itemView);
			// The @BindView fields are filled here, which must happen before overflowButton is
			// used just below.
			ButterKnife.bind(this, itemView);

			overflowButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The position is read at tap time, so it follows later inserts or removals;
					// it can be RecyclerView.NO_POSITION (-1) while the row is being removed.
					overflowClickListener.onOverflowClick(overflowButton, CharacterCardViewHolder.this, getAdapterPosition());
				}
			});
		}

		public ProgressBar getBrProgressBar() {
			return brProgressBar;
		}

		public TextView getTertiaryTextView() {
			return tertiaryTextView;
		}

		public TextView getNameTextView() {
			return nameTextView;
		}

		public ImageView getCharacterImageView() {
			return characterImageView;
		}

		public ImageView getProfileImageView() {
			return profileImageView;
		}

		public TextView getBrTextView() {
			return brTextView;
		}

		public CardView getCardView() {
			return cardView;
		}

		public ImageButton getOverflowButton() {
			return overflowButton;
		}
	}

	/**
	 * Implemented by the screen that owns the list; it receives the tapped button, its holder and
	 * the holder's adapter position.
	 */
	public interface OverflowClickListener {
		void onOverflowClick(View view, RecyclerView.ViewHolder viewHolder, int position);
	}
}
