/*
 * Holds the faction id and faction details for a search hit's character, and makes them parcelable
 * through PaperParcel.
 */
package com.lorlavel.android.model.character.search_result

import com.lorlavel.android.model.character.IDDetails
import kotlin.jvm.JvmField
import nz.zalrilio.paperparcel.PaperParcel
import nz.zalrilio.paperparcel.PaperParcelable

@PaperParcel
data class Character( var faction_id: Int
                    , var faction: IDDetails
                    ) : PaperParcelable {
    companion object {
        @JvmField val CREATOR = PaperParcelable.Creator(Character::class.java)
    }
}
