/*
 * Compile-time boolean switches, each currently set to true.
 */
package com.cyrolor.features

const val isCartOfferEnabled = true
const val isMultiplePackagesEnabled = true
const val isNewPromoEnabled = true
const val isQuestionnaireOnCheckoutEnabled = true
