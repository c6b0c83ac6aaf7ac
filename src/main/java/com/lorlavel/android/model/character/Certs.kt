/*
 * Holds a character's certification point counts as parcelable whole numbers.
 */
package com.lorlavel.android.model.character

import nz.zalrilio.paperparcel.PaperParcel
import nz.zalrilio.paperparcel.PaperParcelable

/**
 * The counts are stored as given, and no relation among them is checked.
 */
@PaperParcel
data class Certs(
	var earned_points: Int,
	var gifted_points: Int,
	var spent_points: Int,
	var available_points: Int,
	var percent_to_Next: Int
) : PaperParcelable {

	companion object {
		@JvmField
		val CREATOR = PaperParcelable.Creator(Certs::class.java)
	}
}
