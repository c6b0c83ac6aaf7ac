/*
 * Wraps a list of CharacterResult entries in a parcelable response; the list starts empty but may
 * be set to null.
 */
package com.lorlavel.android.model.character

import nz.zalrilio.paperparcel.PaperParcel
import nz.zalrilio.paperparcel.PaperParcelable

@PaperParcel
data class CharacterResponse(
	var character_list: List<CharacterResult>? = listOf()
) : PaperParcelable {

	companion object {
		@JvmField
		val CREATOR = PaperParcelable.Creator(CharacterResponse::class.java)
	}
}
