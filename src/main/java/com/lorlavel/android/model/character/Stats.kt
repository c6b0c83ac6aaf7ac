/*
 * Holds kill, death, time and score figures, each a Stat carrying one all-time float; Jackson maps
 * them from the named JSON keys, and both types are Parcelable.
 */
package com.lorlavel.android.model.character

import com.fasterxml.jackson.annotation.JsonProperty
import nz.zalrilio.paperparcel.PaperParcel
import nz.zalrilio.paperparcel.PaperParcelable

@PaperParcel
data class Stats(@JsonProperty("kills") var kills: Stat,
                 @JsonProperty("deaths") var deaths: Stat,
                 @JsonProperty("time") var time: Stat,
                 @JsonProperty("score") var score: Stat): PaperParcelable {

    @PaperParcel
    data class Stat(@JsonProperty("all_time") var allTime: Float) : PaperParcelable {
        companion object {
            @JvmField
            val CREATOR = PaperParcelable.Creator(Stat::class.java)
        }
    }
    companion object {
        @JvmField
        val CREATOR = PaperParcelable.Creator(Stats::class.java)
    }
}
