/*
 * Property form of getPaymentTypesInOrder; each read calls it again and may block.
 */
package com.cyrolor.io.payment.typesinorder

import com.cyrolor.model.payment.PaymentType

import ic.base.annotations.Blocking
import ic.struct.list.List

val paymentTypesInOrder: List<PaymentType> @Blocking get() = getPaymentTypesInOrder()
