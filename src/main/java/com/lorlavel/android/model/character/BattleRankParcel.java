/*
 * Wraps a BattleRank so it can cross an Android Parcel. writeToParcel puts percentToNext as a
 * double and then value as a string, and CREATOR reads them back in that same order to rebuild the
 * object.
 */
package com.lorlavel.android.model.character;

import android.os.Parcel;
import android.os.Parcelable;

import nz.zalrilio.paperparcel.TypedParcelable;

public final class BattleRankParcel implements TypedParcelable<BattleRank> {
  public static final Parcelable.Creator<BattleRankParcel> CREATOR = new Parcelable.Creator<BattleRankParcel>() {
    @Override public BattleRankParcel createFromParcel(Parcel in) {
      // Reads must mirror writeToParcel exactly. Swapping these two reads would misread the
      // double's bytes as a string.
      double percentToNext = in.readDouble();
      String value = in.readString();
      BattleRank data = new BattleRank(percentToNext, value);
      return new BattleRankParcel(data);
    }

    @Override public BattleRankParcel[] newArray(int size) {
      return new BattleRankParcel[size];
    }
  };

  public final BattleRank data;

  public BattleRankParcel(BattleRank data) {
    this.data = data;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    double percentToNext = data.getPercentToNext();
    dest.writeDouble(percentToNext);
    String value = data.getValue();
    dest.writeString(value);
  }
}
