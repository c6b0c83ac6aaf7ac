/*
 * Parcels an IDDetails as its Name, then an optional image set id, then the image path. The Name
 * is written through its own writeToParcel and read back through Name.CREATOR, so its bytes come
 * first in this object's stretch of the parcel.
 */
package com.lorlavel.android.model.character;

import android.os.Parcel;
import android.os.Parcelable;

import nz.zalrilio.paperparcel.TypedParcelable;

public final class IDDetailsParcel implements TypedParcelable<IDDetails> {
  public static final Parcelable.Creator<IDDetailsParcel> CREATOR = new Parcelable.Creator<IDDetailsParcel>() {
    @Override public IDDetailsParcel createFromParcel(Parcel in) {
      Name name = Name.CREATOR.createFromParcel(in);
      Long image_set_id;
      // The boxed Long needs a presence flag because writeLong cannot record null. A flag of 0
      // means a long follows, and 1 means null.
      if (in.readInt() == 0) {
        image_set_id = in.readLong();
      } else {
        image_set_id = null;
      }
      String image_path = in.readString();
      IDDetails data = new IDDetails(name, image_set_id, image_path);
      return new IDDetailsParcel(data);
    }

    @Override public IDDetailsParcel[] newArray(int size) {
      return new IDDetailsParcel[size];
    }
  };

  public final IDDetails data;

  public IDDetailsParcel(IDDetails data) {
    this.data = data;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    Name name = data.getName();
    // name is used without a null check, so an IDDetails must have a Name to be written.
    name.writeToParcel(dest, flags);
    Long image_set_id = data.getImage_set_id();
    if (image_set_id == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeLong(image_set_id);
    }
    String image_path = data.getImage_path();
    dest.writeString(image_path);
  }
}
