/*
 * Tells DiffUtil how two lists of CharacterResult differ. DiffUtil pairs rows through
 * areItemsTheSame and asks areContentsTheSame only for paired rows, to decide whether a row needs
 * redrawing.
 */
package com.lorlavel.android.utils;

import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;

import com.lorlavel.android.model.character.CharacterResult;

import java.util.Collections;
import java.util.List;

/**
 * Diffs two character lists: the same item by its PCUCharacter id, the same contents by equals.
 * A null new list counts as empty.
 */
public class CharacterSearchResultDiffUtilCallback extends DiffUtil.Callback {
    private final List<CharacterResult> oldList;
    private final List<CharacterResult> newList;

    public CharacterSearchResultDiffUtilCallback(List<CharacterResult> oldList, @Nullable List<CharacterResult> newList) {
        this.oldList = oldList;
        // With a null new list every old row is reported removed; for example, three old rows and
        // null give three removals.
        this.newList = newList == null ? Collections.<CharacterResult>emptyList() : newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Ids are compared with equals, so equal ids held in different instances still match.
        return oldList.get(oldItemPosition).getId().equals(newList.get(newItemPosition).getId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
    }
}
