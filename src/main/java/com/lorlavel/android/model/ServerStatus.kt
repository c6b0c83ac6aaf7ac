/*
 * Holds one server's status as a parcelable data class; every field is mutable and nullable, so
 * name can be set after parsing.
 */
package com.lorlavel.android.model

import nz.zalrilio.paperparcel.PaperParcel
import nz.zalrilio.paperparcel.PaperParcelable

@PaperParcel
data class ServerStatus(
	var name: String?,
	var region_code: String?,
	var title: String?,
	var status: String?,
	var ageSeconds: Long?,
	var age: String?
) : PaperParcelable {

	companion object {
		@JvmField
		val CREATOR = PaperParcelable.Creator(ServerStatus::class.java)
	}
}
