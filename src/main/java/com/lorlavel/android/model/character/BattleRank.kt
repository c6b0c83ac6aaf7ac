/*
 * Holds a character's battle rank and its progress to the next rank as a parcelable data class.
 */
package com.lorlavel.android.model.character

import com.fasterxml.jackson.annotation.JsonProperty

import nz.zalrilio.paperparcel.PaperParcel
import nz.zalrilio.paperparcel.PaperParcelable

/**
 * The JSON key percent_to_next fills percentToNext, and value is kept as a string.
 */
@PaperParcel
data class BattleRank(
	@JsonProperty("percent_to_next")
	var percentToNext: Double,
	var value: String
): PaperParcelable {

	companion object {
		@JvmField
		val CREATOR = PaperParcelable.Creator(BattleRank::class.java)
	}
}
