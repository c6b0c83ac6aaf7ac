/*
 * Flattens a CharacterSearchResponse into a Parcel and rebuilds it field by field in a fixed
 * order: limit, the result list, returned, error code, error message. Every nullable value is
 * preceded by an int marker, where 0 means a value follows and 1 means null, and the reader checks
 * that marker before reading anything more. Each list item is handed to CharacterSearchResult's
 * own parcel code, so this layout also depends on that code reading exactly what it writes.
 */
package com.lorlavel.android.model.character.search_result;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import nz.zalrilio.paperparcel.TypedParcelable;

public final class CharacterSearchResponseParcel implements TypedParcelable<CharacterSearchResponse> {
  public static final Parcelable.Creator<CharacterSearchResponseParcel> CREATOR = new Parcelable.Creator<CharacterSearchResponseParcel>() {
    @Override
    public CharacterSearchResponseParcel createFromParcel(Parcel in) {
      int limit;
      List<CharacterSearchResult> outCharacter_name_list;
      int returned;
      String outErrorCode;
      String outErrorMessage;
      
      limit = in.readInt();
      
      // A marker of 0 means the list was non-null. Its size comes next, then one marker and an
      // optional item for each entry.
      if (in.readInt() == 0) {
        int character_name_listSize = in.readInt();
        List<CharacterSearchResult> character_name_list = new ArrayList<>(character_name_listSize);
        for (int character_name_listIndex = 0; character_name_listIndex < character_name_listSize; character_name_listIndex++) {
          CharacterSearchResult outCharacter_name_listItem = null;
            
            // Null entries are kept as null slots, so the rebuilt list has the same size and order
            // as the written one.
            if (in.readInt() == 0) {
            outCharacter_name_listItem = CharacterSearchResult.CREATOR.createFromParcel(in);
            }
            
          character_name_list.add(outCharacter_name_listItem);
        }
        outCharacter_name_list = character_name_list;
      }
      else {
        outCharacter_name_list = null;
      }
      
      returned = in.readInt();
      
      if (in.readInt() == 0) {
        outErrorCode = in.readString();
      }
      else {
        outErrorCode = null;
      }
      
      if (in.readInt() == 0) {
        outErrorMessage = in.readString();
      }
      else {
        outErrorMessage = null;
      }
      
      CharacterSearchResponse data = new CharacterSearchResponse(limit, outCharacter_name_list, returned,
          outErrorCode, outErrorMessage);
      return new CharacterSearchResponseParcel(data);
    }
    
    @Override
    public CharacterSearchResponseParcel[] newArray(int size) {
      return new CharacterSearchResponseParcel[size];
    }
  };
  
  public final CharacterSearchResponse data;
  
  public CharacterSearchResponseParcel(CharacterSearchResponse data) {
    this.data = data;
  }
  
  @Override 
  public int describeContents() {
    return 0;
  }
  
  @Override 
  public void writeToParcel(Parcel dest, int flags) {
    int limit;
    List<CharacterSearchResult> character_name_list;
    int returned;
    String errorCode;
    String errorMessage;
    
    limit = data.getLimit();
    dest.writeInt(limit);
    
    character_name_list = data.getCharacter_name_list();
    // Example: the list [a, null] is written as 0, 2, 0, a's fields, 1. An empty list is written
    // as 0, 0, and a null list as a lone 1.
    if (character_name_list == null) {
      dest.writeInt(1);
    }
    else {
      dest.writeInt(0);
      int character_name_listSize = character_name_list.size();
      dest.writeInt(character_name_listSize);
      for (int character_name_listIndex = 0; character_name_listIndex < character_name_listSize; character_name_listIndex++) {
        CharacterSearchResult character_name_listItem = character_name_list.get(character_name_listIndex);
        if (character_name_listItem == null) {
          dest.writeInt(1);
        }
        else {
          dest.writeInt(0);
          character_name_listItem.writeToParcel(dest, flags);
        }
      }
    }
    
    returned = data.getReturned();
    dest.writeInt(returned);
    
    errorCode = data.getErrorCode();
    // The error code and message use the same marker scheme, so a response with no error adds two
    // ints and no strings.
    if (errorCode == null) {
      dest.writeInt(1);
    }
    else {
      dest.writeInt(0);
      dest.writeString(errorCode);
    }
    
    errorMessage = data.getErrorMessage();
    if (errorMessage == null) {
      dest.writeInt(1);
    }
    else {
      dest.writeInt(0);
      dest.writeString(errorMessage);
    }
  }
}
