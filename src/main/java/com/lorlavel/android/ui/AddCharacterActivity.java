/*
 * Hosts the character-adding screen and reports back to the fragment that started it. When a
 * character is chosen, its id is added to the saved character set in AppPrefs, the home-screen
 * widgets are refreshed, and the activity finishes with RESULT_OK.
 */
package com.lorlavel.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.lorlavel.android.R;
import com.lorlavel.android.core.AppPrefs;
import com.lorlavel.android.model.character.search_result.CharacterSearchResult;
import com.lorlavel.android.ui.fragment.AddCharacterFragment;
import com.lorlavel.android.util.WidgetUtilKt;

import java.util.HashSet;
import java.util.Set;

public class AddCharacterActivity extends AppCompatActivity implements AddCharacterFragment.AddCharacterListener {

  /**
   * The result is delivered to the given fragment together with requestCode.
   */
  public static void startForResult(@NonNull Fragment fragment, int requestCode) {
    final Intent intent = new Intent(fragment.getContext(), AddCharacterActivity.class);
    fragment.startActivityForResult(intent, requestCode);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.add_character_activity);
  }

  @Override
  public void onCharacterSelected(CharacterSearchResult character) {
    AppPrefs prefs = AppPrefs.with(this);
    Set<String> characters;
    if (prefs.containsCharacters()) {
      // The stored set is copied into a new HashSet, and the copy is changed and saved, so the set
      // returned by prefs is not modified in place. Adding an id that is already present leaves
      // the set unchanged.
      characters = new HashSet<>(prefs.getCharacters());
    } else {
      characters = new HashSet<>();
    }

    characters.add(character.getId());
    prefs.setCharacters(characters);

    WidgetUtilKt.updateAppWidgets(this);

    setResult(RESULT_OK);
    finish();
  }
}
