/*
 * Holds main-screen settings read from Firebase Realtime Database, with each database key mapped
 * to its property by @PropertyName. The scroll, referral and faq fields are nested objects that
 * are filled in from their own classes' fields.
 */
package com.cyrolor.data.firebase.models

import com.google.firebase.database.PropertyName
import com.cyrolor.data.firebase.models.referral.Referral

/**
 * Every parameter defaults to null, so Kotlin generates the no-arg constructor that the
 * deserializer needs, and any key absent from the database stays null.
 */
data class MainScreensSettings(
    @PropertyName("checkoutVisaImage") val checkoutVisaImage: LocalizeModel? = null,
    @PropertyName("shopPackagesImage") val shopPackagesImage: LocalizeModel? = null,
    @PropertyName("ordersBannersScroll") val ordersBannersScroll: Boolean? = null,
    @PropertyName("recommendedProductsSequence") val recommendedProductsSequence: List<String>? = null,
    @PropertyName("catalogProductsSequence") val catalogProductsSequence: List<String>? = null,
    @PropertyName("scroll") val scroll: ScrollSettings? = null,
    @PropertyName("referral") val referral: Referral? = null,
    @PropertyName("faq") val faq: List<Faq>? = null,
    @PropertyName("checkoutDeliveryInfoText") val checkoutDeliveryInfoText: LocalizeModel? = null,
)
