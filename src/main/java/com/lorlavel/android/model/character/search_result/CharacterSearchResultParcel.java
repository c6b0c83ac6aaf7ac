/*
 * Writes and rebuilds a CharacterSearchResult as its id string, then the name and character
 * objects through their own parcel code, then a marked server namespace. Reader and writer must
 * list these in the same order, because each nested object consumes its own fields from the shared
 * Parcel position.
 */
package com.lorlavel.android.model.character.search_result;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorlavel.android.model.character.CharacterName;

import nz.zalrilio.paperparcel.TypedParcelable;

public final class CharacterSearchResultParcel implements TypedParcelable<CharacterSearchResult> {
  public static final Parcelable.Creator<CharacterSearchResultParcel> CREATOR = new Parcelable.Creator<CharacterSearchResultParcel>() {
    @Override
    public CharacterSearchResultParcel createFromParcel(Parcel in) {
      String character_id;
      CharacterName name;
      Character character;
      String outServerNamespace;
      
      // Parcel's readString and writeString carry null themselves, so the id needs no separate
      // marker.
      character_id = in.readString();
      
      name = CharacterName.CREATOR.createFromParcel(in);
      
      character = Character.CREATOR.createFromParcel(in);
      
      if (in.readInt() == 0) {
        outServerNamespace = in.readString();
      }
      else {
        outServerNamespace = null;
      }
      
      CharacterSearchResult data = new CharacterSearchResult(character_id, name, character, 
          outServerNamespace);
      return new CharacterSearchResultParcel(data);
    }
    
    @Override
    public CharacterSearchResultParcel[] newArray(int size) {
      return new CharacterSearchResultParcel[size];
    }
  };
  
  public final CharacterSearchResult data;
  
  public CharacterSearchResultParcel(CharacterSearchResult data) {
    this.data = data;
  }
  
  @Override 
  public int describeContents() {
    return 0;
  }
  
  @Override 
  public void writeToParcel(Parcel dest, int flags) {
    String character_id;
    CharacterName name;
    Character character;
    String serverNamespace;
    
    character_id = data.getCharacter_id();
    dest.writeString(character_id);
    
    name = data.getName();
    // Name and character are written with no null marker, so both must be non-null, and the reader
    // calls their creators unconditionally.
    name.writeToParcel(dest, flags);
    
    character = data.getCharacter();
    character.writeToParcel(dest, flags);
    
    serverNamespace = data.getServerNamespace();
    // A 0 followed by the string means a namespace is present. A lone 1 means null.
    if (serverNamespace == null) {
      dest.writeInt(1);
    }
    else {
      dest.writeInt(0);
      dest.writeString(serverNamespace);
    }
  }
}
