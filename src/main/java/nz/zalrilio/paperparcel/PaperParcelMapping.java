/*
 * Builds two static lookup tables that pair each of sixteen model types with a delegator. A
 * delegator can wrap a model object in its parcel class, take the model back out of that parcel,
 * and allocate a typed array of the model. Both tables are filled once, in the static initializer,
 * when the class is first initialized. The same delegator instance is stored under the model class
 * in one table and under the parcel class in the other, so a lookup from either side gets
 * identical behaviour. The linked maps keep the registration order, d0 through d15.
 */
package nz.zalrilio.paperparcel;

import com.lorlavel.android.model.ServerStatus;
import com.lorlavel.android.model.ServerStatusParcel;
import com.lorlavel.android.model.ServerStatusResponse;
import com.lorlavel.android.model.ServerStatusResponseParcel;
import com.lorlavel.android.model.character.BattleRank;
import com.lorlavel.android.model.character.BattleRankParcel;
import com.lorlavel.android.model.character.Certs;
import com.lorlavel.android.model.character.CertsParcel;
import com.lorlavel.android.model.character.CharacterName;
import com.lorlavel.android.model.character.CharacterNameParcel;
import com.lorlavel.android.model.character.CharacterResponse;
import com.lorlavel.android.model.character.CharacterResponseParcel;
import com.lorlavel.android.model.character.CharacterResult;
import com.lorlavel.android.model.character.CharacterResultParcel;
import com.lorlavel.android.model.character.IDDetails;
import com.lorlavel.android.model.character.IDDetailsParcel;
import com.lorlavel.android.model.character.Name;
import com.lorlavel.android.model.character.NameParcel;
import com.lorlavel.android.model.character.StatParcel;
import com.lorlavel.android.model.character.Stats;
import com.lorlavel.android.model.character.StatsParcel;
import com.lorlavel.android.model.character.World;
import com.lorlavel.android.model.character.WorldDetailParcel;
import com.lorlavel.android.model.character.WorldParcel;
import com.lorlavel.android.model.character.search_result.CharacterParcel;
import com.lorlavel.android.model.character.search_result.CharacterSearchResponse;
import com.lorlavel.android.model.character.search_result.CharacterSearchResponseParcel;
import com.lorlavel.android.model.character.search_result.CharacterSearchResult;
import com.lorlavel.android.model.character.search_result.CharacterSearchResultParcel;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds only static state; the two maps are package-private, so other classes in this package read
 * them directly rather than through methods.
 */
public final class PaperParcelMapping {
  // Delegators keyed by the model class and by its generated parcel wrapper class
  static final Map<Class, PaperParcels.Delegator> FROM_ORIGINAL =
      new LinkedHashMap<Class, PaperParcels.Delegator>();
  /**
   * Its values are the very same delegator objects stored in FROM_ORIGINAL, so once the static
   * block has run, both maps hold sixteen entries each, in matching order.
   */
  static final Map<Class, PaperParcels.Delegator> FROM_PARCELABLE =
      new LinkedHashMap<Class, PaperParcels.Delegator>();

