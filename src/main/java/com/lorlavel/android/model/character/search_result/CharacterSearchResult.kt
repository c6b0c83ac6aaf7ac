/*
 * Bundles a character id with its name and faction data as one search hit, and lets that hit act
 * as a PCUCharacter through the overridden id and namespace.
 */
package com.lorlavel.android.model.character.search_result

import com.lorlavel.android.model.PCUCharacter
import com.lorlavel.android.model.character.CharacterName
import kotlin.jvm.JvmField
import nz.zalrilio.paperparcel.PaperParcel
import nz.zalrilio.paperparcel.PaperParcelable

@PaperParcel
data class CharacterSearchResult( override val character_id: String
                                , val name: CharacterName
                                , val character: Character
                                , override var serverNamespace: String? = null
                                ) : PaperParcelable, PCUCharacter {
    companion object {
        @JvmField val CREATOR = PaperParcelable.Creator(CharacterSearchResult::class.java)
    }
}
