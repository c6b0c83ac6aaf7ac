/*
 * Wraps a Name, whose single en string is written with writeString and read back with readString.
 */
package com.lorlavel.android.model.character;

import android.os.Parcel;
import android.os.Parcelable;

import nz.zalrilio.paperparcel.TypedParcelable;

public final class NameParcel implements TypedParcelable<Name> {
  public static final Parcelable.Creator<NameParcel> CREATOR = new Parcelable.Creator<NameParcel>() {
    @Override public NameParcel createFromParcel(Parcel in) {
      String en = in.readString();
      Name data = new Name(en);
      return new NameParcel(data);
    }

    @Override public NameParcel[] newArray(int size) {
      return new NameParcel[size];
    }
  };

  public final Name data;

  public NameParcel(Name data) {
    this.data = data;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    // No null flag is written here because Parcel.writeString records a null string itself, and
    // readString returns it as null.
    String en = data.getEn();
    dest.writeString(en);
  }
}
