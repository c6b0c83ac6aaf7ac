/*
 * Displays a single character passed in the starting Intent. start puts the Parcelable into the
 * extra, and onCreate reads it back and writes names, platform, world, faction, battle rank and
 * stats into the layout's text views. It relies on the layout holding every id used.
 */
package com.lorlavel.android.ui.characterdetails;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.lorlavel.android.R;
import com.lorlavel.android.model.character.CharacterResult;
import com.lorlavel.android.ui.base.BaseActivity;
import com.lorlavel.android.utils.StringUtil;

/**
 * Shows one character, handed over in the Intent.
 */
public class CharacterDetailsActivity extends BaseActivity {
  /**
   * Extra key shared by start and onCreate, so both must use it.
   */
  private static final String EXTRA_CHARACTER = "character";

  public static void start(@NonNull Activity activity, @NonNull CharacterResult character) {
    final Intent intent = new Intent(activity, CharacterDetailsActivity.class);
    intent.putExtra(EXTRA_CHARACTER, character);
    activity.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.character_details_activity);

    CharacterResult character = getIntent().getParcelableExtra(EXTRA_CHARACTER);
    setText(R.id.character_name_textview, character.getName().getFirst());
    setText(R.id.tertiary_textview, StringUtil.getNameForServerNamespace(character.getServerNamespace()));
    setText(R.id.secondary_textview, character.getWorld().getDetail().getName().getEn());
    setText(R.id.primary_textview, character.getFaction().getName().getEn());
    // Shown one higher than stored, so a value of "99" displays as 100, and non-numeric text
    // throws NumberFormatException.
    setText(R.id.character_br_textview, Integer.toString(Integer.parseInt(character.getBattle_rank().getValue()) + 1));
    setText(R.id.certs_textview, character.certsText(this));
    setText(R.id.kd_textview, character.killDeathText(this));
    setText(R.id.score_textview, character.scorePerMinuteText(this));
  }

  /**
   * Casts without checking, so each id passed must belong to a TextView in
   * character_details_activity.
   */
  private void setText(int viewId, CharSequence text) {
    ((TextView) findViewById(viewId)).setText(text);
  }
}
