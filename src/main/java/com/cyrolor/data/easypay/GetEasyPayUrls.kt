/*
 * Exposes the three EasyPay redirect URLs through plain getter functions.
 */
package com.cyrolor.data.easypay

fun getEasyPaySuccessUrl(): String = easyPaySuccessUrl

fun getEasyPayFailedUrl(): String = easyPayFailedUrl

fun getEasyPayBackUrl(): String = easyPayBackUrl
