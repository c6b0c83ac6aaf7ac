/*
 * Moves a CharacterName through a Parcel. first_lower is optional and guarded by an int flag,
 * while first is written directly. CREATOR reads the flag, then the optional string, then first.
 */
package com.lorlavel.android.model.character;

import android.os.Parcel;
import android.os.Parcelable;

import nz.zalrilio.paperparcel.TypedParcelable;

public final class CharacterNameParcel implements TypedParcelable<CharacterName> {
  public static final Parcelable.Creator<CharacterNameParcel> CREATOR = new Parcelable.Creator<CharacterNameParcel>() {
    @Override public CharacterNameParcel createFromParcel(Parcel in) {
      String first_lower;
      // A flag of 0 means a string follows. A flag of 1 means first_lower was null and nothing
      // else was written for it.
      if (in.readInt() == 0) {
        first_lower = in.readString();
      } else {
        first_lower = null;
      }
      String first = in.readString();
      CharacterName data = new CharacterName(first_lower, first);
      return new CharacterNameParcel(data);
    }

    @Override public CharacterNameParcel[] newArray(int size) {
      return new CharacterNameParcel[size];
    }
  };

  public final CharacterName data;

  public CharacterNameParcel(CharacterName data) {
    this.data = data;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    String first_lower = data.getFirst_lower();
    // The flag goes before the value so the reader knows whether to read a string. For example,
    // null writes just 1, while "abc" writes 0 and then "abc".
    if (first_lower == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(first_lower);
    }
    String first = data.getFirst();
    dest.writeString(first);
  }
}
