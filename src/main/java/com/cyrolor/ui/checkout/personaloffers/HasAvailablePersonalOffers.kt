/*
 * Reports whether any personal offer in the package-level personalOffers adds a product whose
 * productId matches the id of one of the controller's allProducts. It is false when either list is
 * null or when nothing matches.
 */
package com.cyrolor.ui.checkout.personaloffers

import com.cyrolor.model.personaloffers.PersonalOffer
import com.cyrolor.ui.checkout.CheckoutViewController

import ic.funs.effector.find.atLeastOneExt

internal val CheckoutViewController.hasAvailablePersonalOffers: Boolean get() {
  val allProducts = this.allProducts ?: return false
  return personalOffers
    ?.atLeastOneExt { offer: PersonalOffer ->
      offer.addedProducts.atLeastOneExt { addedProduct ->
        allProducts.atLeastOneExt {
          it.id == addedProduct.productId
        }
      }
    }
    ?: false
}
