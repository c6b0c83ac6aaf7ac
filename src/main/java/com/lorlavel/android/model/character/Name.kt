/*
 * Wraps a single string field, en, which IDDetails uses as its name; the CREATOR lets Android
 * rebuild it from a Parcel.
 */
package com.lorlavel.android.model.character

import kotlin.jvm.JvmField

import nz.zalrilio.paperparcel.PaperParcel
import nz.zalrilio.paperparcel.PaperParcelable

@PaperParcel
data class Name(
    var en: String
) : PaperParcelable {
    companion object { @JvmField val CREATOR: PaperParcelable.Creator<Name> = PaperParcelable.Creator(Name::class.java) }
}
