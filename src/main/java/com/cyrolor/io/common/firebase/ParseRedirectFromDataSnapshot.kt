/*
 * Builds a Transition from a Firebase snapshot and returns null only when the snapshot does not
 * exist. Each field is read from the child whose key matches the Transition property name, and a
 * missing or non-string value becomes null instead of an error. The product ID list and the
 * referral code follow slightly different rules.
 */
package com.cyrolor.io.common.firebase

import com.google.firebase.database.DataSnapshot
import com.cyrolor.data.firebase.models.Transition

fun parseRedirectFromDataSnapshotOrNull(dataSnapshot: DataSnapshot) : Transition? {
    if (dataSnapshot.exists().not()) {
        return null
    }
    // Keys come from Transition property names through ::name, so renaming one of those properties
    // changes which database key is read.
    val typeV = dataSnapshot
        .child(Transition::type.name)
        .value
    val type = typeV as? String
    val urlV  = dataSnapshot
        .child(Transition::url.name)
        .value
    val url = urlV as? String
    val stockIdV = dataSnapshot
        .child(Transition::stockId.name)
        .value
    val stockId = stockIdV as? String
    val catalogIdV = dataSnapshot
        .child(Transition::catalogId.name)
        .value
    val catalogId = catalogIdV as? String
    val productIdV = dataSnapshot
        .child(Transition::productId.name)
        .value
    val productId = productIdV as? String
    val notificationIdV = dataSnapshot
        .child(Transition::notificationId.name)
        .value
    val notificationId = notificationIdV as? String
    val orderIdentifierV = dataSnapshot
        .child(Transition::orderIdentifier.name)
        .value
    val orderIdentifier = orderIdentifierV as? String
    // The takeIf means a missing productIds child yields a null list. A present child whose
    // entries are all non-strings yields an empty list instead.
    val productIdsV = dataSnapshot
        .child(Transition::productIds.name)
        .takeIf { ds -> ds.exists() }
    // Non-string entries are skipped
    val productIds = productIdsV
        ?.children
        ?.let { children ->
            val list = ArrayList<String>()
            for (node in children) {
                val id = node.value as? String
                if (id != null) {
                    list.add(id)
                }
            }
            list
        }
    // Unlike the other fields, this key is a fixed literal that is not derived from a Transition
    // property name.
    val referralCodeV = dataSnapshot
        .child("referral")
        .value
    val referralCode = referralCodeV as? String
    return Transition(
        type = type,
        url = url,
        notificationId = notificationId,
        stockId = stockId,
        catalogId = catalogId,
        productId = productId,
        orderIdentifier = orderIdentifier,
        productIds = productIds,
        referral = referralCode
    )
}
