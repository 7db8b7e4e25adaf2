/*
 * Declares the callbacks that a main screen view adds on top of ViewCallback. These cover showing
 * policy and rating dialogs, and opening products, shop, checkout, offers, profile, inbox and web
 * pages. They also cover showing and hiding waiting indicators and presenting referral screens.
 * Only signatures are declared, so any call order or shared state is left to the implementing
 * class.
 */
package com.cyrolor.ui.main

import com.cyrolor.base.ViewCallback
import com.cyrolor.data.firebase.models.PolicyConfig
import com.cyrolor.data.firebase.models.SpecialOffer
import com.cyrolor.data.firebase.models.referral.ReferralInfo
import com.cyrolor.model.notif.Notification
import com.cyrolor.ui.shop.packs.adapter.PackDH

interface MainVC: ViewCallback {

    /**
     * TaskFinishWaiter calls this with isAlreadyAccepted set to false after it reports its task
     * finished.
     */
    fun showGdprPolicyInfo(config: PolicyConfig, isAlreadyAccepted: Boolean)

    fun showEvaluateOrderDialog(orderId: String)

    fun onEvaluateOrderComplete(rating: Int)

    fun openNotification(notification: Notification)

    fun openProductDetails(productId: String)

    fun openCheckout()

    fun openLoyalty()

    fun openCards()

    /**
     * categoryId is nullable, so a caller can open the shop without choosing a category.
     */
    fun openShop(categoryId: String?)

    fun openPromoOffer(promoOffer: PackDH.PromotionalOfferDH)

    fun openComboPack(offerId: String)

    fun openWeb(url: String)

    fun openSpecialOfferDetails(specialOffer: SpecialOffer)

    fun openProfile()

    fun openInbox()

    fun showWaiting(key: Any)

    fun hideWaiting(key: Any)

    fun showReferralNewUserScreen(code: String)

    fun showReferralActiveUserScreen(code: String)

    fun showReferralInactiveUserScreen()

    fun showReferralBottomSheetIfNeeded(info: ReferralInfo?)

    fun showGreenTorbaScreen()

}