  static {
    // Every block below follows one pattern: build an anonymous delegator, then register it under
    // both keys. A new model type needs both puts, or a lookup from one side will miss it.
    final PaperParcels.Delegator<CharacterResponse, CharacterResponseParcel> d0 =
        new PaperParcels.Delegator<CharacterResponse, CharacterResponseParcel>() {
          // Returns the reference held in the wrapper's data field as is, with no copy; passing a
          // null wrapper throws NullPointerException on the field access.
          public CharacterResponse unwrap(CharacterResponseParcel wrapper) {
            return wrapper.data;
          }

          // Creates a fresh wrapper on every call and caches nothing, so wrapping the same object
          // twice yields two distinct parcel objects.
          public CharacterResponseParcel wrap(CharacterResponse object) {
            return new CharacterResponseParcel(object);
          }

          // Allocates an array of the model type, not the parcel type. For example, size 3 gives a
          // CharacterResponse[3] holding three nulls, and a negative size throws
          // NegativeArraySizeException.
          public CharacterResponse[] newArray(int size){
            return new CharacterResponse[size];
          }
        };
    // Keys are compared as Class objects, so only this exact class matches; a subclass of
    // CharacterResponse has no entry of its own.
    FROM_ORIGINAL.put(CharacterResponse.class, d0);
    FROM_PARCELABLE.put(CharacterResponseParcel.class, d0);
    // Stats.Stat is a nested type registered under its own Class object, independent of Stats,
    // which is registered later as d11.
    final PaperParcels.Delegator<Stats.Stat, StatParcel> d1 =
        new PaperParcels.Delegator<Stats.Stat, StatParcel>() {
          public Stats.Stat unwrap(StatParcel wrapper) {
            return wrapper.data;
          }

          public StatParcel wrap(Stats.Stat object) {
            return new StatParcel(object);
          }

          // Yields a Stats.Stat[] rather than a Stats[], since the array element type follows the
          // nested class.
          public Stats.Stat[] newArray(int size){
            return new Stats.Stat[size];
          }
        };
    FROM_ORIGINAL.put(Stats.Stat.class, d1);
    FROM_PARCELABLE.put(StatParcel.class, d1);
    final PaperParcels.Delegator<ServerStatus, ServerStatusParcel> d2 =
        new PaperParcels.Delegator<ServerStatus, ServerStatusParcel>() {
          public ServerStatus unwrap(ServerStatusParcel wrapper) {
            return wrapper.data;
          }

          public ServerStatusParcel wrap(ServerStatus object) {
            return new ServerStatusParcel(object);
          }

          public ServerStatus[] newArray(int size){
            return new ServerStatus[size];
          }
        };
    FROM_ORIGINAL.put(ServerStatus.class, d2);
    FROM_PARCELABLE.put(ServerStatusParcel.class, d2);
    // IDDetails gets the same wrap, unwrap and array behaviour as the entries above; only the
    // types differ.
    final PaperParcels.Delegator<IDDetails, IDDetailsParcel> d3 =
        new PaperParcels.Delegator<IDDetails, IDDetailsParcel>() {
          public IDDetails unwrap(IDDetailsParcel wrapper) {
            return wrapper.data;
          }

          public IDDetailsParcel wrap(IDDetails object) {
            return new IDDetailsParcel(object);
          }

          public IDDetails[] newArray(int size){
            return new IDDetails[size];
          }
        };
    FROM_ORIGINAL.put(IDDetails.class, d3);
    FROM_PARCELABLE.put(IDDetailsParcel.class, d3);
    // The response and result types from here on each get their own pair of entries, even when one
    // type may contain another.
    final PaperParcels.Delegator<ServerStatusResponse, ServerStatusResponseParcel> d4 =
        new PaperParcels.Delegator<ServerStatusResponse, ServerStatusResponseParcel>() {
          public ServerStatusResponse unwrap(ServerStatusResponseParcel wrapper) {
            return wrapper.data;
          }

          public ServerStatusResponseParcel wrap(ServerStatusResponse object) {
            return new ServerStatusResponseParcel(object);
          }

          public ServerStatusResponse[] newArray(int size){
            return new ServerStatusResponse[size];
          }
        };
    FROM_ORIGINAL.put(ServerStatusResponse.class, d4);
    FROM_PARCELABLE.put(ServerStatusResponseParcel.class, d4);
    final PaperParcels.Delegator<CharacterSearchResponse, CharacterSearchResponseParcel> d5 =
        new PaperParcels.Delegator<CharacterSearchResponse, CharacterSearchResponseParcel>() {
          public CharacterSearchResponse unwrap(CharacterSearchResponseParcel wrapper) {
            return wrapper.data;
          }

          public CharacterSearchResponseParcel wrap(CharacterSearchResponse object) {
            return new CharacterSearchResponseParcel(object);
          }

          public CharacterSearchResponse[] newArray(int size){
            return new CharacterSearchResponse[size];
          }
        };
    FROM_ORIGINAL.put(CharacterSearchResponse.class, d5);
    FROM_PARCELABLE.put(CharacterSearchResponseParcel.class, d5);
    // Search results are mapped separately from CharacterResult (d9), so each side resolves to a
    // different delegator.
    final PaperParcels.Delegator<CharacterSearchResult, CharacterSearchResultParcel> d6 =
        new PaperParcels.Delegator<CharacterSearchResult, CharacterSearchResultParcel>() {
          public CharacterSearchResult unwrap(CharacterSearchResultParcel wrapper) {
            return wrapper.data;
          }

          public CharacterSearchResultParcel wrap(CharacterSearchResult object) {
            return new CharacterSearchResultParcel(object);
          }

          public CharacterSearchResult[] newArray(int size){
            return new CharacterSearchResult[size];
          }
        };
    FROM_ORIGINAL.put(CharacterSearchResult.class, d6);
    FROM_PARCELABLE.put(CharacterSearchResultParcel.class, d6);
    final PaperParcels.Delegator<CharacterName, CharacterNameParcel> d7 =
        new PaperParcels.Delegator<CharacterName, CharacterNameParcel>() {
          public CharacterName unwrap(CharacterNameParcel wrapper) {
            return wrapper.data;
          }

          public CharacterNameParcel wrap(CharacterName object) {
            return new CharacterNameParcel(object);
          }

          public CharacterName[] newArray(int size){
            return new CharacterName[size];
          }
        };
    FROM_ORIGINAL.put(CharacterName.class, d7);
    FROM_PARCELABLE.put(CharacterNameParcel.class, d7);
    // Name and CharacterName are distinct keys with distinct delegators, d8 and d7.
    final PaperParcels.Delegator<Name, NameParcel> d8 =
        new PaperParcels.Delegator<Name, NameParcel>() {
          public Name unwrap(NameParcel wrapper) {
            return wrapper.data;
          }

          public NameParcel wrap(Name object) {
            return new NameParcel(object);
          }

          public Name[] newArray(int size){
            return new Name[size];
          }
        };
    FROM_ORIGINAL.put(Name.class, d8);
    FROM_PARCELABLE.put(NameParcel.class, d8);
    final PaperParcels.Delegator<CharacterResult, CharacterResultParcel> d9 =
        new PaperParcels.Delegator<CharacterResult, CharacterResultParcel>() {
          public CharacterResult unwrap(CharacterResultParcel wrapper) {
            return wrapper.data;
          }

          public CharacterResultParcel wrap(CharacterResult object) {
            return new CharacterResultParcel(object);
          }

          public CharacterResult[] newArray(int size){
            return new CharacterResult[size];
          }
        };
    FROM_ORIGINAL.put(CharacterResult.class, d9);
    FROM_PARCELABLE.put(CharacterResultParcel.class, d9);
    // World.WorldDetail is keyed by the nested class, separate from World, which is registered as
    // d13.
    final PaperParcels.Delegator<World.WorldDetail, WorldDetailParcel> d10 =
        new PaperParcels.Delegator<World.WorldDetail, WorldDetailParcel>() {
          public World.WorldDetail unwrap(WorldDetailParcel wrapper) {
            return wrapper.data;
          }

          public WorldDetailParcel wrap(World.WorldDetail object) {
            return new WorldDetailParcel(object);
          }

          public World.WorldDetail[] newArray(int size){
            return new World.WorldDetail[size];
          }
        };
    FROM_ORIGINAL.put(World.WorldDetail.class, d10);
    FROM_PARCELABLE.put(WorldDetailParcel.class, d10);
    final PaperParcels.Delegator<Stats, StatsParcel> d11 =
        new PaperParcels.Delegator<Stats, StatsParcel>() {
          public Stats unwrap(StatsParcel wrapper) {
            return wrapper.data;
          }

          public StatsParcel wrap(Stats object) {
            return new StatsParcel(object);
          }

          public Stats[] newArray(int size){
            return new Stats[size];
          }
        };
    FROM_ORIGINAL.put(Stats.class, d11);
    FROM_PARCELABLE.put(StatsParcel.class, d11);
    // BattleRank follows the same pattern: its delegator sits under BattleRank.class and under
    // BattleRankParcel.class.
    final PaperParcels.Delegator<BattleRank, BattleRankParcel> d12 =
        new PaperParcels.Delegator<BattleRank, BattleRankParcel>() {
          public BattleRank unwrap(BattleRankParcel wrapper) {
            return wrapper.data;
          }

          public BattleRankParcel wrap(BattleRank object) {
            return new BattleRankParcel(object);
          }

          public BattleRank[] newArray(int size){
            return new BattleRank[size];
          }
        };
    FROM_ORIGINAL.put(BattleRank.class, d12);
    FROM_PARCELABLE.put(BattleRankParcel.class, d12);
    final PaperParcels.Delegator<World, WorldParcel> d13 =
        new PaperParcels.Delegator<World, WorldParcel>() {
          public World unwrap(WorldParcel wrapper) {
            return wrapper.data;
          }

          public WorldParcel wrap(World object) {
            return new WorldParcel(object);
          }

          public World[] newArray(int size){
            return new World[size];
          }
        };
    FROM_ORIGINAL.put(World.class, d13);
    FROM_PARCELABLE.put(WorldParcel.class, d13);
    // Character is written fully qualified because it is not imported, so the simple name would
    // refer to java.lang.Character.
    final PaperParcels.Delegator<com.lorlavel.android.model.character.search_result.Character, CharacterParcel> d14 =
        new PaperParcels.Delegator<com.lorlavel.android.model.character.search_result.Character, CharacterParcel>() {
          public com.lorlavel.android.model.character.search_result.Character unwrap(CharacterParcel wrapper) {
            return wrapper.data;
          }

          public CharacterParcel wrap(com.lorlavel.android.model.character.search_result.Character object) {
            return new CharacterParcel(object);
          }

          public com.lorlavel.android.model.character.search_result.Character[] newArray(int size){
            return new com.lorlavel.android.model.character.search_result.Character[size];
          }
        };
    // The key is the search_result Character class, so a java.lang.Character class never matches
    // this entry.
    FROM_ORIGINAL.put(com.lorlavel.android.model.character.search_result.Character.class, d14);
    FROM_PARCELABLE.put(CharacterParcel.class, d14);
    final PaperParcels.Delegator<Certs, CertsParcel> d15 =
        new PaperParcels.Delegator<Certs, CertsParcel>() {
          public Certs unwrap(CertsParcel wrapper) {
            return wrapper.data;
          }

          public CertsParcel wrap(Certs object) {
            return new CertsParcel(object);
          }

          public Certs[] newArray(int size){
            return new Certs[size];
          }
        };
    // This is the last registration; after the next put, both maps are complete and nothing else
    // in this class adds to them.
    FROM_ORIGINAL.put(Certs.class, d15);
    FROM_PARCELABLE.put(CertsParcel.class, d15);
  }
}
