/*
 * Keeps the ordered payment types for the whole process: the first call fetches them remotely
 * while holding the lock, and later calls get the same list.
 */
package com.cyrolor.io.payment.typesinorder

import com.cyrolor.io.payment.typesinorder.impl.getPaymentTypesInOrderFromRemote
import com.cyrolor.model.payment.PaymentType

import ic.base.annotations.Blocking
import ic.parallel.mutex.Mutex
import ic.struct.list.List

@Blocking fun getPaymentTypesInOrder(): List<PaymentType> {
    mutex.seize()
    try {
        // If the remote fetch throws, the cache stays null, so the next call tries again.
        return cache ?: getPaymentTypesInOrderFromRemote().also { cache = it }
    } finally {
        mutex.release()
    }
}

private var cache: List<PaymentType>? = null
private var mutex = Mutex()
