/*
 * Holds one character's profile data as a parcelable model and turns its statistics into display
 * labels. The score-per-minute, cert and kill/death methods each read from the nested stats or
 * certs objects. Each one builds a Spanny whose label comes from a string resource in bold, then
 * appends a space and the value. scorePerMinuteText reuses the raw number from scorePerMinute.
 */
package com.lorlavel.android.model.character

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan

import com.binaryfork.spanny.Spanny
import com.lorlavel.android.R
import com.lorlavel.android.model.PCUCharacter

import java.text.DecimalFormat
import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmField

import nz.zalrilio.paperparcel.PaperParcel
import nz.zalrilio.paperparcel.PaperParcelable

@PaperParcel
data class CharacterResult(

    override var character_id: String,
    var name: CharacterName,
    var faction_id: Int,
    var faction: IDDetails,
    var profile: IDDetails,
    var world: World,
    var stats: Stats,
    var certs: Certs,
    var battle_rank: BattleRank,
    override var serverNamespace: String? = null
) : PaperParcelable, PCUCharacter {
    /**
     * Android reads this static CREATOR to rebuild a CharacterResult from a Parcel.
     */
    companion object { @JvmField val CREATOR: PaperParcelable.Creator<CharacterResult> = PaperParcelable.Creator(CharacterResult::class.java) }

    /**
     * Returns the current score per minute in game.
     */
    fun scorePerMinute(): Double {
        // Playtime is stored in seconds and converted to whole minutes, which drops any remainder:
        // a score of 600 over 150 seconds becomes 600 / 2 = 300.
        val score = stats.score.allTime / TimeUnit.SECONDS.toMinutes(stats.time.allTime.toLong())
        return score.toDouble()
    }

    /**
     * Returns the score per minute label.
     *
     * @param c:      the context reference.
     */
    fun scorePerMinuteText(c: Context): SpannableStringBuilder {
        val spm = scorePerMinute()
        return Spanny(c.getString(R.string.score_min), StyleSpan(Typeface.BOLD))
                .append(" ")
                .append(if (spm.isNaN()) "0" else "${Math.round(spm)}")
    }

    /**
     * Returns the available cert points label.
     *
     * @param c:    the context reference.
     */
    fun certsText(c: Context): SpannableStringBuilder {
        return Spanny(c.getString(R.string.certs_cap), StyleSpan(Typeface.BOLD))
                .append(" ")
                .append("${certs.available_points}")
    }

    /**
     * Returns the Kill/Death ratio text.
     *
     * @param c:      the context reference.
     */
    fun killDeathText(c: Context): SpannableStringBuilder {
        // Shows at most two decimals and drops trailing zeros, so 1.5 prints as 1.5 and 2.0 prints
        // as 2.
        val df = DecimalFormat("0.##")
        val ratio = (stats.kills.allTime / stats.deaths.allTime).toDouble()
        return Spanny(c.getString(R.string.k_d), StyleSpan(Typeface.BOLD))
                .append(" ")
                .append(if (ratio.isNaN()) "0" else df.format(ratio))
    }

}
