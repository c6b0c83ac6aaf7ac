/*
 * Carries a World.WorldDetail through a Parcel as world_id, state and then a nested Name.
 * writeToParcel emits the two strings and delegates the name to Name's writeToParcel. CREATOR
 * reads the strings and hands the remaining bytes to Name.CREATOR.
 */
package com.lorlavel.android.model.character;

import android.os.Parcel;
import android.os.Parcelable;

import nz.zalrilio.paperparcel.TypedParcelable;

public final class WorldDetailParcel implements TypedParcelable<World.WorldDetail> {
  public static final Parcelable.Creator<WorldDetailParcel> CREATOR = new Parcelable.Creator<WorldDetailParcel>() {
    @Override public WorldDetailParcel createFromParcel(Parcel in) {
      String world_id = in.readString();
      String state = in.readString();
      // The Name must be read last because it starts right after the state string, matching the
      // write order below.
      Name name = Name.CREATOR.createFromParcel(in);
      World.WorldDetail data = new World.WorldDetail(world_id, state, name);
      return new WorldDetailParcel(data);
    }

    @Override public WorldDetailParcel[] newArray(int size) {
      return new WorldDetailParcel[size];
    }
  };

  public final World.WorldDetail data;

  public WorldDetailParcel(World.WorldDetail data) {
    this.data = data;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    String world_id = data.getWorld_id();
    dest.writeString(world_id);
    String state = data.getState();
    dest.writeString(state);
    Name name = data.getName();
    // name is used directly, so a WorldDetail without a Name cannot be written.
    name.writeToParcel(dest, flags);
  }
}
