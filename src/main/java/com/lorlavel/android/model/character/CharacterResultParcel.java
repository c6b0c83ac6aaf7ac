/*
 * Flattens a CharacterResult into a Parcel. It writes the id, then delegates name, faction,
 * profile, world, stats, certs and battle rank to each model's own writeToParcel, with faction_id
 * between name and faction and serverNamespace last. CREATOR reads the same fields in the same
 * order through each type's CREATOR, so nested objects fill consecutive stretches of the parcel.
 */
package com.lorlavel.android.model.character;

import android.os.Parcel;
import android.os.Parcelable;

import nz.zalrilio.paperparcel.TypedParcelable;

public final class CharacterResultParcel implements TypedParcelable<CharacterResult> {
  public static final Parcelable.Creator<CharacterResultParcel> CREATOR = new Parcelable.Creator<CharacterResultParcel>() {
    @Override public CharacterResultParcel createFromParcel(Parcel in) {
      String character_id = in.readString();
      // Nested objects are read without any null flag, so the writer must always have written
      // them. Only serverNamespace carries a presence flag.
      CharacterName name = CharacterName.CREATOR.createFromParcel(in);
      int faction_id = in.readInt();
      IDDetails faction = IDDetails.CREATOR.createFromParcel(in);
      IDDetails profile = IDDetails.CREATOR.createFromParcel(in);
      World world = World.CREATOR.createFromParcel(in);
      Stats stats = Stats.CREATOR.createFromParcel(in);
      Certs certs = Certs.CREATOR.createFromParcel(in);
      BattleRank battle_rank = BattleRank.CREATOR.createFromParcel(in);
      String serverNamespace;
      if (in.readInt() == 0) {
        serverNamespace = in.readString();
      } else {
        serverNamespace = null;
      }
      CharacterResult data = new CharacterResult(character_id, name, faction_id, faction, profile,
          world, stats, certs, battle_rank, serverNamespace);
      return new CharacterResultParcel(data);
    }

    @Override public CharacterResultParcel[] newArray(int size) {
      return new CharacterResultParcel[size];
    }
  };

  public final CharacterResult data;

  public CharacterResultParcel(CharacterResult data) {
    this.data = data;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    String character_id = data.getCharacter_id();
    dest.writeString(character_id);
    CharacterName name = data.getName();
    // These nested calls use their values directly, so name, faction, profile, world, stats, certs
    // and battle_rank must all be non-null when writing.
    name.writeToParcel(dest, flags);
    int faction_id = data.getFaction_id();
    dest.writeInt(faction_id);
    IDDetails faction = data.getFaction();
    faction.writeToParcel(dest, flags);
    IDDetails profile = data.getProfile();
    profile.writeToParcel(dest, flags);
    World world = data.getWorld();
    world.writeToParcel(dest, flags);
    Stats stats = data.getStats();
    stats.writeToParcel(dest, flags);
    Certs certs = data.getCerts();
    certs.writeToParcel(dest, flags);
    BattleRank battle_rank = data.getBattle_rank();
    battle_rank.writeToParcel(dest, flags);
    String serverNamespace = data.getServerNamespace();
    // Same flag convention as the reader: 1 for null, or 0 followed by the string.
    if (serverNamespace == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(serverNamespace);
    }
  }
}
