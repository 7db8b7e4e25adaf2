/*
 * Looks up the payment system of a branch once per branchId and keeps the answer in RAM. Later
 * calls for that branch return the cached answer without going to the remote source.
 */
package com.cyrolor.io.payment.system

import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.PribeTorApiException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.payment.system.impl.getPaymentSystemFromRemote
import com.cyrolor.model.payment.PaymentSystem
import ic.base.annotations.Blocking
import ic.util.cache.RamCache

/**
 * Values are Result wrappers, so a branch whose payment system is null still has a non-null entry
 * to store.
 */
private val cache: RamCache<String, Result> = RamCache()

@Blocking
@Throws(
    NotAuthorizedException::class,
    IoException::class,
    PribeTorApiException::class,
    Exception::class
)
fun getPaymentSystem(branchId: String): PaymentSystem? {
    // On a cache miss the remote call runs in the calling thread, and any exception it throws
    // propagates to the caller.
    return cache.getOr(branchId) {
        Result(
            paymentSystem = getPaymentSystemFromRemote(
                branchId = branchId
            )
        )
    }.paymentSystem
}
