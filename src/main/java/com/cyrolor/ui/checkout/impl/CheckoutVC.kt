/*
 * Lists the calls a checkout view model makes on its screen: rendering field errors and
 * confirmation dialogs, starting payment, Google Pay and 3-D Secure flows, navigating to auth,
 * outlet selection and comments, and supplying analytics screen identifiers. It extends
 * BaseProductVM.VC and CheckoutViewController, so an implementer must provide both sets too.
 */
package com.cyrolor.ui.checkout.impl

import com.google.android.gms.wallet.PaymentDataRequest
import com.cyrolor.base.BaseProductVM
import com.cyrolor.data.firebase.models.PolicyConfig
import com.cyrolor.data.model.checkout.payments.PaymentParams
import com.cyrolor.data.model.checkout.payments.SecuredPaymentsParams
import com.cyrolor.model.outlet.Outlet
import com.cyrolor.ui.checkout.CheckoutViewController
import com.cyrolor.ui.checkout.data.ErrorField
import com.cyrolor.ui.checkout.data.Fishka
import com.cyrolor.util.AnalyticsManager

interface CheckoutVC : BaseProductVM.VC, CheckoutViewController {
    fun renderFieldError(field: ErrorField)
    fun showVisaCardWarning()
    fun processPayment(params: PaymentParams)
    /**
     * dateAndTime pairs a date string with an optional second string, and the whole pair may be
     * null.
     */
    fun onCreateOrderSuccess(outlet: Outlet, dateAndTime: Pair<String, String?>?, fillQuestionnaireButtonText: String?)
    fun goToCreateOutletOrGoBack()
    fun goToAuth()
    fun logoutAndGoToAuth()
    fun goToSelectOutlet()
    fun proceedGPayPayment(paymentRequest: PaymentDataRequest)
    fun on3DsRequiredDuringPayment(params: SecuredPaymentsParams)
    fun setDeliveryTime(dateAndTime: Pair<String, String?>?, isError: Boolean)
    /**
     * Callers may omit isPickup, which is then false.
     */
    fun openSelectDateTimePopup(isPickup: Boolean = false)
    fun goToComments()
    fun scrollPaymentMethodsToStart()
    fun showOfferConfirmationDialog(offer: PolicyConfig.Checkout.Offer)
    fun showGdprPolicyConfirmationDialog(checkoutPolicyConfig: PolicyConfig.Checkout.Policy, isAlreadyAccepted: Boolean)
    fun onExceededGreenTorbaBuyCount(maxCount: Int, alreadyBuy: Int)
    fun onExceededGreenTorbaExchangeCount(alreadyBuy: Int)
    fun selectFishkaBonusCount(fishka: Fishka)
    fun provideAnalyticsScreenType(): AnalyticsManager.ScreenType
    fun provideAnalyticsScreen(): AnalyticsManager.Screen2
}
