/*
 * Shows a list of ServerStatus entries as world cards in a RecyclerView. onCreateViewHolder
 * inflates world_card_row into a WorldsViewHolder. onBindViewHolder writes the server's name, a
 * platform label derived from its region code, and its status text. The list is stored by
 * reference, so the item count and bound rows follow the caller's list.
 */
package com.lorlavel.android.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlavel.android.R;
import com.lorlavel.android.model.ServerStatus;
import com.lorlavel.android.ui.base.CustomRecyclerAdapter;

import java.util.ArrayList;

public class WorldsAdapter extends CustomRecyclerAdapter<WorldsAdapter.WorldsViewHolder> {
	private final Context context;
	private final ArrayList<ServerStatus> servers;

	public WorldsAdapter(@NonNull Activity context, ArrayList<ServerStatus> servers) {
		this.context = context;
		this.servers = servers;
	}

	@Override
	public WorldsViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		final View view = LayoutInflater.from(context).inflate(R.layout.world_card_row, viewGroup, false);
		return new WorldsViewHolder(view);
	}

	@Override
	public void onBindViewHolder(WorldsViewHolder viewHolder, int position) {
		super.onBindViewHolder(viewHolder, position);

		ServerStatus server = servers.get(position);
		viewHolder.getPrimaryTextView().setText(server.getName());

		// Starts empty, so any region code other than the two listed shows no label. For example,
		// "live" gives "PC", "live_ps4" gives "PS4", and any other code gives "".
		String secondaryText = "";
		switch (server.getRegion_code()) {
			case "live":
				secondaryText = "PC";
				break;
			case "live_ps4":
				secondaryText = "PS4";
				break;
		}
		viewHolder.getSecondaryTextView().setText(secondaryText);

		viewHolder.getStatusTextView().setText(server.getStatus());
	}

	@Override
	public int getItemCount() {
		return servers.size();
	}

	public static class WorldsViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.secondary_textview) TextView secondaryTextView;
		@BindView(R.id.status_textview) TextView statusTextView;
		@BindView(R.id.primary_textview) TextView primaryTextView;

		public WorldsViewHolder(View itemView) {
			super(itemView);
			// Fills the three @BindView fields before the getters below are used during binding.
			ButterKnife.bind(this, itemView);
		}

		public TextView getPrimaryTextView() {
			return primaryTextView;
		}

		public TextView getSecondaryTextView() {
			return secondaryTextView;
		}

		public TextView getStatusTextView() {
			return statusTextView;
		}

	}
}
