/*
 * Searches characters by name prefix as the user types and lists the matches. Text from the name
 * field passes the stream only when longer than two characters. It is debounced 600 ms, trimmed,
 * logged as a search and sent to the API in the PC namespace. switchMap keeps only the newest
 * search, and a failed request becomes a null response, so later typing still searches. Results
 * replace the contents of characterList, which the adapter shares. StateLayout shows loading,
 * content, empty or error. A PublishRelay carries the loading signal from the debounced stream to
 * the main thread, and both subscriptions end at DESTROY_VIEW.
 */
package com.lorlavel.android.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorlavel.android.R;
import com.lorlavel.android.core.Constants;
import com.lorlavel.android.core.PCUApplication;
import com.lorlavel.android.model.character.search_result.CharacterSearchResponse;
import com.lorlavel.android.model.character.search_result.CharacterSearchResult;
import com.lorlavel.android.ui.adapter.CharacterSearchAdapter;
import com.lorlavel.android.ui.base.BaseFragment;
import com.lorlavel.android.ui.base.CustomRecyclerAdapter;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxrelay.PublishRelay;
import com.objectlife.statelayout.StateLayout;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class OnboardFragment extends BaseFragment implements CustomRecyclerAdapter.OnItemClickListener<CharacterSearchAdapter.CharacterViewHolder> {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.empty_state_view)
    View errorStateView;
    @BindView(R.id.name_edittext)
    MaterialEditText searchEditText;
    @BindView(R.id.error_textview)
    TextView errorTextView;
    @BindView(R.id.empty_textview)
    TextView emptyTextView;
    @BindView(R.id.progress)
    ProgressBar progressBar;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    private CharacterSearchAdapter adapter;
    private Unbinder binder;
    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    /**
     * The value emitted is not read; each emission only switches to the loading view.
     */
    private PublishRelay<Boolean> progressRelay = PublishRelay.create();
    /**
     * Shared with the adapter, so it is only cleared and refilled, never reassigned.
     */
    private List<CharacterSearchResult> characterList = new ArrayList<>();

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     */
    public static OnboardFragment newInstance() {
        OnboardFragment fragment = new OnboardFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.onboard_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binder = ButterKnife.bind(this, view);

        stateLayout.setContentViewResId(R.id.recyclerview);
        stateLayout.setErrorViewResId(R.id.error_state_view);
        stateLayout.setEmptyViewResId(R.id.empty_state_view);
        stateLayout.setLoadingViewResId(R.id.progress);

        searchEditText.setFocusFraction(1.0f);
        adapter = new CharacterSearchAdapter(getActivity(), characterList);
        adapter.setOnItemClickListener(this);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).build());
        // The length filter runs before trimming. "ab" does not pass, but "ab " does, and it then
        // searches for "ab". debounce emits on a background scheduler, which is why loading is
        // signalled through the relay and results are moved to the main thread.
        RxTextView.textChanges(searchEditText)
                .filter(s -> s.length() > 2)
                .debounce(600, TimeUnit.MILLISECONDS)
                .doOnNext(text -> {
                    // Routed through the relay because this runs off the main thread, where
                    // stateLayout must not be touched.
                    progressRelay.call(true);

                })
                .map((charSequence -> charSequence.toString().trim()))
                .doOnNext((s) -> {
                    // The logged term is the trimmed text that is actually searched.
                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.SEARCH_TERM, s);
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, Constants.CONTENT_TYPE_CHARACTER);
                    FirebaseAnalytics.getInstance(getActivity()).logEvent(FirebaseAnalytics.Event.SEARCH, bundle);
                }) // log search
                // A newer term drops the earlier search; a failed search becomes a null response,
                // so the typing goes on.
                .switchMap(searchString -> createSearchObservable(searchString)
                        .doOnError(Throwable::printStackTrace)
                        .onErrorReturn(error -> null))
                .doOnNext(characterSearchResponse -> {
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<CharacterSearchResponse>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Subscriber<CharacterSearchResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable error) {
                        // Reached only for errors that escape the per-search onErrorReturn. After
                        // this the stream is finished, so further typing starts no searches.
                        error.printStackTrace();
                        // 2 = error state
                        stateLayout.setState(2);
                    }

                    @Override
                    public void onNext(CharacterSearchResponse characterResponse) {
                        if (isAdded()) {
                            // A null response marks a failed search. The previous results stay in
                            // characterList, but the error view covers them.
                            if (characterResponse == null) {
                                // 2 = error state
                                stateLayout.setState(2);
                                return;
                            }
                            characterList.clear();
                            if (!characterResponse.getCharacter_name_list().isEmpty()) {
                                characterList.addAll(characterResponse.getCharacter_name_list());
                            }
                            // Redraws every row, since the whole result set is replaced at once.
                            adapter.notifyDataSetChanged();

                            if (characterList.isEmpty()) {
                                // 1 = empty state
                                stateLayout.setState(1);
                            } else {
                                // 0 = content state
                                stateLayout.setState(0);

                                Bundle bundle = new Bundle();
                                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, Constants.CONTENT_TYPE_CHARACTER);
                                FirebaseAnalytics.getInstance(getActivity()).logEvent(FirebaseAnalytics.Event.VIEW_SEARCH_RESULTS, bundle);
                            }
                        }
                    }
                });
        // Each loading signal swaps in the progress view until onNext picks the content, empty or
        // error state.
        progressRelay.observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Boolean>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(visible -> {
                    // 3 = loading state
                    stateLayout.setState(3);
                });
    }

    private Observable<CharacterSearchResponse> createSearchObservable(String searchString) {
        return PCUApplication.getInstance().getApi().searchCharacters(Constants.CENSUS_PC_NAMESPACE, "^" + searchString);
    }

    @Override
    public void onStop() {
        super.onStop();
        // A CompositeSubscription that has been unsubscribed also unsubscribes anything added to
        // it later.
        compositeSubscription.unsubscribe();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super, which ends the DESTROY_VIEW-bound streams, so no callback reaches an
        // unbound view.
        binder.unbind();
    }

    @Override
    public void onItemClick(CharacterSearchAdapter.CharacterViewHolder viewHolder, int position) {

    }

}
