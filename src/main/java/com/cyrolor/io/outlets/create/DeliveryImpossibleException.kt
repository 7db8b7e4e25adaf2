/*
 * A stateless singleton exception whose fillInStackTrace records no stack.
 */
package com.cyrolor.io.outlets.create

internal object DeliveryImpossibleException : Exception() {
    override fun fillInStackTrace(): Throwable? = null
}
