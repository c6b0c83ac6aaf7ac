/*
 * Flattens nested server status maps from JSON into one parcelable list. Jackson calls setPs2 for
 * the "ps2" key, and each status is named by its inner map key.
 */
package com.lorlavel.android.model

import com.fasterxml.jackson.annotation.JsonSetter

import nz.zalrilio.paperparcel.PaperParcel
import nz.zalrilio.paperparcel.PaperParcelable

@PaperParcel
data class ServerStatusResponse(
	val servers: ArrayList<ServerStatus> = arrayListOf()
) : PaperParcelable {

	@JsonSetter(value = "ps2")
	fun setPs2(root: Map<String, Map<String, ServerStatus>>?) {
		// A null or empty map leaves servers unchanged.
		if (root?.isEmpty() == false) {
			root.values.forEach { serverObject ->
				serverObject.entries.forEach { (name, status) ->
					status.apply { this.name = name }
					// Appends, so a repeated call adds entries again.
					servers.add(status)
				}
			}
		}
	}

	companion object {
		@JvmField
		val CREATOR = PaperParcelable.Creator(ServerStatusResponse::class.java)
	}
}
