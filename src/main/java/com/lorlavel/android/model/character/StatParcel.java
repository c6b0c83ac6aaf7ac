/*
 * Wraps a Stats.Stat, whose only value, allTime, travels as a single float written by
 * writeToParcel and read by CREATOR.
 */
package com.lorlavel.android.model.character;

import android.os.Parcel;
import android.os.Parcelable;

import nz.zalrilio.paperparcel.TypedParcelable;

public final class StatParcel implements TypedParcelable<Stats.Stat> {
  public static final Parcelable.Creator<StatParcel> CREATOR = new Parcelable.Creator<StatParcel>() {
    @Override public StatParcel createFromParcel(Parcel in) {
      float allTime = in.readFloat();
      Stats.Stat data = new Stats.Stat(allTime);
      return new StatParcel(data);
    }

    @Override public StatParcel[] newArray(int size) {
      return new StatParcel[size];
    }
  };

  public final Stats.Stat data;

  public StatParcel(Stats.Stat data) {
    this.data = data;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    float allTime = data.getAllTime();
    // Only a float is written, so the reader must use readFloat rather than readDouble to stay
    // aligned with whatever follows in the parcel.
    dest.writeFloat(allTime);
  }
}
