/*
 * Shows the user's saved characters as cards, loading them from the character IDs stored in
 * AppPrefs. The IDs are turned into a search by RxUtil on an IO thread, and each result list is
 * merged into characterList with DiffUtil so the adapter animates only the rows that changed.
 * characterList and pendingCharacterUpdates are kept across recreation by Icepick, so a rebuilt
 * fragment shows its last cards before any reload. Loads start in onResume (when the list is empty
 * or a character was just added) and on swipe-to-refresh. Deletes from a card's overflow menu
 * rewrite the stored IDs and update the list locally without a reload. StateLayout switches
 * between content, empty, error and loading views, and a nested behaviour hides the add button
 * while the list scrolls down.
 */
package com.lorlavel.android.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorlavel.android.R;
import com.lorlavel.android.api.CensusApi;
import com.lorlavel.android.core.AppPrefs;
import com.lorlavel.android.core.Constants;
import com.lorlavel.android.core.PCUApplication;
import com.lorlavel.android.model.character.CharacterResult;
import com.lorlavel.android.ui.AddCharacterActivity;
import com.lorlavel.android.ui.adapter.CharacterCardAdapter;
import com.lorlavel.android.ui.base.CustomRecyclerAdapter;
import com.lorlavel.android.ui.characterdetails.CharacterDetailsActivity;
import com.lorlavel.android.util.WidgetUtilKt;
import com.lorlavel.android.utils.CharacterSearchResultDiffUtilCallback;
import com.lorlavel.android.utils.RxUtil;
import com.lorlavel.android.utils.SpacesItemDecoration;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.objectlife.statelayout.StateLayout;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.trello.rxlifecycle.components.support.RxFragment;

