/*
 * Serializes a CharacterResponse, whose only content is a possibly null list of CharacterResult
 * entries. writeToParcel writes a null flag for the list, then its size, then for each element a
 * null flag followed by the element's own parcel form. CREATOR walks the same layout to rebuild an
 * ArrayList of the recorded size.
 */
package com.lorlavel.android.model.character;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import nz.zalrilio.paperparcel.TypedParcelable;

public final class CharacterResponseParcel implements TypedParcelable<CharacterResponse> {
  public static final Parcelable.Creator<CharacterResponseParcel> CREATOR = new Parcelable.Creator<CharacterResponseParcel>() {
    @Override public CharacterResponseParcel createFromParcel(Parcel in) {
      List<CharacterResult> character_list;
      // An outer flag of 0 means the list exists. A flag of 1 means it was null, and nothing else
      // follows for it.
      if (in.readInt() == 0) {
        int character_listSize = in.readInt();
        // Capacity comes from the stored size, and the loop reads exactly that many element
        // entries. A size that differs from the writer's would shift every later read.
        character_list = new ArrayList<>(character_listSize);
        for (int character_listIndex = 0; character_listIndex < character_listSize; character_listIndex++) {
          CharacterResult character_listItem;
          // Null elements survive the round trip. For example, the list [a, null] is written as 0,
          // 2, 0, a's fields, 1.
          if (in.readInt() == 0) {
            character_listItem = CharacterResult.CREATOR.createFromParcel(in);
          } else {
            character_listItem = null;
          }
          character_list.add(character_listItem);
        }
      } else {
        character_list = null;
      }
      CharacterResponse data = new CharacterResponse(character_list);
      return new CharacterResponseParcel(data);
    }

    @Override public CharacterResponseParcel[] newArray(int size) {
      return new CharacterResponseParcel[size];
    }
  };

  public final CharacterResponse data;

  public CharacterResponseParcel(CharacterResponse data) {
    this.data = data;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    List<CharacterResult> character_list = data.getCharacter_list();
    if (character_list == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      int character_listSize = character_list.size();
      dest.writeInt(character_listSize);
      for (int character_listIndex = 0; character_listIndex < character_listSize; character_listIndex++) {
        CharacterResult character_listItem = character_list.get(character_listIndex);
        if (character_listItem == null) {
          dest.writeInt(1);
        } else {
          dest.writeInt(0);
          character_listItem.writeToParcel(dest, flags);
        }
      }
    }
  }
}
