/*
 * Describes a character identified by a server namespace and id, joined by a comma into one key.
 */
package com.lorlavel.android.model

interface PCUCharacter {
	/**
	 * A null namespace puts the text "null" before the comma in id.
	 */
	val serverNamespace: String?
	val character_id: String

	/**
	 * Compound key
	 */
	val id: String
		get() = "$serverNamespace,$character_id"
}
