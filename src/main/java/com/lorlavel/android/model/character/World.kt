/*
 * Pairs a world_id with a WorldDetail holding an id, a state and a Name; both types are
 * Parcelable.
 */
package com.lorlavel.android.model.character

import nz.zalrilio.paperparcel.PaperParcel
import nz.zalrilio.paperparcel.PaperParcelable

@PaperParcel
data class World(var world_id: String,
                 var detail: WorldDetail) : PaperParcelable {
    @PaperParcel
    data class WorldDetail(var world_id: String,
                           var state: String,
                           var name: Name) : PaperParcelable {
        companion object {
            /**
             * The nested type needs its own CREATOR so it can be rebuilt when a World is read from
             * a Parcel.
             */
            @JvmField
            val CREATOR = PaperParcelable.Creator(WorldDetail::class.java)
        }
    }
    companion object {
        @JvmField
        val CREATOR = PaperParcelable.Creator(World::class.java)
    }
}
