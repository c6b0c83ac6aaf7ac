/*
 * Holds a character name: first is required, first_lower may be null, and it is parcelable through
 * CREATOR.
 */
package com.lorlavel.android.model.character

import nz.zalrilio.paperparcel.PaperParcel
import nz.zalrilio.paperparcel.PaperParcelable

@PaperParcel
data class CharacterName(
	var first_lower: String?,
	var first: String
) : PaperParcelable {

	companion object {
		@JvmField
		val CREATOR = PaperParcelable.Creator(CharacterName::class.java)
	}
}
