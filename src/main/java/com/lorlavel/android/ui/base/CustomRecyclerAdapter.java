/*
 * Base for adapters whose rows report taps: each bind sets a click listener on the row that calls
 * the registered listener with the holder and the position it was bound at.
 */
package com.lorlavel.android.ui.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base adapter whose rows report taps to the registered OnItemClickListener.
 */
public abstract class CustomRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
	private OnItemClickListener<VH> onItemClickListener;

	public void setOnItemClickListener(OnItemClickListener<VH> onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	@Override
	public void onBindViewHolder(final VH viewHolder, final int position) {
		viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Read at tap time, so a listener set after binding still gets taps, and with none
				// set a tap does nothing.
				if (onItemClickListener != null) {
					onItemClickListener.onItemClick(viewHolder, position);
				}
			}
		});
	}

	public interface OnItemClickListener<VH> {
		void onItemClick(VH viewHolder, int position);
	}
}
