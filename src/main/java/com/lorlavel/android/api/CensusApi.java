/*
 * Retrofit interface with three GET endpoints, each returning an RxJava Observable whose body
 * Jackson decodes into the given response model. Relative paths resolve against the base URL
 * passed to Retrofit in PCUApplication. The {namespace} segment is filled from the @Path argument,
 * so one interface serves every namespace in Constants. @Query values are appended after the fixed
 * query strings.
 */
package com.lorlavel.android.api;

import com.lorlavel.android.model.ServerStatusResponse;
import com.lorlavel.android.model.character.CharacterResponse;
import com.lorlavel.android.model.character.search_result.CharacterSearchResponse;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface CensusApi {

    /**
     * Has no namespace segment, so this call takes no arguments and always hits the same path.
     */
    @GET("json/status/ps2")
    Observable<ServerStatusResponse> serverStatus();

    /**
     * Returns at most two matches with first name, faction id and character id, joins faction name
     * and image data, and sorts by lowercased first name.
     */
    String CHARACTER_SEARCH_STRING = "get/{namespace}/character_name/?c:limit=2&c:show=name.first,faction_id,character_id&c:join=character^inject_at:character^show:faction_id(,faction^inject_at:faction^on:faction_id^show:name.en'image_set_id'image_path)&c:sort=name.first_lower";

    /**
     * The name argument is sent as name.first_lower, so callers should pass it in lower case to
     * match.
     */
    @GET(CHARACTER_SEARCH_STRING)
    Observable<CharacterSearchResponse> searchCharacters(@Path("namespace") String namespace, @Query("name.first_lower") String name);

    /**
     * Caps results at 20 and joins faction, profile and world data, plus four stat-history lookups
     * (kills, deaths, score, time) injected under stats.
     */
    String CHARACTER_STRING = "get/{namespace}/character/?c:limit=20&c:show=name.first,faction_id,character_id,profile_id,battle_rank,certs&c:join=faction^inject_at:faction^on:faction_id^show:name.en'image_set_id'image_path,profile^inject_at:profile^show:name.en'image_id'image_set_id'image_path,characters_world^on:character_id^inject_at:world^show:world_id(world^on:world_id^inject_at:detail),type:characters_stat_history^on:character_id^list:0^inject_at:stats.kills^terms:stat_name=kills^show:all_time,type:characters_stat_history^on:character_id^list:0^inject_at:stats.deaths^terms:stat_name=deaths^show:all_time,type:characters_stat_history^on:character_id^list:0^inject_at:stats.score^terms:stat_name=score^show:all_time,type:characters_stat_history^on:character_id^list:0^inject_at:stats.time^terms:stat_name=time^show:all_time&c:sort=name.first_lower";

    @GET(CHARACTER_STRING)
    Observable<CharacterResponse> characters(@Path("namespace") String namespace, @Query("character_id") String character);
}
