/*
 * Runs a live character search screen: typed text is lowercased, throttled and debounced, then
 * queried against three server namespaces whose answers are merged, sorted by name and shown in a
 * list. Each new keystroke cancels any search still running through the shared
 * CompositeSubscription, and the shared characterList is cleared on the main thread before the
 * next search fills it. A relay and two view helpers switch between progress, results and an error
 * message. A tapped row is handed to the hosting activity, which must implement
 * AddCharacterListener.
 */
package com.lorlavel.android.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlavel.android.R;
import com.lorlavel.android.core.Constants;
import com.lorlavel.android.core.PCUApplication;
import com.lorlavel.android.model.character.search_result.CharacterSearchResponse;
import com.lorlavel.android.model.character.search_result.CharacterSearchResult;
import com.lorlavel.android.ui.adapter.CharacterSearchAdapter;
import com.lorlavel.android.ui.base.BaseFragment;
import com.lorlavel.android.ui.base.CustomRecyclerAdapter;
import com.fernandocejas.frodo.annotation.RxLogObservable;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxrelay.PublishRelay;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.Func3;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class AddCharacterFragment extends BaseFragment implements CustomRecyclerAdapter.OnItemClickListener<CharacterSearchAdapter.CharacterViewHolder> {
    /**
     * Set in onAttach by casting the activity, so onItemClick relies on onAttach having run first.
     */
    AddCharacterListener addCharacterListener;

    public interface AddCharacterListener {
        void onCharacterSelected(CharacterSearchResult character);
    }

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.empty_state_view)
    View errorStateView;
    @BindView(R.id.progress)
    ProgressBar progressBar;
    @BindView(R.id.error_textview)
    TextView errorTextView;
    @BindView(R.id.name_edittext)
    MaterialEditText searchEditText;


    /**
     * Built over characterList itself, so changes to that list show up after notifyDataSetChanged
     * and adapter positions index straight into it.
     */
    private CharacterSearchAdapter adapter;

    /**
     * Carries progress on/off requests; its subscriber applies them on the main thread through
     * setProgressVisible.
     */
    private PublishRelay<Boolean> progressRelay = PublishRelay.create();
    /**
     * Holds only the current search; cleared on every text change so an older, slower query cannot
     * add its results after a newer one starts.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    /**
     * Shared by the adapter, the search subscriber and onItemClick; cleared before each search and
     * filled by onNext.
     */
    private List<CharacterSearchResult> characterList = new ArrayList<>();

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.add_character_widget_fragment, container, false);
        ButterKnife.bind(this, view);
        searchEditText.setFocusFraction(1.0f);
        return view;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A retained instance keeps characterList and the other fields across configuration
        // changes instead of rebuilding them.
        super.setRetainInstance(true);
        // Needed so the toolbar's close icon, reported as android.R.id.home, reaches
        // onOptionsItemSelected.
        setHasOptionsMenu(true);
        toolbar.setNavigationIcon(R.drawable.ic_close);

        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);

        adapter = new CharacterSearchAdapter(getActivity(), characterList);
        adapter.setOnItemClickListener(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .build());


        // Order matters: the cancel step runs on every raw change, before throttleLast (latest
        // value per 100 ms window) and debounce (waits for 600 ms of quiet). For example, typing
        // "abc" one key every 50 ms aborts any running search at once, but only "abc" is searched,
        // about 600 ms after the last sampled value.
        RxTextView.textChanges(searchEditText)
                .doOnNext(new Action1<CharSequence>() {
                    @Override
                    public void call(final CharSequence charSequence) {
                        Timber.d("Text changes: %s", charSequence);
                    }
                })
                .skip(1) // Skip the initial string
                .doOnNext(new Action1<CharSequence>() {
                    // clear() unsubscribes the running search but leaves the composite usable, so
                    // the next add still works.
                    @Override
                    public void call(final CharSequence charSequence) {
                        // Stop searching since the search term has changed
                        compositeSubscription.clear();
                    }
                })
                .map(new Func1<CharSequence, String>() {
                    @Override
                    public String call(final CharSequence charSequence) {
                        return String.valueOf(charSequence).toLowerCase();
                    }
                })
                .throttleLast(100L, TimeUnit.MILLISECONDS)
                .debounce(600L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<CharSequence>() {
                    // Declared for CharSequence, which accepts the String items after the map
                    // step.
                    @Override
                    public void call(final CharSequence charSequence) {
                        // New text, reset characters on the main thread, where the adapter reads them
                        characterList.clear();
                        adapter.notifyDataSetChanged();
                        // Shows the spinner and hides any earlier error before the new query
                        // starts.
                        progressRelay.call(true);
                    }
                })
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(final String s) {
                        Bundle params = new Bundle();
                        params.putString(FirebaseAnalytics.Param.SEARCH_TERM, s);
                        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, Constants.CONTENT_TYPE_CHARACTER);
                        FirebaseAnalytics.getInstance(getActivity()).logEvent(FirebaseAnalytics.Event.SEARCH, params);
                    }
                })
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(final String searchString) {
                        Observable<List<CharacterSearchResult>> observable;
                        // Terms under three characters never hit the network: the empty observable
                        // completes at once, so onCompleted sees an empty list and shows the "too
                        // short" or "enter a name" message, e.g. "ab" gives the too-short text.
                        if (searchString.length() < 3) {
                            observable = Observable.empty();
                        } else {
                            observable = createSearchObservable(searchString);
                        }
                        // Registering in the composite lets the next text change cancel this
                        // query; the lifecycle binding also stops it when the view is destroyed.
                        compositeSubscription.add(observable
                                .doOnError(new Action1<Throwable>() {
                                    @Override
                                    public void call(final Throwable throwable) {
                                        throwable.printStackTrace();
                                    }
                                })
                                .onErrorReturn(new Func1<Throwable, List<CharacterSearchResult>>() {
                                    @Override
                                    public List<CharacterSearchResult> call(final Throwable throwable) {
                                        // A null list means failure; onNext skips nulls, so the
                                        // list stays empty and onCompleted shows the not-found
                                        // message instead of onError running.
                                        return null;
                                    }
                                })
                                .observeOn(AndroidSchedulers.mainThread())
                                .compose(AddCharacterFragment.this.<List<CharacterSearchResult>>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                                .subscribe(createTextSubscriber()));
                    }
                })
                .compose(AddCharacterFragment.this.<String>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(
                        new Action1<String>() {
                            // Results are handled in the doOnNext steps and the inner subscriber,
                            // so nothing is left to do per item here.
                            @Override
                            public void call(final String s) {
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(final Throwable throwable) {
                                Timber.e(throwable);
                            }
                        });
        // Applies progress requests on the main thread until the view is destroyed.
        progressRelay
                .observeOn(AndroidSchedulers.mainThread())
                .compose(AddCharacterFragment.this.<Boolean>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(final Boolean visible) {
                        setProgressVisible(visible);
                    }
                });
    }

    /**
     * Each search gets a new subscriber, since a Subscriber cannot be reused once it has completed
     * or been unsubscribed.
     */
    @NonNull
    @RxLogObservable
    private Subscriber<List<CharacterSearchResult>> createTextSubscriber() {
        return new Subscriber<List<CharacterSearchResult>>() {
            @Override
            public void onCompleted() {
                // The message is picked from the field's current text, not the searched term:
                // empty asks for a name, one or two characters says too short, anything else means
                // nothing was found.
                if (characterList.isEmpty()) {
                    String message = getString(R.string.couldnt_find_character);
                    if (searchEditText.getText().length() == 0) {
                        message = getString(R.string.enter_character_name);
                    } else if (searchEditText.getText().length() < 3) {
                        message = getString(R.string.character_name_too_short);
                    }
                    showError(message);
                } else {
                    // Results exist, so the spinner is hidden and the list shown.
                    setProgressVisible(false);
                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, Constants.CONTENT_TYPE_CHARACTER);
                    FirebaseAnalytics.getInstance(getActivity()).logEvent(FirebaseAnalytics.Event.VIEW_SEARCH_RESULTS, bundle);
                }
            }

            @Override
            public void onError(final Throwable e) {
                e.printStackTrace();
                showError(getString(R.string.couldnt_find_character));
            }

            @Override
            public void onNext(final List<CharacterSearchResult> characterSearchResults) {
                // Null arrives when either onErrorReturn step swallowed an error.
                if (characterSearchResults != null) {
                    characterList.addAll(characterSearchResults);
                }
                // Called even for null so the cleared list is redrawn.
                adapter.notifyDataSetChanged();
            }
        };
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Close acts on the whole activity, not just this fragment.
                getActivity().finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, Constants.CONTENT_TYPE_ADD_CHARACTER);
        FirebaseAnalytics.getInstance(getActivity()).logEvent(Constants.EVENT_VIEW_SCREEN, bundle);
    }

    /**
     * Wrapped in defer so the three API calls are only built when the search is subscribed to.
     */
    @RxLogObservable
    private Observable<List<CharacterSearchResult>> createSearchObservable(final String searchString) {
        return Observable.defer(new Func0<Observable<List<CharacterSearchResult>>>() {
            @Override
            public Observable<List<CharacterSearchResult>> call() {
                // The "^" prefix is added to each term; retry(2) resubscribes up to twice, giving
                // each namespace at most three attempts.
                Observable<List<CharacterSearchResult>> ps4USQuery = PCUApplication.getInstance().getApi().searchCharacters(Constants.CENSUS_PS4_US_NAMESPACE, "^" + searchString).compose(createCharacterResultTransformer(Constants.CENSUS_PS4_US_NAMESPACE)).retry(2);
                Observable<List<CharacterSearchResult>> ps4EUQuery = PCUApplication.getInstance().getApi().searchCharacters(Constants.CENSUS_PS4_EU_NAMESPACE, "^" + searchString).compose(createCharacterResultTransformer(Constants.CENSUS_PS4_EU_NAMESPACE)).retry(2);
                Observable<List<CharacterSearchResult>> pcQuery = PCUApplication.getInstance().getApi().searchCharacters(Constants.CENSUS_PC_NAMESPACE, "^" + searchString).compose(createCharacterResultTransformer(Constants.CENSUS_PC_NAMESPACE)).retry(2);
                // Each query ends in toList and so emits one list, which means combineLatest fires
                // once, after all three have answered. It joins them in EU, US, PC order, e.g.
                // lists of 2, 1 and 3 give 6 results. An error from any query fails the whole
                // search.
                return Observable.combineLatest(ps4EUQuery, ps4USQuery, pcQuery, new Func3<List<CharacterSearchResult>, List<CharacterSearchResult>, List<CharacterSearchResult>, List<CharacterSearchResult>>() {
                    @Override
                    public List<CharacterSearchResult> call(final List<CharacterSearchResult> list1, final List<CharacterSearchResult> list2, final List<CharacterSearchResult> list3) {
                        ArrayList<CharacterSearchResult> results = new ArrayList<>();
                        results.addAll(list1);
                        results.addAll(list2);
                        results.addAll(list3);
                        return results;
                    }
                }).flatMapIterable(new Func1<List<CharacterSearchResult>, Iterable<CharacterSearchResult>>() {
                    @Override
                    public Iterable<CharacterSearchResult> call(final List<CharacterSearchResult> characterSearchResults) {
                        // Flattens the merged list so toSortedList can re-collect it in order.
                        return characterSearchResults;
                    }
                }).toSortedList(new Func2<CharacterSearchResult, CharacterSearchResult, Integer>() {
                    @Override
                    public Integer call(CharacterSearchResult characterSearchResult, CharacterSearchResult characterSearchResult2) {
                        // Compares lowercased getFirst values, so "alpha" sorts before "Bravo".
                        return characterSearchResult.getName().getFirst().toLowerCase().compareTo(characterSearchResult2.getName().getFirst().toLowerCase());
                    }
                })
                        .doOnError(new Action1<Throwable>() {
                            @Override
                            public void call(final Throwable throwable) {
                                Timber.d(throwable);
                            }
                        })
                        .onErrorReturn(new Func1<Throwable, List<CharacterSearchResult>>() {
                            @Override
                            public List<CharacterSearchResult> call(final Throwable throwable) {
                                // Turns a failed search into a null list that the subscriber
                                // skips.
                                return null;
                            }
                        });
            }
        });
    }

    /**
     * Unpacks one namespace's response into a single list and tags each result with the namespace
     * it came from.
     */
    private Observable.Transformer<CharacterSearchResponse, List<CharacterSearchResult>> createCharacterResultTransformer(final String namespace) {
        return new Observable.Transformer<CharacterSearchResponse, List<CharacterSearchResult>>() {
            @Override
            public Observable<List<CharacterSearchResult>> call(final Observable<CharacterSearchResponse> characterSearchResponseObservable) {
                return characterSearchResponseObservable.flatMapIterable(new Func1<CharacterSearchResponse, Iterable<CharacterSearchResult>>() {
                    @Override
                    public Iterable<CharacterSearchResult> call(final CharacterSearchResponse characterSearchResponse) {
                        return characterSearchResponse.getCharacter_name_list();
                    }
                })
                        .doOnNext(new Action1<CharacterSearchResult>() {
                            @Override
                            public void call(final CharacterSearchResult characterSearchResult) {
                                // Records the source namespace on every result so it stays known
                                // once lists from all three are merged.
                                characterSearchResult.setServerNamespace(namespace);
                            }
                        })
                        .toList();
            }
        };
    }

    /**
     * Progress and list swap places; the list becomes INVISIBLE rather than GONE, and the error
     * view is hidden either way.
     */
    private void setProgressVisible(final boolean visible) {
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        errorStateView.setVisibility(View.GONE);
    }

    /**
     * Hides the spinner and list and shows the message in the error view.
     */
    private void showError(final String error) {
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.INVISIBLE);
        errorTextView.setText(error);
        errorStateView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the hosting activity does not implement
        // AddCharacterListener.
        addCharacterListener = (AddCharacterListener) activity;
    }

    @Override
    public void onItemClick(final CharacterSearchAdapter.CharacterViewHolder viewHolder, final int position) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, Constants.CONTENT_TYPE_CHARACTER);
        FirebaseAnalytics.getInstance(getActivity()).logEvent(Constants.EVENT_ADD_CHARACTER, bundle);
        addCharacterListener.onCharacterSelected(characterList.get(position));
    }
}
