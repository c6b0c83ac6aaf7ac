/*
 * Describes a faction or profile entry of CharacterResult by its name, an optional image set id
 * and an image path, and is parcelable through its CREATOR.
 */
package com.lorlavel.android.model.character

import kotlin.jvm.JvmField

import nz.zalrilio.paperparcel.PaperParcel
import nz.zalrilio.paperparcel.PaperParcelable

@PaperParcel
data class IDDetails(
     var name: Name,
     var image_set_id: Long? = null,
     var image_path: String
) : PaperParcelable {
    companion object { @JvmField val CREATOR: PaperParcelable.Creator<IDDetails> = PaperParcelable.Creator(IDDetails::class.java) }
}
