/*
 * Serializes a Stats object as four nested Stat values in the order kills, deaths, time, score.
 * writeToParcel calls each Stat's writeToParcel, and CREATOR rebuilds them with Stats.Stat.CREATOR
 * in the same order, so position alone identifies each stat.
 */
package com.lorlavel.android.model.character;

import android.os.Parcel;
import android.os.Parcelable;

import nz.zalrilio.paperparcel.TypedParcelable;

public final class StatsParcel implements TypedParcelable<Stats> {
  public static final Parcelable.Creator<StatsParcel> CREATOR = new Parcelable.Creator<StatsParcel>() {
    @Override public StatsParcel createFromParcel(Parcel in) {
      // All four are read with the same creator, so reordering these lines would silently swap
      // values, such as kills and deaths, without raising any error.
      Stats.Stat kills = Stats.Stat.CREATOR.createFromParcel(in);
      Stats.Stat deaths = Stats.Stat.CREATOR.createFromParcel(in);
      Stats.Stat time = Stats.Stat.CREATOR.createFromParcel(in);
      Stats.Stat score = Stats.Stat.CREATOR.createFromParcel(in);
      Stats data = new Stats(kills, deaths, time, score);
      return new StatsParcel(data);
    }

    @Override public StatsParcel[] newArray(int size) {
      return new StatsParcel[size];
    }
  };

  public final Stats data;

  public StatsParcel(Stats data) {
    this.data = data;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    Stats.Stat kills = data.getKills();
    // Each Stat is used without a null check, so all four must be non-null.
    kills.writeToParcel(dest, flags);
    Stats.Stat deaths = data.getDeaths();
    deaths.writeToParcel(dest, flags);
    Stats.Stat time = data.getTime();
    time.writeToParcel(dest, flags);
    Stats.Stat score = data.getScore();
    score.writeToParcel(dest, flags);
  }
}
