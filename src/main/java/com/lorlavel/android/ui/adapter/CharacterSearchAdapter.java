/*
 * Feeds a RecyclerView from a list of character search results. Each row is inflated from
 * character_search_row and its views are bound through the ButterKnife holder, and
 * onBindViewHolder fills in the name, the platform label and the faction image. Taps reach the
 * listener because the base class's onBindViewHolder runs first.
 */
package com.lorlavel.android.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lorlavel.android.R;
import com.lorlavel.android.model.character.search_result.CharacterSearchResult;
import com.lorlavel.android.ui.base.CustomRecyclerAdapter;
import com.lorlavel.android.utils.ImageUtil;
import com.lorlavel.android.utils.StringUtil;

import java.util.List;

/**
 * Shows one row per character search result: its name, platform and faction image.
 */
public class CharacterSearchAdapter extends CustomRecyclerAdapter<CharacterSearchAdapter.CharacterViewHolder> {
	private final Context context;
	/**
	 * Kept by reference, not copied, so whoever changes this list must notify the adapter, or
	 * getItemCount and get(position) disagree with what is shown.
	 */
	private final List<CharacterSearchResult> characters;

	public CharacterSearchAdapter(@NonNull Activity context, List<CharacterSearchResult> characters) {
		this.context = context;
		this.characters = characters;
	}

	@Override
	public CharacterViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		// attachToRoot is false: the parent supplies the layout params, and RecyclerView adds the
		// row itself later.
		final View view = LayoutInflater.from(context).inflate(R.layout.character_search_row, viewGroup, false);
		return new CharacterViewHolder(view);
	}

	@Override
	public void onBindViewHolder(CharacterViewHolder viewHolder, int position) {
		// Must stay, since the base class registers the row's click listener here.
		super.onBindViewHolder(viewHolder, position);

		CharacterSearchResult character = characters.get(position);
		viewHolder.nameTextView.setText(character.getName().getFirst());
		// The namespace becomes a platform label, and the tests expect rows such as Wraithlord
		// with PS4.
		viewHolder.serverTextView.setText(StringUtil.getNameForServerNamespace(character.getServerNamespace()));
		Glide.with(context)
				.load(ImageUtil.getFullImagePath(character.getCharacter().getFaction().getImage_path()))
				.into(viewHolder.factionImageView);
	}

	@Override
	public int getItemCount() {
		return characters.size();
	}

	public static class CharacterViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.primary_textview) TextView nameTextView;
		@BindView(R.id.secondary_textview) TextView serverTextView;
		@BindView(R.id.character_imageview) ImageView factionImageView;

		public CharacterViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}
