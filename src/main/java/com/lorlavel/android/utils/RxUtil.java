/*
 * Builds the character lookup stream from a list of entries, each a namespace prefix and a
 * character id separated by a comma. createSearchObservable hands the same list to three
 * createServerSearchObservable streams, one each for the PC, PS4 EU and PS4 US namespaces, and
 * merges their CharacterResult items. Each per-namespace stream sends all of its ids in one API
 * call. Each result is tagged with the namespace it came from, and one list sorted by character id
 * is emitted once all three streams finish.
 */
package com.lorlavel.android.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lorlavel.android.api.CensusApi;
import com.lorlavel.android.core.Constants;
import com.lorlavel.android.model.character.CharacterResponse;
import com.lorlavel.android.model.character.CharacterResult;
import com.fernandocejas.frodo.annotation.RxLogObservable;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

import timber.log.Timber;

public final class RxUtil {


    private RxUtil() {
    }

    /**
     * A null list emits a single empty list with no API calls, because RxJava 1's Observable.just
     * passes the null on to the check below. An empty list also yields one empty list, since each
     * namespace stream completes without a request. Because the streams are merged, an error from
     * any namespace ends the whole search with that error and no partial list.
     */
    @RxLogObservable(RxLogObservable.Scope.EVERYTHING)
    public static Observable<List<CharacterResult>> createSearchObservable(@NonNull final Context context, @NonNull final CensusApi api, @NonNull List<String> characters) {
        return Observable
                .just(characters)
                .doOnNext(new Action1<List<String>>() {
                    @Override
                    public void call(List<String> strings) {
                        Timber.d("Fetching characters: %s", strings);
                    }
                })
                .flatMap(new Func1<List<String>, Observable<List<CharacterResult>>>() {
                    @Override
                    public Observable<List<CharacterResult>> call(List<String> strings) {
                        Observable<List<CharacterResult>> observable;
                        if (strings == null) {
                            List<CharacterResult> emptyList = new ArrayList<>();
                            observable = Observable.just(emptyList);
                        } else {
                            observable =
                                    Observable
                                            .just(strings)
                                            .flatMap(new Func1<List<String>, Observable<List<CharacterResult>>>() {
                                                @Override
                                                public Observable<List<CharacterResult>> call(List<String> strings) {
                                                    // toSortedList waits for all three namespace streams
                                                    // to complete, then emits one list ordered by
                                                    // getCharacter_id's compareTo. Results from
                                                    // different namespaces are therefore mixed by id,
                                                    // not grouped.
                                                    return Observable
                                                            .merge(
                                                                    RxUtil.createServerSearchObservable(api, Constants.CENSUS_PC_NAMESPACE, strings),
                                                                    RxUtil.createServerSearchObservable(api, Constants.CENSUS_PS4_EU_NAMESPACE, strings),
                                                                    RxUtil.createServerSearchObservable(api, Constants.CENSUS_PS4_US_NAMESPACE, strings)
                                                            )
                                                            .toSortedList(new Func2<CharacterResult, CharacterResult, Integer>() {
                                                                @Override
                                                                public Integer call(CharacterResult first, CharacterResult second) {
                                                                    return first.getCharacter_id().compareTo(second.getCharacter_id());
                                                                }
                                                            });
                                                }
                                            });
                        }
                        return observable;
                    }
                });
    }

    /**
     * Handles one namespace: it keeps the entries that start with it, takes their ids and fetches
     * them together. toList gathers the ids, so a single request covers them all.
     */
    private static Observable<CharacterResult> createServerSearchObservable(@NonNull final CensusApi api, @NonNull final String namespace, @NonNull List<String> characters) {
        return Observable
                .just(characters)
                .flatMapIterable(new Func1<List<String>, Iterable<String>>() {
                    @Override
                    public Iterable<String> call(List<String> strings) {
                        return strings;
                    }
                })
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        return s.startsWith(namespace);
                    }
                })
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        // Takes the second comma-separated field. With namespace N and entries
                        // N,5428, M,9 and N,77, the ids kept are 5428 and 77. A matching entry
                        // with no comma makes split return one element, so [1] throws and the
                        // stream errors.
                        return s.split(",")[1];
                    }
                }).toList().flatMap(new Func1<List<String>, Observable<CharacterResult>>() {
                    @Override
                    public Observable<CharacterResult> call(final List<String> strings) {
                        // if we have no characters for this server, don't bother hitting the API
                        return strings == null || strings.isEmpty()
                                ? Observable.<CharacterResult>empty()
                                : Observable
                                .just(strings)
                                .flatMap(new Func1<List<String>, Observable<CharacterResponse>>() {
                                    @Override
                                    public Observable<CharacterResponse> call(List<String> characters) {
                                        // Joins the ids into one query value, so [5428, 77]
                                        // becomes 5428,77.
                                        String ids = TextUtils.join(",", characters);
                                        // retry(2) resubscribes up to twice, so one namespace gets
                                        // at most three attempts before its error reaches the
                                        // merge.
                                        return api.characters(namespace, ids).retry(2);
                                    }
                                })
                                .map(new Func1<CharacterResponse, List<CharacterResult>>() {
                                    @Override
                                    public List<CharacterResult> call(CharacterResponse characterSearchResponse) {
                                        return characterSearchResponse.getCharacter_list();
                                    }
                                })
                                .filter(new Func1<List<CharacterResult>, Boolean>() {
                                    @Override
                                    public Boolean call(List<CharacterResult> characterResults) {
                                        // A response without a character_list is dropped, so that
                                        // namespace adds no results instead of failing.
                                        return characterResults != null;
                                    }
                                })
                                .flatMapIterable(new Func1<List<CharacterResult>, Iterable<CharacterResult>>() {
                                    @Override
                                    public Iterable<CharacterResult> call(List<CharacterResult> characterResults) {
                                        return characterResults;
                                    }
                                }).doOnNext(new Action1<CharacterResult>() {
                                    @Override
                                    public void call(CharacterResult characterResult) {
                                        // Records where each result came from;
                                        // StringUtil.getNameForServerNamespace maps this value to
                                        // a name.
                                        characterResult.setServerNamespace(namespace);
                                    }
                                });
                    }
                });
    }

}
