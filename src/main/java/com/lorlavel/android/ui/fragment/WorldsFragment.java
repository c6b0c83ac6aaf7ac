/*
 * Shows a list of server statuses fetched from the app's API in a swipe-to-refresh list, and a
 * StateLayout switches which child is visible. The fetched ServerStatus items live in worldList.
 * Icepick saves that list with the instance state and restores it in onCreate, so a recreated
 * fragment can redraw without fetching again. onStart fetches only while the list is empty, and
 * onRefresh fetches on every swipe. updateWorlds owns the single active request and delivers
 * results on the main thread.
 */
package com.lorlavel.android.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorlavel.android.R;
import com.lorlavel.android.core.Constants;
import com.lorlavel.android.core.PCUApplication;
import com.lorlavel.android.model.ServerStatus;
import com.lorlavel.android.model.ServerStatusResponse;
import com.lorlavel.android.ui.adapter.WorldsAdapter;
import com.lorlavel.android.utils.SpacesItemDecoration;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.objectlife.statelayout.StateLayout;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.trello.rxlifecycle.components.support.RxFragment;

import icepick.Icepick;
import icepick.State;

import java.util.ArrayList;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class WorldsFragment extends RxFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindDimen(R.dimen.card_spacing)
    int cardSpacing;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.error_textview)
    TextView errorTextView;
    @BindView(R.id.error_state_view)
    View errorStateView;
    @BindView(R.id.progressbar)
    ProgressBar progressBar;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    private WorldsAdapter adapter;
    /**
     * onNext refills this in place with clear and addAll. The adapter built in onViewCreated holds
     * this same object.
     */
    @State
    ArrayList<ServerStatus> worldList;
    /**
     * Holds the in-flight request, if any. updateWorlds unsubscribes it before starting another,
     * so an older response cannot refill worldList after a newer request starts.
     */
    private Subscription subscription;
    private Unbinder binder;

    /**
     * Starts with an empty list so worldList is non-null on a first launch.
     */
    public WorldsFragment() {
        worldList = new ArrayList<>();
    }

    /**
     * Applies a previously captured Fragment.SavedState when one is given, so onCreate can pick up
     * the saved worldList. The arguments are always an empty Bundle.
     */
    public static WorldsFragment newInstance(@Nullable Fragment.SavedState savedInstanceState) {
        WorldsFragment fragment = new WorldsFragment();
        if (savedInstanceState != null) {
            fragment.setInitialSavedState(savedInstanceState);
        }
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Icepick.restoreInstanceState(this, savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.worlds_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewCompat.requestApplyInsets(getView());

        binder = ButterKnife.bind(this, view);

        swipeRefreshLayout.setOnRefreshListener(this);


        // Tells StateLayout which child is the content view, which the error view and which the
        // loading view; the numeric setState calls below switch among them.
        stateLayout.setContentViewResId(R.id.recyclerview);
        stateLayout.setErrorViewResId(R.id.error_state_view);
        stateLayout.setLoadingViewResId(R.id.progressbar);

        adapter = new WorldsAdapter(getActivity(), worldList);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new SpacesItemDecoration(cardSpacing));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // Chooses the first state from whatever worldList already holds. A restored non-empty list
        // gets state 0 at once, and an empty one gets state 1 until onStart's fetch changes it.
        stateLayout.setState(worldList.isEmpty() ? 1 : 0);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fetches only when there is nothing to show, so coming back with restored data makes no
        // request. The screen-view event is logged on every start.
        if (worldList.isEmpty()) {
            updateWorlds();
        }
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, Constants.CONTENT_TYPE_WORLDS);
        FirebaseAnalytics.getInstance(getActivity()).logEvent(Constants.EVENT_VIEW_SCREEN, bundle);
    }

    private void updateWorlds() {
        // Drops a request that is still running first, since a swipe can call this while the
        // onStart fetch is in flight.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // Only an empty list switches to state 3. When rows are already shown, they stay visible
        // and the swipe indicator shows the progress.
        if (worldList.isEmpty()) {
            stateLayout.setState(3);
        }
        // Callbacks touch views, so they are observed on the main thread. bindUntilEvent ends the
        // request at DESTROY_VIEW, before onDestroyView unbinds the views.
        subscription = PCUApplication.getInstance().getApi().serverStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<ServerStatusResponse>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Subscriber<ServerStatusResponse>() {
                    @Override
                    public void onCompleted() {
                        Timber.d("onCompleted");
                        // Both terminal callbacks clear the refresh indicator and choose state 2
                        // when nothing is loaded, else state 0. On error, the previously shown
                        // list stays.
                        swipeRefreshLayout.setRefreshing(false);
                        if (worldList.isEmpty()) {
                            stateLayout.setState(2);
                        } else {
                            stateLayout.setState(0);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        swipeRefreshLayout.setRefreshing(false);
                        Timber.d("onCompleted");
                        error.printStackTrace();
                        if (worldList.isEmpty()) {
                            stateLayout.setState(2);
                        } else {
                            stateLayout.setState(0);
                        }
                    }

                    @Override
                    public void onNext(ServerStatusResponse response) {
                        Timber.d("onCompleted");
                        // Replaces the contents rather than the list object, then notifies the
                        // adapter that holds it.
                        worldList.clear();
                        worldList.addAll(response.getServers());
                        adapter.notifyDataSetChanged();

                        Bundle bundle = new Bundle();
                        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, Constants.CONTENT_TYPE_WORLDS);
                        FirebaseAnalytics.getInstance(getActivity()).logEvent(FirebaseAnalytics.Event.VIEW_ITEM_LIST, bundle);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onViewCreated.
        binder.unbind();
    }

    @Override
    public void onRefresh() {
        // The swipe gesture calls this. Unlike onStart, it always fetches, and it logs a refresh
        // event.
        updateWorlds();
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, Constants.CONTENT_TYPE_WORLDS);
        FirebaseAnalytics.getInstance(getActivity()).logEvent(Constants.EVENT_REFRESH, bundle);
    }
}
