/*
 * Defines two string keys, each equal to its own constant name.
 */
@file:JvmName("PaymentResultKt")

package com.cyrolor.ui.checkout.activity.result.handler

const val PAYMENT_RESULT = "PAYMENT_RESULT"

const val PAYMENT_RESULT_ERROR_MESSAGE = "PAYMENT_RESULT_ERROR_MESSAGE"