import icepick.Icepick;
import icepick.State;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class MyCharactersFragment extends RxFragment implements CustomRecyclerAdapter.OnItemClickListener<CharacterCardAdapter.CharacterCardViewHolder>,
        CharacterCardAdapter.OverflowClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Request code passed to AddCharacterActivity and matched in onActivityResult; results for any
     * other request code are ignored.
     */
    public static final int ADD_CHAR_REQUEST = 5;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.empty_state_view)
    View errorStateView;
    @BindView(R.id.error_textview)
    TextView errorTextView;
    @BindView(R.id.progressbar)
    ProgressBar progressBar;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindDimen(R.dimen.card_spacing)
    int cardSpacing;
    private CensusApi api;
    private Unbinder binder;
    private CharacterCardAdapter adapter;
    /**
     * The adapter is given this same instance in onViewCreated, so the list is always changed in
     * place with clear and addAll; assigning a new list here would leave the adapter drawing the
     * old one.
     */
    @State
    ArrayList<CharacterResult> characterList = new ArrayList<>();

    /**
     * Set when a character was added elsewhere. It is consumed in onResume, which then reloads
     * while the existing cards stay visible.
     */
    @State
    boolean pendingCharacterUpdates;
    /**
     * The load in flight, kept so that a new updateCharacters call can cancel it before starting
     * another.
     */
    private Subscription subscription;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     */
    public static MyCharactersFragment newInstance(@Nullable Fragment.SavedState savedInstanceState) {
        // setInitialSavedState only works on a fragment that is not yet added, which is why it is
        // applied to the fresh instance here.
        MyCharactersFragment fragment = new MyCharactersFragment();
        if (savedInstanceState != null) {
            fragment.setInitialSavedState(savedInstanceState);
        }
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores characterList and pendingCharacterUpdates before any view exists, so
        // onViewCreated can pick the content or empty state from them.
        Icepick.restoreInstanceState(this, savedInstanceState);
        api = PCUApplication.getInstance().getApi();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.my_characters_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewCompat.requestApplyInsets(getView());
        binder = ButterKnife.bind(this, view);
        swipeRefreshLayout.setOnRefreshListener(this);

        stateLayout.setContentViewResId(R.id.recyclerview);
        stateLayout.setErrorViewResId(R.id.error_state_view);
        stateLayout.setEmptyViewResId(R.id.empty_state_view);
        stateLayout.setLoadingViewResId(R.id.progressbar);

        // The adapter reads characterList directly, so every later change to the list must be
        // followed by a notify or a DiffUtil dispatch.
        adapter = new CharacterCardAdapter(getActivity(), characterList, this);
        adapter.setOnItemClickListener(this);

        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new SpacesItemDecoration(cardSpacing));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // States: 0 = content, 1 = empty, 2 = error, 3 = loading
        stateLayout.setState(characterList.isEmpty() ? 1 : 0);
    }

    @Override
    public void onResume() {
        super.onResume();

        // An empty list always triggers a load behind the full loading view. A non-empty list is
        // reloaded only when an add was reported; otherwise the restored cards are shown
        // unchanged.
        if (characterList.isEmpty()) {
            updateCharacters();
        } else if (pendingCharacterUpdates) {
            // Non-empty list, but we have pending updates - make the swipe refresh visible
            pendingCharacterUpdates = false;
            swipeRefreshLayout.setRefreshing(true);
            updateCharacters();
        }

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, Constants.CONTENT_TYPE_MY_CHARACTERS);
        FirebaseAnalytics.getInstance(getActivity()).logEvent(Constants.EVENT_VIEW_SCREEN, bundle);
    }

    @OnClick(R.id.fab)
    void onAddCharacterClick() {
        // The result arrives in onActivityResult under ADD_CHAR_REQUEST.
        AddCharacterActivity.startForResult(this, ADD_CHAR_REQUEST);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ADD_CHAR_REQUEST:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // Only a successful add marks the list stale. The reload itself is left to
                        // onResume, which comes after the result (onStart comes before it).
                        pendingCharacterUpdates = true;
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Method to update the character list when changes have been made
     */
    private void updateCharacters() {
        // Check our subscription, and if present, unsubscribe
        if (subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();

        // If our character list is empty, then make sure the progress bar is visible
        if (characterList.isEmpty()) {
            // With cards already shown, they stay visible and only the swipe spinner signals the
            // reload.
            stateLayout.setState(3);
        }

        // Retrieve our Character IDs
        Set<String> characterSet = AppPrefs.with(getActivity()).getCharacters();
        // If no IDs are stored, getCharacters may return null, and an empty ID list is searched
        // instead.
        List<String> charactersList = new ArrayList<>();
        if (characterSet != null) {
            charactersList = new ArrayList<>(characterSet);
        }
        // Create our Observable which searches for the character IDs
        subscription = RxUtil.createSearchObservable(getActivity().getApplicationContext(), api, charactersList)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<List<CharacterResult>>bindUntilEvent(FragmentEvent.STOP))
                .subscribe(new Subscriber<List<CharacterResult>>() {
                    // Runs after onNext, so the empty or content state is chosen from the list as
                    // diffUpdateCharacters left it.
                    @Override
                    public void onCompleted() {
                        Timber.d("onCompleted");
                        // The views are unbound in onDestroyView, so each callback touches them
                        // only while the fragment is still added.
                        if (isAdded()) {
                            swipeRefreshLayout.setRefreshing(false);
                            updateEmptyState();
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        if (isAdded()) {
                            swipeRefreshLayout.setRefreshing(false);

                            Timber.d("onCompleted");
                            error.printStackTrace();
                            errorTextView.setText(R.string.load_characters_error);
                            // A failed reload over existing cards keeps them on screen. The error
                            // view replaces the list only when there is nothing to show.
                            if (characterList.isEmpty()) {
                                stateLayout.setState(2);
                            } else {
                                stateLayout.setState(0);
                            }
                        }
                    }

                    @Override
                    public void onNext(List<CharacterResult> response) {
                        Timber.d("onCompleted");
                        // Only merges the rows; the spinner and the state view are updated later
                        // in onCompleted.
                        diffUpdateCharacters(response);
                    }

                });
    }

    /**
     * Helper method for updating the empty state.
     */
    private void updateEmptyState() {
        // Empty shows state 1 (the empty view), otherwise state 0 (the list).
        if (characterList.isEmpty()) {
            stateLayout.setState(1);
        } else {
            stateLayout.setState(0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must follow super, which ends the subscriptions bound to lifecycle events before the
        // ButterKnife views are released.
        binder.unbind();
    }

    @Override
    public void onItemClick(CharacterCardAdapter.CharacterCardViewHolder viewHolder, int position) {
        // Takes the holder's current adapter position rather than the position argument, so a
        // click after a diff-driven move opens the character now in that row.
        CharacterResult character = characterList.get(viewHolder.getAdapterPosition());
        CharacterDetailsActivity.start(getActivity(), character);
    }

    @Override
    public void onOverflowClick(View overflowButton, final RecyclerView.ViewHolder viewholder, final int position) {
        final PopupMenu popup = new PopupMenu(getActivity(), overflowButton, Gravity.BOTTOM);
        MenuInflater menuInflater = popup.getMenuInflater();
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                boolean handled;
                switch (item.getItemId()) {
                    case R.id.delete_item:
                        // Uses the position captured when the menu was opened.
                        deleteCharacter(position);
                        handled = true;
                        break;
                    default:
                        handled = false;
                        break;
                }
                return handled;
            }
        });
        menuInflater.inflate(R.menu.characters_card_overflow, popup.getMenu());
        popup.show();
    }

    /***
     * Helper method to handle updates/changes to our character list.
     */
    private void diffUpdateCharacters(@Nullable List<CharacterResult> characters) {
        // oldList is the same object as characterList, so calculateDiff must run before clear
        // empties it. For example, with old [A, B, C] and new [A, C], the diff is taken first and
        // gives one removal at index 1; only then are the contents replaced.
        final List<CharacterResult> oldList = characterList;
        CharacterSearchResultDiffUtilCallback callback = new CharacterSearchResultDiffUtilCallback(oldList, characters);
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(callback);
        characterList.clear();
        if (characters != null) {
            // A null result is treated as an empty list, so every card is removed.
            characterList.addAll(characters);
        }
        // Dispatched only after characterList holds the new contents, because the adapter re-reads
        // that list while it applies the changes.
        diffResult.dispatchUpdatesTo(adapter);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, Constants.CONTENT_TYPE_MY_CHARACTERS);
        FirebaseAnalytics.getInstance(getActivity()).logEvent(FirebaseAnalytics.Event.VIEW_ITEM_LIST, bundle);

    }

    /**
     * Helper method to delete a character and update our list.
     */
    private void deleteCharacter(int position) {
        CharacterResult character = characterList.get(position);
        // Works on a copy of the stored set, so the stored set changes only through setCharacters.
        Set<String> charactersList = new HashSet<>(AppPrefs.with(getActivity()).getCharacters());
        boolean removed = charactersList.remove(character.getId());
        // If the ID is not in the stored set, neither the stored set nor the list is changed.
        if (removed) {
            AppPrefs.with(getActivity()).setCharacters(charactersList).commit();

            // A separate list is built instead of removing from characterList, because
            // diffUpdateCharacters needs the old contents intact to compute the removal.
            ArrayList<CharacterResult> newCharacterList = new ArrayList<>(characterList);
            newCharacterList.remove(character);

            diffUpdateCharacters(newCharacterList);
            // Switches to the empty view when the last card is deleted, since no onCompleted
            // follows a local delete.
            updateEmptyState();

            // Update the widgets
            WidgetUtilKt.updateAppWidgets(getActivity());

            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, Constants.CONTENT_TYPE_CHARACTER);
            FirebaseAnalytics.getInstance(getActivity()).logEvent(Constants.EVENT_DELETE_ITEM, bundle);

        }
    }

    @Override
    public void onRefresh() {
        // The spinner shows only over existing cards. With an empty list, updateCharacters shows
        // the loading view instead, so the two indicators never appear together.
        swipeRefreshLayout.setRefreshing(!characterList.isEmpty());
        updateCharacters();

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, Constants.CONTENT_TYPE_CHARACTER);
        FirebaseAnalytics.getInstance(getActivity()).logEvent(Constants.EVENT_REFRESH, bundle);
    }

    /**
     * The (Context, AttributeSet) constructor lets this behaviour be created from a layout
     * attribute. onStartNestedScroll returns true, so it receives every nested scroll on any axis.
     */
    public static class ScrollAwareFABBehaviour extends CoordinatorLayout.Behavior<FloatingActionButton> {

        public ScrollAwareFABBehaviour(Context context, AttributeSet attrs) {

        }

        @Override
        public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int nestedScrollAxes) {
            return true;
        }

        @Override
        public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
            super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
            // A positive dyConsumed means the content scrolled toward its end. The visibility
            // checks make hide and show run once per change of direction, not on every scroll
            // event.
            if (dyConsumed > 0 && child.getVisibility() == View.VISIBLE) {
                child.hide();
            } else if (dyConsumed < 0 && child.getVisibility() != View.VISIBLE) {
                child.show();
            }
        }
    }
}
