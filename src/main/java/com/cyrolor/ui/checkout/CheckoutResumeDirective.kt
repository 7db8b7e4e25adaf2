/*
 * A sealed set of four singleton objects without data, so a when over them can be exhaustive.
 */
package com.cyrolor.ui.checkout

sealed class CheckoutResumeDirective {
    object DoNothing : CheckoutResumeDirective()
    object UpdateAll : CheckoutResumeDirective()
    object UpdateCommentsValues : CheckoutResumeDirective()
    object UpdatePersonalOffers : CheckoutResumeDirective()
}
