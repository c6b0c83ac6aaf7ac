/*
 * Carries the result of a character name search: the limit, the matching entries, how many came
 * back, and any error code and message, all parcelable.
 */
package com.lorlavel.android.model.character.search_result

import kotlin.jvm.JvmField
import nz.zalrilio.paperparcel.PaperParcel
import nz.zalrilio.paperparcel.PaperParcelable

@PaperParcel
data class CharacterSearchResponse( var limit: Int
                                  , var character_name_list: List<CharacterSearchResult>? = listOf()
                                  , var returned: Int
                                  , var errorCode: String?
                                  , var errorMessage: String?
                                  ) : PaperParcelable {
    companion object {
        @JvmField val CREATOR = PaperParcelable.Creator(CharacterSearchResponse::class.java)
    }
}
