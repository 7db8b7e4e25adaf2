/*
 * Returns a new empty offer list whatever promoCode is given, and sends no request, although its
 * annotations declare blocking and several exceptions.
 */
package com.cyrolor.io.checkout.personaloffers_old

import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.PribeTorApiException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.model.personaloffers.PersonalOffer

import ic.base.annotations.Blocking
import ic.struct.list.List

@Deprecated("To remove")
@Blocking
@Throws(NotAuthorizedException::class, IoException::class, PribeTorApiException::class, Exception::class)
fun getCheckoutPersonalOffers(promoCode: String?): List<PersonalOffer> = List()
