/*
 * Reads the "paymentSequence" node from the Firebase database and turns each entry into a payment
 * type, keeping the remote order. The calling thread blocks, checking every 16 ms, until the
 * asynchronous get succeeds or fails.
 */
package com.cyrolor.io.payment.typesinorder.impl

import com.google.firebase.database.DataSnapshot
import com.cyrolor.io.common.firebase.firebaseDatabase
import com.cyrolor.model.payment.PaymentType

import ic.base.annotations.Blocking
import ic.base.escape.skip.Skip
import ic.base.kcollections.ext.copy.copyToList
import ic.parallel.funs.sleep
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList

@Blocking internal fun getPaymentTypesInOrderFromRemote(): List<PaymentType> {
    var node: DataSnapshot? = null
    var error: Exception? = null
    firebaseDatabase.reference.child("paymentSequence").get()
        .addOnFailureListener { exception -> error = exception }
        .addOnSuccessListener { snapshot -> node = snapshot }
    // Poll until the task has either succeeded or failed
    while (node == null && error == null) {
        sleep(16L)
    }
    if (error != null) throw error!!
    val value = node!!.value
    // A node that is absent or is not a list gives an empty result.
    val firebaseList = (value as? kotlin.collections.List<*>)?.copyToList() ?: List()
    val result: EditableList<PaymentType> = DefaultEditableList()
    firebaseList { id ->
        try {
            // A Skip thrown for one entry drops only that entry, and a non-string entry throws
            // instead.
            result.add(PaymentType.byNameIdOrSkip(id as String))
        } catch (skip: Skip) {}
    }
    result.freeze()
    return result
}
