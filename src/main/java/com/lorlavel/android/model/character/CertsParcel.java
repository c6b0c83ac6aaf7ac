/*
 * Carries a Certs object through a Parcel as five ints in a fixed order: earned, gifted, spent,
 * available and percent to next. writeToParcel emits them and CREATOR reads them back by position,
 * so the two sequences must stay aligned.
 */
package com.lorlavel.android.model.character;

import android.os.Parcel;
import android.os.Parcelable;

import nz.zalrilio.paperparcel.TypedParcelable;

public final class CertsParcel implements TypedParcelable<Certs> {
  public static final Parcelable.Creator<CertsParcel> CREATOR = new Parcelable.Creator<CertsParcel>() {
    @Override public CertsParcel createFromParcel(Parcel in) {
      // Each readInt takes the next int with no field tag, so order alone decides which value
      // lands in which constructor argument.
      int earned_points = in.readInt();
      int gifted_points = in.readInt();
      int spent_points = in.readInt();
      int available_points = in.readInt();
      int percent_to_Next = in.readInt();
      Certs data = new Certs(earned_points, gifted_points, spent_points, available_points,
          percent_to_Next);
      return new CertsParcel(data);
    }

    @Override public CertsParcel[] newArray(int size) {
      return new CertsParcel[size];
    }
  };

  public final Certs data;

  public CertsParcel(Certs data) {
    this.data = data;
  }

  @Override public int describeContents() {
    return 0;
  }

  /**
   * Adding a field means adding a write here and a matching read in CREATOR at the same position.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    int earned_points = data.getEarned_points();
    dest.writeInt(earned_points);
    int gifted_points = data.getGifted_points();
    dest.writeInt(gifted_points);
    int spent_points = data.getSpent_points();
    dest.writeInt(spent_points);
    int available_points = data.getAvailable_points();
    dest.writeInt(available_points);
    int percent_to_Next = data.getPercent_to_Next();
    dest.writeInt(percent_to_Next);
  }
}
