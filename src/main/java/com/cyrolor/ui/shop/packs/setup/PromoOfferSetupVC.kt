/*
 * Extends BaseProductVM.VC with a callback that receives a loaded Offer and another that goes
 * back.
 */
package com.cyrolor.ui.shop.packs.setup

import com.cyrolor.base.BaseProductVM
import com.cyrolor.model.offers.Offer

interface PromoOfferSetupVC: BaseProductVM.VC {
    fun onOfferLoaded(offer: Offer)
    fun goBack()
}
