/*
 * Converts a Transition to an Android Bundle and back, keyed by field name; the keys in both
 * functions must stay identical or fields are lost.
 */
package com.cyrolor.model.redirect.ext

import android.os.Bundle
import com.cyrolor.data.firebase.models.Transition
import ic.android.util.bundle.Bundle
import ic.struct.list.ext.copy.copyToKotlinMutableList
import ic.struct.list.fromarray.ListFromArray

fun Transition.toBundle(): Bundle = Bundle(
	"type" to type,
	"url" to url,
	"stockId" to stockId,
	"catalogId" to catalogId,
	"productId" to productId,
	"orderIdentifier" to orderIdentifier,
	"productIds" to productIds,
	"referral" to referral
)

/**
 * Missing keys read back as null; productIds is read as a string array, wrapped in ListFromArray
 * and copied into a mutable Kotlin list.
 */
fun Transition.Companion.fromBundle(bundle: Bundle): Transition =
	Transition(
		type = bundle.getString("type"),
		url = bundle.getString("url"),
		stockId = bundle.getString("stockId"),
		catalogId = bundle.getString("catalogId"),
		productId = bundle.getString("productId"),
		orderIdentifier = bundle.getString("orderIdentifier"),
		productIds = bundle.getStringArray("productIds")?.let { ListFromArray<String>(it, true) }?.copyToKotlinMutableList(),
		referral = bundle.getString("referral")
	)
