/*
 * Converts a Character to and from an Android Parcel. writeToParcel writes the faction id and then
 * the faction's own fields, and CREATOR reads them back in that same order to rebuild the
 * Character and wrap it. A parcel holds only raw values, so reader and writer must stay in step.
 */
package com.lorlavel.android.model.character.search_result;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorlavel.android.model.character.IDDetails;

import nz.zalrilio.paperparcel.TypedParcelable;

public final class CharacterParcel implements TypedParcelable<Character> {
  public static final Parcelable.Creator<CharacterParcel> CREATOR = new Parcelable.Creator<CharacterParcel>() {
    @Override
    public CharacterParcel createFromParcel(Parcel in) {
      int faction_id;
      IDDetails faction;
      faction_id = in.readInt();
      faction = IDDetails.CREATOR.createFromParcel(in);
      Character data = new Character(faction_id, faction);
      return new CharacterParcel(data);
    }

    @Override
    public CharacterParcel[] newArray(int size) {
      return new CharacterParcel[size];
    }
  };

  public final Character data;

  public CharacterParcel(Character data) {
    this.data = data;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    int faction_id;
    IDDetails faction;
    faction_id = data.getFaction_id();
    dest.writeInt(faction_id);
    faction = data.getFaction();
    // The faction is written with no null marker, so it must be non-null here, and the reader
    // always expects its fields next.
    faction.writeToParcel(dest, flags);
  }
}
