/*
 * Serializes a World as its world_id string followed by a nested World.WorldDetail. The detail is
 * written by its own writeToParcel and read back with World.WorldDetail.CREATOR.
 */
package com.lorlavel.android.model.character;

import android.os.Parcel;
import android.os.Parcelable;

import nz.zalrilio.paperparcel.TypedParcelable;

public final class WorldParcel implements TypedParcelable<World> {
  public static final Parcelable.Creator<WorldParcel> CREATOR = new Parcelable.Creator<WorldParcel>() {
    @Override public WorldParcel createFromParcel(Parcel in) {
      String world_id = in.readString();
      // The detail is read with no null flag, so writeToParcel must always have written one, which
      // means getDetail must not return null.
      World.WorldDetail detail = World.WorldDetail.CREATOR.createFromParcel(in);
      World data = new World(world_id, detail);
      return new WorldParcel(data);
    }

    @Override public WorldParcel[] newArray(int size) {
      return new WorldParcel[size];
    }
  };

  public final World data;

  public WorldParcel(World data) {
    this.data = data;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    String world_id = data.getWorld_id();
    dest.writeString(world_id);
    World.WorldDetail detail = data.getDetail();
    detail.writeToParcel(dest, flags);
  }
}
