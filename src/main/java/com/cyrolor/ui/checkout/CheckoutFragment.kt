/*
 * Runs the checkout screen. It binds the layout to CheckoutVM, sends every click and toggle to the
 * view model, and redraws each block when the view model's LiveData or flows emit. The view model
 * calls back through the CheckoutVC methods it receives in setViewCallback(this): field errors,
 * the order-success flow, and the start of a payment. Payments go out as ecomsdk card or token
 * intents, Google Pay, or a WebActivity page, and each result comes back to a view-model
 * completion call. Static companion fields expose the current instance and the submit button to
 * other code, and a shared dialogs list lets onResume close every tracked dialog at once.
 */
package com.cyrolor.ui.checkout

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.ColorRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import com.google.android.material.switchmaterial.SwitchMaterial
import com.cyrolor.Constants
import com.cyrolor.R
import com.cyrolor.base.MessageStyle
import com.cyrolor.base.VMFragment
import com.cyrolor.common.selectdatetime.ui.openSelectDateTimePopup
import com.cyrolor.data.db.entity.ReferralState
import com.cyrolor.data.db.entity.promotion.SetInPromotionOffer
import com.cyrolor.data.firebase.models.PolicyConfig
import com.cyrolor.data.model.checkout.payments.PaymentParams
import com.cyrolor.data.model.checkout.payments.SecuredPaymentsParams
import com.cyrolor.databinding.FragmentCheckoutBinding
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.io.analytics.events.cart.trackAddToCart
import com.cyrolor.io.analytics.events.cart.trackRemoveFromCart
import com.cyrolor.io.analytics.events.trackBeginCheckout
import com.cyrolor.io.checkout.getOrderItems
import com.cyrolor.model.checkout.comments.Comment
import com.cyrolor.model.outlet.Outlet
import com.cyrolor.model.payment.PaymentType
import com.cyrolor.model.personaloffers.PersonalOffer
import com.cyrolor.model.product.Product
import com.cyrolor.ui.checkout.activity.WebActivity
import com.cyrolor.ui.checkout.activity.result.handler.PaymentResult
import com.cyrolor.ui.checkout.cart.updateCartBlock
import com.cyrolor.ui.checkout.comments.CommentState
import com.cyrolor.ui.checkout.comments.CommentsAdapter
import com.cyrolor.ui.checkout.cost.updateBaseCost
import com.cyrolor.ui.checkout.cost.updateDiscount
import com.cyrolor.ui.checkout.cost.updateTotalCost
import com.cyrolor.ui.checkout.data.ErrorField
import com.cyrolor.ui.checkout.data.FieldState
import com.cyrolor.ui.checkout.data.Fishka
import com.cyrolor.ui.checkout.data.GreenTorba
import com.cyrolor.ui.checkout.data.Referral
import com.cyrolor.ui.checkout.dialog.ConfirmOfferDialog
import com.cyrolor.ui.checkout.dialog.SelectFishkaBonusDialog
import com.cyrolor.ui.checkout.dialog.SelectReferralBonusDialog
import com.cyrolor.ui.checkout.impl.CheckoutVC
import com.cyrolor.ui.checkout.impl.CheckoutVM
import com.cyrolor.ui.checkout.impl.notifyResume
import com.cyrolor.ui.checkout.impl.preloadToCache
import com.cyrolor.ui.checkout.packaging.initPackagingBlock
import com.cyrolor.ui.checkout.packaging.updatePackagingBlock
import com.cyrolor.ui.checkout.payments.adapter.PaymentMethodsAdapter
import com.cyrolor.ui.checkout.popups.createoutletorgoback.CreateOutletOrGoBackPopup
import com.cyrolor.ui.checkout.promocode.initPromoBlock
import com.cyrolor.ui.checkout.promocode.onResumePromoBlock
import com.cyrolor.ui.checkout.promocode.updatePromoBlock
import com.cyrolor.ui.checkout.state.CheckoutPersonalOfferProductState
import com.cyrolor.ui.checkout.view.SubmitButton
import com.cyrolor.ui.checkout.view.impl.implShowEnterEmailPopup
import com.cyrolor.ui.checkout.view.personaloffers.PersonalOffersBlock
import com.cyrolor.ui.common.colors.pribeTorBlue
import com.cyrolor.ui.common.colors.pribeTorLightGray
import com.cyrolor.ui.common.logoutAndGoToAuth
import com.cyrolor.ui.common.toast.ToastStyle
import com.cyrolor.ui.common.toast.showErrorToast
import com.cyrolor.ui.common.toast.showPribeTorToast
import com.cyrolor.ui.common.view.ButtonState
import com.cyrolor.ui.flows.editoutlet.startCreateOutletActivityForResult
import com.cyrolor.ui.home.AddressBottomSheetDialog
import com.cyrolor.ui.info.startCollateralBottlesActivity
import com.cyrolor.ui.init.auth.startAuthActivityForResult
import com.cyrolor.ui.personaloffers.PersonalOffersType
import com.cyrolor.ui.personaloffers.startPersonalOffersActivity
import com.cyrolor.ui.shop.packs.adapter.PackDH
import com.cyrolor.ui.shop.packs.pack.PackPopup
import com.cyrolor.ui.shop.product.ProductDetailsBottomSheet
import com.cyrolor.ui.shop.products.adapter.ProductsAdapter
import com.cyrolor.ui.shop.products.adapter.dh.ProductDH
import com.cyrolor.ui.showPickupInfoDialog
import com.cyrolor.util.AnalyticsManager
import com.cyrolor.util.addAdapter
import com.cyrolor.util.addHorizontalLayoutManager
import com.cyrolor.util.addLinearSnapHelper
import com.cyrolor.util.addPageSnapHelper
import com.cyrolor.util.appLocale
import com.cyrolor.util.attachPageIndicator
import com.cyrolor.util.disableMoveSwich
import com.cyrolor.util.dismissDialogFragment
import com.cyrolor.util.dpToPx
import com.cyrolor.util.formatDate
import com.cyrolor.util.getLocalized
import com.cyrolor.util.getMpiActionRequestHtmlPostData
import com.cyrolor.util.gone
import com.cyrolor.util.isNew
import com.cyrolor.util.observe
import com.cyrolor.util.observeNullable
import com.cyrolor.util.setCheckChangeListener
import com.cyrolor.util.setClick
import com.cyrolor.util.setDrawableStart
import com.cyrolor.util.show
import com.cyrolor.util.showOnTextView
import com.cyrolor.util.singleList
import com.cyrolor.util.slideDown
import com.cyrolor.util.slideUp
import com.cyrolor.util.smoothScrollTo
import com.cyrolor.util.withCurrency
import com.velvetec.ecomsdk.data.contract_params.CardPaymentContractParams
import com.velvetec.ecomsdk.data.contract_params.TokenPaymentContractParams
import com.velvetec.ecomsdk.ui.card.CardPaymentContract
import com.velvetec.ecomsdk.ui.token.payment.TokenPaymentContract
import ic.android.storage.res.getResColorArgb
import ic.android.storage.res.getResString
import ic.android.ui.activity.ext.asWindowScope
import ic.android.ui.activity.ext.keyboard.hideKeyboard
import ic.android.ui.view.group.ext.setSingleChildView
import ic.android.ui.view.image.ext.setTintColor
import ic.design.task.Task
import ic.gui.view.View
import ic.gui.view.ext.update
import ic.gui.window.scope.ext.openPopup
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.parallel.annotations.UiThread
import ic.struct.list.List
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import ic.util.time.Time
import java.math.BigDecimal
import java.text.SimpleDateFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pribetor.catalog.ui.common.changecount.ChangeCountPopup
import pribetor.outlets.model.ext.address
import org.json.JSONException
import org.json.JSONObject
import org.koin.android.ext.android.inject

/**
 * The class is the products adapter's listener, the comments adapter's callback, and the
 * CheckoutVC the view model calls back into. CheckoutViewController supplies the personal-offer,
 * promo-code and product lists that the extension blocks read.
 */
class CheckoutFragment : VMFragment<CheckoutVM, FragmentCheckoutBinding>(FragmentCheckoutBinding::inflate),
    ProductsAdapter.ItemClickListener, CheckoutVC, CommentsAdapter.Callback, CheckoutViewController {

  var loadPromoOfferTask: Cancelable? = null

  var loadPersonalOffersTask: Cancelable? = null

  var loadPopupTextsTask: Task? = null

  /**
   * The view model is scoped to this fragment, so it survives view recreation. It is also handed
   * to the host activity when that host is a CheckoutActivity, and onDestroy clears that reference
   * again.
   */
  override fun initViewModel(): CheckoutVM {
    val vm = ViewModelProviders.of(this).get(CheckoutVM::class.java)
    (activity as? CheckoutActivity)?.checkoutVm = vm
    return vm
  }

  /**
   * Needs onViewCreated to have assigned personalOffersBlock first, because the field is lateinit
   * and reading it earlier throws.
   */
  override fun updatePersonalOffersView() {
    personalOffersBlock.update()
  }

  /**
   * Closes the whole host activity rather than popping a navigation destination.
   */
  override fun goBack() {
    requireActivity().finish()
  }

  /**
   * Koin supplies this lazily on first use. renderFishka reads the saved address from it, and the
   * pickup info dialog receives it.
   */
  private val prefs: PribeTorPrefs by inject()

  /**
   * Cart carousel adapter in the CHECKOUT style, with this fragment handling every item event.
   */
  val productsAdapter by lazy { ProductsAdapter(this, ProductsAdapter.Style.CHECKOUT, false) }

  private val contactlessDeliveryAdapter: CommentsAdapter by lazy { CommentsAdapter(this) }

  /**
   * The collateral-bottles row forwards only add and minus to the fragment's cart handlers.
   * Details, manual count and promo-offer events do nothing here.
   */
  private val collateralBottlesItemClickListener = object : ProductsAdapter.ItemClickListener {
    override fun onClickProduct(product: ProductDH) {}
    override fun onClickAddToCart(product: ProductDH) {
      this@CheckoutFragment.onClickAddToCart(product)
    }
    override fun onClickAddToCart(promoOffer: PackDH.PromotionalOfferDH) {}
    override fun onClickPromotionalOffer(promoOffer: PackDH.PromotionalOfferDH, set: SetInPromotionOffer) {}
    override fun onClickChangeCountManually(product: ProductDH) {}
    override fun onClickMinusFromCart(product: ProductDH) {
      this@CheckoutFragment.onClickMinusFromCart(product)
    }
    override fun onClickMinusFromCart(promoOffer: PackDH.PromotionalOfferDH) {}
  }
  private val collateralBottlesAdapter by lazy { ProductsAdapter(
    collateralBottlesItemClickListener, ProductsAdapter.Style.HORIZONTAL, false
  ) }

  /**
   * When a chosen card needs migration, the choice is applied only after the user acknowledges the
   * alert. The alert can't be cancelled and its only button applies the selection, so the card is
   * always selected in the end.
   */
  private val paymentMethodsAdapter by lazy {
    PaymentMethodsAdapter {
      if (it.card?.isMigrationRequired == true) {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.Attention)
            .setMessage(getString(R.string.Checkout_Card_must_update))
            .setPositiveButton(android.R.string.ok) { _, _ ->
              viewModel.setSelectedPaymentMethod(it)
            }
            .setCancelable(false)
            .show()
      } else {
        viewModel.setSelectedPaymentMethod(it)
      }
    }
  }

  /**
   * Built lazily because requireActivity is not available when the fragment is constructed. It is
   * fixed to the production wallet environment.
   */
  private val paymentsClient by lazy {
    Wallet.getPaymentsClient(
        requireActivity(),
        Wallet.WalletOptions.Builder().setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION).build()
    )
  }

  /**
   * Dialogs that closeAllDialogs dismisses together. Each entry is added where the dialog is shown
   * and removed by that dialog's dismiss listener. Dialogs that are never added here stay open
   * when the list is cleared.
   */
  private val dialogs = mutableListOf<Dialog>()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Runs once per fragment instance, before any view exists.
    preloadToCache()
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): android.view.View {
    // Set on every view creation and reset to null in onDestroyView, so the static reference is
    // non-null only while this fragment has a view.
    instance = this
    return super.onCreateView(inflater, container, savedInstanceState)
  }

  /**
   * The SubmitButton lambdas read these three fields each time it redraws. A change to them shows
   * only after submitButton?.update(), which renderConfirmOrderButtonStyle calls.
   */
  private var submitButtonText: String = getResString(R.string.CheckOut_pay)
  private var isGooglePay = false
  private var submitButtonState: ButtonState = ButtonState.Active

  /**
   * Both contracts are used only to build intents. Their results arrive in onActivityResult under
   * the RC_VELVETEC_* request codes.
   */
  private val cardPaymentContract = CardPaymentContract()
  private val tokenPaymentParams = TokenPaymentContract()

  /**
   * The order number waiting for the REQUEST_ADD_NEW_CARD result. It is kept across process
   * recreation through KEY_NEW_CARD_ORDER_NUMBER.
   */
  var newCardOrderNumber: String? = null

  override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val activity = requireActivity()

    if (savedInstanceState != null) {
      if (savedInstanceState.containsKey(KEY_NEW_CARD_ORDER_NUMBER)) {
        newCardOrderNumber = savedInstanceState.getString(KEY_NEW_CARD_ORDER_NUMBER, null)
      }
    }

    // Registered here, before the fragment reaches STARTED, as the AndroidX result API requires.
    // Only result code 412 is handled. Within it, a missing PAYMENT_RESULT extra stops loading and
    // warns the user. Any other result code is ignored by this callback.
    webActivityResultContent = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){
      if (it.resultCode == 412) {
        when (it.data?.getSerializableExtra("PAYMENT_RESULT")) {
          PaymentResult.SUCCESS -> viewModel.completeCardOrder()
          PaymentResult.FAILED -> viewModel.completePaymentWithError(it.data?.getStringExtra("PAYMENT_RESULT_ERROR_MESSAGE"))
          PaymentResult.BACK -> viewModel.stopLoading()
          null -> {
            viewModel.stopLoading()
            renderMessage(getResString(R.string.Сheckout_payment_error), MessageStyle.TOAST_WARNING)
          }
        }

      }
    }

    // The view model is told not to refresh before the promo-code screen opens, as before the
    // other exits to another screen in this class.
    binding.promoCodeButton.setOnClickListener {
      viewModel.preventRefreshing()
      AddPromoClickListener(requireActivity(), this).onClick(it)
    }

    // The change button and the back button do the same thing: tag the next screen view as closed
    // by button, then run the activity's back handling.
    binding.changeButton.setOnClickListener {
      AnalyticsManager.setNextScreenViewViewType(AnalyticsManager.ViewType.CLOSE_BUTTON)
      activity.onBackPressed()
    }
    binding.backButton.setOnClickListener {
      AnalyticsManager.setNextScreenViewViewType(AnalyticsManager.ViewType.CLOSE_BUTTON)
      activity.onBackPressed()
    }

    // Attached to the fragment lifecycle, not the view lifecycle, so the view model keeps
    // receiving events across view recreation.
    lifecycle.addObserver(viewModel)

    // From here on the view model can call this fragment's CheckoutVC methods, for example
    // renderFieldError or processPayment.
    viewModel.setViewCallback(this)

    // disableMoveSwich is applied to the five switches whose checked state the code below sets.
    listOf(
        binding.scContactlessDelivery,
        binding.scBuyCollateralBottles,
        binding.scGreenTorbaEnable,
        binding.scFishkaUseBalance,
        binding.scReferralUseBalance
    ).forEach(SwitchMaterial::disableMoveSwich)

    binding.rvContactlessDelivery addAdapter contactlessDeliveryAdapter
    binding.rvCollateralBottles addAdapter collateralBottlesAdapter

    // Both pickup actions are collected only while RESUMED. repeatOnLifecycle cancels them on
    // pause and starts them again on each resume.
    setupPickupState()
    setupPickupLayout()

    binding.btnEditAddress.setClick {
      viewModel.preventRefreshing()
      // The current outlet goes to the edit screen as its argument.
      navigate(CheckoutFragmentDirections.toAddAddressFragment(viewModel.outlet))
    }

    binding.btnAddress.setClick {
      viewModel.preventRefreshing()
      AnalyticsManager.trackClickOnOrderAddressChange()
      navigate(CheckoutFragmentDirections.toAddressFragment(true))
    }

    binding.deliveryTimeButton.setClick {
      viewModel.onClickSelectDateAndTime()
    }
    binding.btnComment.setClick {
      AnalyticsManager.trackClickOnOrderCommentChange()
      goToComments()
    }
    binding.btnContactlessDelivery.setClick(0L) {
      viewModel.toggleContactlessDelivery()
    }
    binding.btnBuyCollateralBottles.setClick(0L) {
      AnalyticsManager.trackClickOnOrderCollateral()
      viewModel.toggleCollateralBottles()
    }
    // Goes through a confirmation step before subscribing, and checkConfirmGreenTorbaSubscribe
    // re-syncs the switch if the user declines.
    binding.scGreenTorbaEnable.setClick {
      checkConfirmGreenTorbaSubscribe()
    }
    binding.btnExchangeEnable.setClick {
      viewModel.toggleTorbaExchange()
    }
    binding.btnBuyEnable.setClick {
      viewModel.toggleTorbaBuy()
    }
    binding.btnDetailsOfGreenTorba.setClick {
      viewModel.preventRefreshing()
      navigate(CheckoutFragmentDirections.toTorbaFragment())
    }
    binding.btnDecrementExchangeCount.setOnClickListener {
      viewModel.decrementExchangeCount()
    }
    binding.btnIncrementExchangeCount.setOnClickListener {
      viewModel.incrementExchangeCount()
    }
    binding.btnDecrementBuyCount.setOnClickListener {
      viewModel.decrementBuyCount()
    }
    binding.btnIncrementBuyCount.setOnClickListener {
      viewModel.incrementBuyCount()
    }
    binding.btnRegisterFishka.setClick {
      navigate(CheckoutFragmentDirections.toFishkaRegistration())
    }
    // Fishka and referral balances are mutually exclusive. Turning Fishka on unchecks the referral
    // switch, and disableFishkaSwitchIfReferralIsActive does the reverse.
    binding.scFishkaUseBalance.setCheckChangeListener { isChecked ->
      viewModel.onToggleUseFishkaBalanceState(isChecked)
      disableReferralSwitchIfFishkaChecked(isChecked)
    }

    binding.pickupAdditionalInfoTextView.setOnClickListener { openPickupAdditionalInfoDialog() }


    // Hides the informer only if it is visible, so no slide animation plays on a view that is
    // already hidden.
    toggleRlInformer(false)

    binding.ivCloseInformer.setOnClickListener {
      toggleRlInformer(false)
      // Kept on the view model, which outlives this view.
      viewModel.informerClosedByUser = true
    }
    binding.ivCloseWarning.setOnClickListener {
      toggleRlVisaCardWarning(false)
    }

    // Page snapping plus the page indicator show one cart page at a time. Item animators are
    // switched off so count changes redraw in place.
    binding.run {
      rvProducts.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
      (rvProducts.addPageSnapHelper() addAdapter productsAdapter).attachPageIndicator(cartPageIndicator).itemAnimator = null
      rvProducts.itemAnimator = null
      updateCartBlock()
      rvPaymentTypes.addHorizontalLayoutManager().addLinearSnapHelper() addAdapter paymentMethodsAdapter
      rvPaymentTypes.itemAnimator = null
    }
    viewModel.fullScreenProgressLiveData observe {
      // Posted to the root view, so the progress state is applied on a later main-thread pass, not
      // inside the observer call.
      binding.root.post {
        setFullScreenProgress(it)
      }
    }

    // The current outlet is drawn at once, and the listener then redraws on each change. When the
    // new outlet is null or a city (for example isCity = true gives null from takeIf), the saved
    // card list is refreshed. onDestroyView cancels the listener task.
    renderAddress(viewModel.outlet)
    listenOnOutletChangedTask = viewModel.listenOnOutletChanged {
      renderAddress(it)
      if (it?.takeIf { !it.isCity } == null) {
        viewModel.refreshCardList()
      }
    }

    // A null value draws the date placeholder in the non-error style.
    viewModel.deliveryDateTimeLiveData observeNullable { setDeliveryTime(it, false) }

    viewModel.commentsSummaryLiveData observe { renderCommentsSummary(it) }

    viewModel.contactlessDeliveryCommentsStatesLiveData observe { renderContactlessDeliveryComments(it) }

    viewModel.deliveryLiveData observeNullable { renderDelivery(it) }

    viewModel.contactlessDeliveryEnableLiveData observe { renderContactlessDeliveryEnable(it) }

    viewModel.collateralBottlesLiveData observeNullable { renderCollateralBottles(it) }

    // The base cost follows the order price. Discount and total follow the total price, and the
    // referral observer below also redraws the total.
    viewModel.orderPriceLivaData observe { updateBaseCost() }

    viewModel.totalPriceLiveData observe {
      updateDiscount()
      updateTotalCost()
    }

    viewModel.paymentMethodsLiveData observe { paymentMethodsAdapter.submitList(it) }

    viewModel.selectedPaymentTypeLiveData observeNullable { renderConfirmOrderButtonStyle(it) }

    viewModel.greenTorbaLiveData observeNullable { renderGreenTorba(it) }

    viewModel.fishkaLiveData observeNullable { renderFishka(it) }

    viewModel.fishkaProgressLiveData observe { renderFishkaProgress(it) }

    // Tapping the link opens it in WebActivity. When the link resolves to null, nothing opens.
    viewModel.policyOfferLiveData observe { offer ->
      offer.showOnTextView(binding.tvPolicyOffer) {
        viewModel.preventRefreshing()
        WebActivity.startActivity(requireActivity(), it ?: return@showOnTextView, offer.linkTitle?.getLocalized())
      }
    }

    viewModel.additionalInfoLiveData observe {
      binding.tvInfoText.text = it
    }

    // Referral state decides which of the three container layouts is bound.
    viewModel.referralLiveData observe(::bindReferralContainer)

    viewModel.referralPointsLiveData observe(::disableReferralSwitchAvailableRefPointsFromServerIsZero)

    // Points chosen to spend change the displayed amounts and the total together.
    viewModel.referralPointsToUseLiveData observeNullable {
      bindReferralPointsView(it)
      updateTotalCost()
    }

    // With no email yet the row shows a prompt and a grey icon. A saved email is shown with a blue
    // icon.
    viewModel.emailLiveData observe {
      if (it == null) {
        binding.receiptEmailTextView.text = getResString(R.string.enterEmail)
        binding.receiptEmailIconView.setTintColor(getResColorArgb(R.color.pribeTorLightGray))
      } else {
        binding.receiptEmailTextView.text = it
        binding.receiptEmailIconView.setTintColor(getResColorArgb(R.color.pribeTorBlue))
      }
    }
    binding.receiptEmailButton.setOnClickListener {
      implShowEnterEmailPopup(viewModel.emailLiveData.value)
    }



    // The lateinit personalOffersBlock is assigned here, which is why updatePersonalOffersView
    // must wait until this point.
    binding.personalOffersBlock.setSingleChildView {
      this@CheckoutFragment.PersonalOffersBlock().also {
        personalOffersBlock = it
      }
    }

    updatePersonalOffersView()
    // Fires on every view creation, including when the view is recreated.
    trackBeginCheckout()

    binding.collateralBottlesInfoButton.setOnClickListener{(activity as Context).startCollateralBottlesActivity()}

    // The button is kept in the static submitButton so code outside the fragment can call
    // update(). onDestroy clears it.
    binding.submitButtonContainer.setSingleChildView {
      SubmitButton(
          isGooglePay = { isGooglePay },
          getText = { submitButtonText },
          getState = { submitButtonState },
          getTimerText = { submitButtonTimerText },
          onClick = { confirmOrder() }
      ).also {
        submitButton = it
      }
    }

    // Each block's init runs before its first update.
    initPackagingBlock()
    updatePackagingBlock(viewModel.packagingState)

    initPromoBlock()
    updatePromoBlock()

  }

  override fun onResume() {
    super.onResume()
    // Any directive other than DoNothing, such as the one goToComments sets, closes all tracked
    // dialogs and the date popup when the screen comes back.
    if (viewModel.resumeDirective != CheckoutResumeDirective.DoNothing) {
      closeAllDialogs()
    }
    viewModel.notifyResume()
    onResumePromoBlock()
  }

  override fun onPause() {
    super.onPause()
    viewModel.notifyPause()
  }

  private fun setupPickupLayout() {
    viewLifecycleOwner.lifecycleScope.launch {
      viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        PickupLayoutAction(this@CheckoutFragment).run()
      }
    }
  }

  private fun setupPickupState() {
    viewLifecycleOwner.lifecycleScope.launch {
      viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        PickupStateAction(this@CheckoutFragment).run()
      }
    }
  }

  /**
   * When the host is not a CheckoutActivity, the cast fails and the error is only logged.
   */
  private fun openPickupAdditionalInfoDialog() {
    val pickupInfo = viewModel.pickupInfo
    try {
      val activity = requireActivity() as CheckoutActivity
      activity.showPickupInfoDialog(prefs, pickupInfo) {
        logoutAndGoToAuth()
      }
    } catch (e: ClassCastException) {
      logUncaught(e)
    }
  }

  /**
   * Only forces the switch off when the server reports zero points. It never turns the switch on.
   */
  private fun disableReferralSwitchAvailableRefPointsFromServerIsZero(availablePoints: Int) {
    if (availablePoints == 0) {
      binding.scReferralUseBalance.isChecked = false
    }
  }

  /**
   * With the green bag enabled, an order needs buy or exchange chosen. For example, isEnable =
   * true with both false shows a message instead of creating the order. With the bag disabled, or
   * no bag data at all, the order goes ahead.
   */
  @UiThread
  private fun confirmOrder() {
    val greenTorba = viewModel.greenTorbaLiveData.value
    if (greenTorba?.isEnable == true) {
      when {
        greenTorba.isEnableBuy || greenTorba.isEnableExchange -> {
          viewModel.onClickCreateOrder()
        }
        else -> {
          this.renderMessage(R.string.Checkout_GreenTorba_Green_bag_is_not_selected)
        }
      }
    } else {
      viewModel.onClickCreateOrder()
    }
  }

  /**
   * Does nothing unless the fragment is at least RESUMED. The scroll to the first payment method
   * runs after a 400 ms delay.
   */
  override fun scrollPaymentMethodsToStart() {
    try {
      if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
        binding.rvPaymentTypes.postDelayed({
          try {
            binding.rvPaymentTypes.scrollToPosition(0)
          } catch (e: Exception) {

          }
        }, 400)
      }
    } catch (e: Exception) {
      logUncaught(e)
    }
  }

  /**
   * Unchecking Fishka leaves the referral switch as it is.
   */
  private fun disableReferralSwitchIfFishkaChecked(isChecked: Boolean) {
    if (isChecked) {
      binding.scReferralUseBalance.isChecked = isChecked.not()
    }
  }

  /**
   * A null referral or any other state leaves the container as it is.
   */
  private fun bindReferralContainer(referral: Referral?) {
    when (referral?.state) {
      ReferralState.NEW -> bindReferralContainerNew(referral)
      ReferralState.ENABLE -> bindReferralContainerEnabled(referral)
      ReferralState.INACTIVE -> bindReferralContainerDisabled(referral)
      else -> {}
    }
  }

  /**
   * For a new user the rules text is shown, and the balance and usage rows are hidden. The switch
   * is made invisible rather than gone, so it keeps its space in the layout.
   */
  private fun bindReferralContainerNew(referral: Referral?) {
    binding.referralClickable.setOnClickListener { showReferralNewUserFragment(referral) }

    binding.tvReferralBalance.gone()
    binding.tvReferralRules.show()
    binding.containerReferral.show()
    binding.tvReferralRules.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
    binding.scReferralUseBalance.isInvisible = true
    binding.wrpUseReferral.gone()
  }

  private fun showReferralNewUserFragment(referral: Referral?) {
    viewModel.preventRefreshing()
    navigate(CheckoutFragmentDirections.toReferralProgramNewUser(referral!!.balance.code))
  }

  /**
   * The switch is forced off when no points are chosen (null or 0). If an earlier bind already
   * installed the checked listener, these assignments trigger it.
   */
  private fun bindReferralContainerEnabled(referral: Referral?) {
    when {
      viewModel.referralPointsToUseLiveData.value == null -> binding.scReferralUseBalance.isChecked = false
      viewModel.referralPointsToUseLiveData.value == 0 -> binding.scReferralUseBalance.isChecked = false
      else -> {
      }
    }

    binding.referralClickable.setOnClickListener { showReferralActiveUserFragment(referral) }

    binding.containerReferral.show()
    binding.tvReferralRules.gone()
    binding.tvReferralBalance.show()
    binding.scReferralUseBalance.show()
    // The usage rows follow whatever checked state the switch has at this point.
    if (binding.scReferralUseBalance.isChecked) {
      binding.wrpUseReferral.show()
      binding.wrpReferralInTotal.show()
      binding.vReferralInTotalDivider.show()
    } else {
      binding.wrpUseReferral.gone()
      binding.wrpReferralInTotal.gone()
      binding.vReferralInTotalDivider.gone()
    }
    binding.tvReferralBalance.text =
        "${getString(R.string.Checkout_referral_program_available)} ${referral?.balance?.balance} ${
          getString(R.string.Referral_points)
        }"

    changeReferralSwitchVisibilityByBalance(referral)

    binding.wrpUseReferral.setOnClickListener {
      showUseReferralDialog(referral)
    }

    // When minimalAvailableBonuses is zero, checking the switch with a non-empty cart shows the
    // referral error, and the switch is reset off. Resetting calls this listener again with false,
    // which only clears the points and hides the row.
    binding.scReferralUseBalance.setOnCheckedChangeListener { _, isChecked ->
      if (viewModel.minimalAvailableBonuses != 0) {
        onToggleSwitchReferralUseBalance(isChecked, referral)
      } else {
        if (isProductsAreNotEmpty() && isChecked) {
          showReferralBalanceErrorIfNeeded(viewModel.minimalAvailableBonuses)
        }
        viewModel.resetReferralPointsToUseLiveData()
        binding.scReferralUseBalance.isChecked = false
        binding.wrpUseReferral.gone()
      }
    }
  }

  private fun showReferralActiveUserFragment(referral: Referral?) {
    viewModel.preventRefreshing()
    findNavController().navigate(CheckoutFragmentDirections.toReferralProgramActiveUser())
  }

  /**
   * The dialog's limit is the smaller of the referral balance and the server's usable points when
   * both are known. For example, balance 120 and points 80 give 80. If only the points are known
   * they are the limit, and otherwise it is 0, which also shows the error before the dialog opens.
   * Setting the switch to a value it already has does not fire its listener, so confirming while
   * it is on does not reopen the dialog. Cancelling unchecks it.
   */
  private fun showUseReferralDialog(referral: Referral?) {
    val initCount = if (viewModel.referralPointsLiveData.value != null && referral?.balance?.balance != null) {
      Integer.min(referral.balance.balance, viewModel.referralPointsLiveData.value!!)
    } else if (viewModel.referralPointsLiveData.value != null) {
      viewModel.referralPointsLiveData.value!!
    } else {
      0
    }
    showReferralBalanceErrorIfNeeded(initCount)
    SelectReferralBonusDialog.show(
        context = requireContext(),
        initBonusCount = 0,
        availableBalance = initCount,
        onDismissListener = { dialogs.remove(it) },
        onSelectBonusListener = {
          viewModel.setSelectedReferralBonus(it)
          binding.scReferralUseBalance.isChecked = true
        },
        onCancelListener = { binding.scReferralUseBalance.isChecked = false }
    ).also {
      dialogs.add(it)
    }
  }

  private fun showReferralBalanceErrorIfNeeded(initCount: Int) {
    if (initCount == 0) renderMessage(R.string.Checkout_referral_program_use_error)
  }

  /**
   * postValue applies the value on a later main-thread pass, so the observer redraws the points
   * after this method returns.
   */
  private fun onToggleSwitchReferralUseBalance(isChecked: Boolean, referral: Referral?) {
    when (isChecked) {
      true -> {
        viewModel.referralPointsToUseLiveData.postValue(referral?.pointsCanBeUsed)
        showUseReferralDialog(referral)
      }
      false -> viewModel.referralPointsToUseLiveData.postValue(null)
    }
    bindReferralContainerAccordingToSwitchState(isChecked)
  }

  /**
   * Icon, Fishka exclusivity and row visibility all follow the same checked state.
   */
  private fun bindReferralContainerAccordingToSwitchState(isChecked: Boolean) {
    changeReferralIconColorBySwitch(isChecked)
    disableFishkaSwitchIfReferralIsActive(isChecked)
    changeUseReferralPointsVisibilityBySwitchState(isChecked)
  }

  private fun changeReferralIconColorBySwitch(isChecked: Boolean) {
    binding.ivReferral.setImageResource(
        when (isChecked) {
          true -> R.drawable.ic_referal_blue

          false -> R.drawable.ic_referral_gray
        }
    )
  }

  /**
   * A balance of exactly 0 makes the switch invisible. A null balance or referral compares unequal
   * to 0, so the switch is shown.
   */
  private fun changeReferralSwitchVisibilityByBalance(referral: Referral?) {
    when (referral?.balance?.balance == 0) {
      true -> binding.scReferralUseBalance.isInvisible = true
      false -> binding.scReferralUseBalance.show()
    }
  }

  private fun changeUseReferralPointsVisibilityBySwitchState(isChecked: Boolean) {
    when (isChecked) {
      true -> {
        binding.wrpUseReferral.show()
        binding.wrpReferralInTotal.show()
        binding.vReferralInTotalDivider.show()
      }
      false -> {
        binding.wrpUseReferral.gone()
        binding.wrpReferralInTotal.gone()
        binding.vReferralInTotalDivider.gone()
      }
    }
  }

  private fun disableFishkaSwitchIfReferralIsActive(isChecked: Boolean) {
    if (isChecked) {
      binding.scFishkaUseBalance.isChecked = !isChecked
    }
  }

  private fun bindReferralContainerDisabled(referral: Referral?) {
    binding.containerReferral.gone()
  }

  /**
   * A null amount shows zero. For example, 50 shows "50" points and a "-50" currency deduction.
   */
  private fun bindReferralPointsView(referAmount: Int?) {
    when (referAmount != null) {
      true -> {
        binding.btnReferralUseBalance.text = "$referAmount ${getString(R.string.Referral_points)}"
        binding.tvWillCreditedReferral.text = "-$referAmount ${getString(R.string.uah)}"
      }
      false -> {
        binding.btnReferralUseBalance.text = "0 ${getString(R.string.Referral_points)}"
        binding.tvWillCreditedReferral.text = "0 ${getString(R.string.uah)}"
      }
    }
  }

  /**
   * City-level outlets count as no address and get the placeholder text with the disabled style.
   * Only a new outlet shows the edit button, and the address button's end padding widens to 44dp
   * to make room for it; otherwise the padding is 20dp.
   */
  private fun renderAddress(outlet: Outlet?) =
      (outlet?.takeIf { !it.isCity }).let { o ->
        binding.addressButtonTextView.text = o?.address ?: toStr(R.string.checkOut_address_delivery)
        binding.addressButtonTextView.setFieldState(if (o == null) FieldState.DISABLE else FieldState.DEFAULT)
        if (o == null) {
          binding.addressButtonIconView.setImageResource(R.drawable.ic_home_icon)
        } else {
          binding.addressButtonIconView.setImageResource(R.drawable.icon_home_blue)
        }
        if (o != null && o.isNew()) {
          binding.btnEditAddress.show()
          binding.btnAddress.apply { setPadding(paddingLeft, paddingTop, dpToPx(44), paddingBottom) }
        } else {
          binding.btnEditAddress.gone()
          binding.btnAddress.apply { setPadding(paddingLeft, paddingTop, dpToPx(20), paddingBottom) }
        }
      }

  /**
   * Every non-null compound drawable is tinted with SRC_IN, so its shape keeps but its colour is
   * replaced.
   */
  private fun AppCompatTextView.setImageTint(@ColorRes tintColorRes: Int) {
    compoundDrawables.filterNotNull().forEach {
      it.colorFilter = PorterDuffColorFilter(
          ContextCompat.getColor(requireContext(), tintColorRes),
          PorterDuff.Mode.SRC_IN
      )
    }
  }

  /**
   * The first value is a dd.MM.yyyy date, rewritten as a capitalised "EE, dd MMMM" label. A second
   * value such as "10:00 - 12:00" is split on " - " and appended as from 10:00 to 12:00. Colours:
   * red for an error even with a date set, light grey for no date, and dark text with a blue icon
   * otherwise.
   */
  override fun setDeliveryTime(dateAndTime: Pair<String, String?>?, isError: Boolean) {
    if (dateAndTime == null) {
      binding.deliveryTimeTextView.text = toStr(R.string.checkOut_date)
    } else {
      val time = dateAndTime.second?.split(" - ")
      binding.deliveryTimeTextView.text = if (!time.isNullOrEmpty()) {
        "${dateAndTime.first.formatDate("dd.MM.yyyy", "EE, dd MMMM").capitalize(appLocale)}, ${toStr(R.string.checkOut_time_from)} ${time[0]} ${toStr(R.string.checkOut_time_to)} ${time[1]}"
      } else {
        dateAndTime.first.formatDate("dd.MM.yyyy", "EE, dd MMMM").capitalize(appLocale)
      }
    }
    if (isError) {
      binding.deliveryTimeTextView.setTextColor(getResColorArgb(R.color.pribeTorRed))
      binding.deliveryTimeIconView.setTintColor(getResColorArgb(R.color.pribeTorRed))
    } else if (dateAndTime == null) {
      binding.deliveryTimeTextView.setTextColor(getResColorArgb(R.color.lightGrey))
      binding.deliveryTimeIconView.setTintColor(getResColorArgb(R.color.lightGrey))
    } else {
      binding.deliveryTimeTextView.setTextColor(getResColorArgb(R.color.dark))
      binding.deliveryTimeIconView.setTintColor(getResColorArgb(R.color.pribeTorBlue))
    }
  }

  /**
   * An empty summary shows the no-comment text with grey icons and the disabled style.
   */
  private fun renderCommentsSummary(summary: String) {
    if (summary.isEmpty()) {
      binding.btnComment.setText(R.string.checkOut_without_comment)
      binding.btnComment.setImageTint(R.color.lightGrey)
      binding.btnComment.setFieldState(FieldState.DISABLE)
    } else {
      binding.btnComment.text = summary
      binding.btnComment.setImageTint(R.color.clearBlue)
      binding.btnComment.setFieldState(FieldState.DEFAULT)
    }
  }

  /**
   * An empty list hides the whole section. Otherwise a fresh mutable copy is submitted to the
   * adapter.
   */
  private fun renderContactlessDeliveryComments(comments: kotlin.collections.List<CommentState>) {
    if (comments.isEmpty()) {
      binding.llContactlessDelivery.gone()
    } else {
      binding.llContactlessDelivery.show()
      contactlessDeliveryAdapter.submitList(comments.toMutableList())
    }
  }

  /**
   * With no delivery product the price shows zero in the local currency.
   */
  private fun renderDelivery(delivery: ProductDH?) {
    binding.tvDeliveryPrice.text = (delivery?.price ?: BigDecimal.ZERO).withCurrency(requireContext())
    showInformerIfNeeded(delivery)
  }

  /**
   * Launched in the view lifecycle scope, so the informer check is cancelled when the view is
   * destroyed.
   */
  private fun showInformerIfNeeded(delivery: ProductDH?) {
    viewLifecycleOwner.lifecycleScope.launch {
      InformerAction(delivery, this@CheckoutFragment).run()
    }
  }

  private fun renderContactlessDeliveryEnable(contactlessDeliveryEnable: Boolean) {
    binding.run {
      scContactlessDelivery.isChecked = contactlessDeliveryEnable
      rvContactlessDelivery.isVisible = contactlessDeliveryEnable
      tvContactlessDelivery.setDrawableStart(if (contactlessDeliveryEnable) R.drawable.ic_contactless_delivery_enable else R.drawable.ic_contactless_delivery_disable)
    }
  }

  /**
   * The switch is checked exactly when there is a bottles product, which the row shows as a
   * single-item list.
   */
  private fun renderCollateralBottles(collateralBottles: ProductDH?) {
    binding.run {
      scBuyCollateralBottles.isChecked = (collateralBottles != null)
      if (collateralBottles == null) {
        rvCollateralBottles.gone()
      } else {
        rvCollateralBottles.show()
        collateralBottlesAdapter.submitList(collateralBottles.singleList())
      }
      collateralBottlesIconView.setTintColor(if (collateralBottles == null) pribeTorLightGray else pribeTorBlue)
    }
  }

  /**
   * Cash and Invoice get the confirm label, and every card type gets the pay label. Gpay changes
   * only isGooglePay, so the earlier text stays for SubmitButton to use or ignore.
   */
  private fun renderConfirmOrderButtonStyle(type: PaymentType?) = when (type) {
    PaymentType.Cash, PaymentType.Invoice -> {
      submitButtonText = getResString(R.string.checkOut_confirm)
      isGooglePay = false
      submitButton?.update()
    }
    PaymentType.Gpay -> {
      isGooglePay = true;submitButton?.update()
    }
    PaymentType.Card, PaymentType.AddMoreCard, PaymentType.AddCard -> {
      submitButtonText = getResString(R.string.checkOut_pay)
      isGooglePay = false
      submitButton?.update()
    }
    else -> {
      submitButtonText = getResString(R.string.checkOut_confirm)
      isGooglePay = false
      submitButton?.update()
    }
  }

  private fun renderGreenTorba(greenTorba: GreenTorba?) {
    // Shown only when the bag data exists and the pickup switch is off when this runs. Flipping
    // the pickup switch alone does not re-run this.
    binding.greenTorbaFrameLayout.isVisible = (greenTorba != null && binding.pickupDeliverySwitch.isChecked.not())

    if (greenTorba != null) {
      binding.scGreenTorbaEnable.isChecked = greenTorba.isEnable
      binding.ivGreenTorba.setTintColor(if (greenTorba.isEnable) null else pribeTorLightGray)
      binding.flTorbaExchangeSection.isVisible = greenTorba.isAvailableExchange
      binding.llExchangeCounter.isVisible = greenTorba.isEnableExchange
      binding.btnExchangeEnable.setChecked(greenTorba.isEnableExchange)
      binding.tvExchangeCount.text = greenTorba.exchangeCount.toString()
      binding.flTorbaBuySection.isVisible = greenTorba.isAvailableBuy
      binding.llBuyCounter.isVisible = greenTorba.isEnableBuy
      binding.btnBuyEnable.setChecked(greenTorba.isEnableBuy)
      binding.tvBuyCount.text = greenTorba.buyCount.toString()
      // The buy label appends the total price, which is the unit price times buyCount. For
      // example, price 25 and count 2 give " (50)", and a count of 0 adds nothing.
      if (greenTorba.isAvailableBuy) {
        val price = if (greenTorba.buyCount == 0)
          ""
        else
          " (${greenTorba.product.price * greenTorba.buyCount.toBigDecimal()})"
        binding.btnBuyEnable.text =
          (if (greenTorba.isAvailableExchange) toStr(R.string.checkOut_torba_ordering_more) else getResString(R.string.order1)) + price
      }
    }
  }

  /**
   * Both directions check visibility first, so each slide animation plays only on a real change of
   * state.
   */
  internal fun toggleRlInformer(show: Boolean) {
    when (show) {
      true -> {

        if (binding.rlInformer.visibility == android.view.View.VISIBLE)
          return

        binding.rlInformer.slideUp()
      }
      false -> {
        if (binding.rlInformer.visibility == android.view.View.VISIBLE)
          binding.rlInformer.slideDown()
      }
    }
  }

  private fun toggleRlVisaCardWarning(show: Boolean) {

    // This banner is found in the activity's view hierarchy, not in this fragment's binding.
    val rlView = requireActivity().findViewById<android.view.View>(R.id.rl_warning_visa_card)

    when (show) {
      true -> {
        if (rlView.visibility == android.view.View.VISIBLE)
          return
        rlView.slideUp()
      }
      false -> {
        if (rlView.visibility == android.view.View.VISIBLE) rlView.slideDown()
      }
    }
  }


  private fun renderFishka(fishka: Fishka?) {
    // The whole Fishka section is hidden, and its switch turned off, when there is no Fishka data
    // or the saved address has no outlet id.
    if (fishka == null || prefs.address?.outletId.isNullOrBlank()) {
      binding.wrpFishkaInTotal.gone()
      binding.vDividerFishka.gone()
      binding.containerFishka.gone()
      binding.scFishkaUseBalance.isChecked = false
      binding.wrpUseFishka.visibility = android.view.View.GONE
      binding.ivFishka.setImageResource(R.drawable.ic_fishka_disabled)
    } else {
      // The switch is on only when bonus selection is enabled and the cart has at least one
      // product with count > 0 or a promo offer with countInCart > 0. The usage row follows the
      // same condition.
      binding.scFishkaUseBalance.isChecked = fishka.selectBonusEnabled && (isProductsAreNotEmpty() || isPromotedProductsNotEmpty())
      binding.wrpUseFishka.visibility = if (fishka.selectBonusEnabled && (isProductsAreNotEmpty() || isPromotedProductsNotEmpty())) android.view.View.VISIBLE else android.view.View.GONE
      binding.ivFishka.setImageResource(
          when (fishka.selectBonusEnabled) {
            true -> R.drawable.ic_fishka_red
            false -> R.drawable.ic_fishka_disabled
          }
      )
      binding.containerFishka.show()
      binding.vDividerFishka.show()
      binding.wrpFishkaInTotal.show()
      if (fishka.registered) {
        binding.containerFishkaRegistered.show()
        binding.btnRegisterFishka.gone()
        binding.tvFishkaBalanceCount.text = "${getString(R.string.fishka_points_available)}: ${fishka.balance} ${toStr(R.string.fishka_available_count_desc)}"

        binding.containerUseFishkaBalance.show()
        binding.btnFishkaUseBalance.text = if (fishka.selectedBonusCount == 0) toStr(R.string.fishka_points) else "${fishka.selectedBonusCount} ${toStr(R.string.fishka_points)}"

        // The click is set again on each render and captures this render's fishka. It does nothing
        // while bonus selection is disabled.
        binding.wrpUseFishka.setClick {
          if (fishka.selectBonusEnabled) {
            selectFishkaBonusCount(fishka)
          }
        }
      } else {
        binding.containerFishkaRegistered.gone()
        binding.btnRegisterFishka.show()
      }
      binding.tvWillCredited.text = fishka.fishkaPoints.toString() + " " + toStr(R.string.fishka_points)
    }
  }

  /**
   * An unloaded product list (null) counts as empty.
   */
  private fun isProductsAreNotEmpty() =
      viewModel.productsLiveData.value?.filter { it.count > 0 }?.isNotEmpty() == true

  private fun isPromotedProductsNotEmpty() =
      viewModel.checkoutPromotionalOffersLiveData.value?.filter { it.countInCart > 0 }?.isNotEmpty() == true

  private fun renderFishkaProgress(loading: Boolean) {
    binding.fishkaProgress.setIsVisible(loading)
    binding.blFishkaProgress.isVisible = loading
  }

  override fun onClickProduct(product: ProductDH) {
    ProductDetailsBottomSheet.show(parentFragmentManager, product.id, false)
  }

  /**
   * Analytics are tracked after the view model updates the cart, using the product's price as a
   * double.
   */
  override fun onClickAddToCart(product: ProductDH) {
    viewModel.addPromotionOfferToCart(product, false)
    trackAddToCart(product.id, product.price.toDouble())
  }

  override fun onClickChangeCountManually(product: ProductDH) {
    // The manually entered count goes straight to the view model for this product.
    requireActivity().asWindowScope.openPopup(ChangeCountPopup(product) {
      viewModel.applyProductCount(product, it)
    })
  }

  override fun onClickMinusFromCart(product: ProductDH) {
    viewModel.deletePromotionOfferFromCart(product)
    trackRemoveFromCart(product.id)
  }

  override fun onClickPromotionalOffer(promoOffer: PackDH.PromotionalOfferDH, set: SetInPromotionOffer) {
    navigate(
      CheckoutFragmentDirections.toPromoOfferSetupSheetFragment(
        promoOffer.origin.offerId,
        set,
        2,
        false
      )
    )
  }

  override fun onClickAddToCart(promoOffer: PackDH.PromotionalOfferDH) {
    viewModel.addPromotionOfferToCart(promoOffer)
  }

  override fun onClickMinusFromCart(promoOffer: PackDH.PromotionalOfferDH) {
    viewModel.deletePromotionOfferFromCart(promoOffer)
  }

  override fun onCheckedCommentClick(commentId: Long, commentType: Comment.Type) {
    viewModel.toggleComment(commentType, commentId)
  }

  /**
   * This dialog is tracked in dialogs so closeAllDialogs can dismiss it. The group-limit dialog
   * below is not added.
   */
  override fun onCountOfProductHasReachedMaxValueForSale(count: Int) {
    dialogs += showMessageDialog(
        title = toStr(R.string.title_attention),
        message = toStr(R.string.product_max_quantity_to_add_to_cart) + " $count"
    ) { dialogs.remove(it) }
  }

  override fun onCountOfProductInGroupHasReachedMaxValueForSale(productDataHolder: ProductDH) {
    showMessageDialog(
        title = toStr(R.string.title_attention),
        message = toStr(R.string.Product_Grop_Max_quantity_to_add_to_cart)
    )
  }

  /**
   * Each error scrolls to its field and shows a warning toast. The address error style stays until
   * renderAddress runs again. The date error colours match setDeliveryTime with isError true.
   */
  override fun renderFieldError(field: ErrorField) {
    when (field) {
      ErrorField.CART -> {
        binding.nestedScrollView.smoothScrollTo(binding.rvProducts)
        renderMessage(R.string.checkOut_choose_products, MessageStyle.TOAST_WARNING)
      }
      ErrorField.ADDRESS -> {
        binding.addressButtonTextView.setFieldState(FieldState.ERROR)
        binding.nestedScrollView.smoothScrollTo(binding.btnAddress)
        renderMessage(R.string.CheckOut_choose_address, MessageStyle.TOAST_WARNING)
      }
      ErrorField.DELIVERY_DATE -> {
        binding.deliveryTimeTextView.setTextColor(getResColorArgb(R.color.pribeTorRed))
        binding.deliveryTimeIconView.setTintColor(getResColorArgb(R.color.pribeTorRed))
        binding.nestedScrollView.smoothScrollTo(binding.deliveryTimeButton)
        renderMessage(R.string.CheckOut_choose_date_time, MessageStyle.TOAST_WARNING)
      }
      ErrorField.PAYMENT_METHOD -> {
        binding.nestedScrollView.smoothScrollTo(binding.rvPaymentTypes)
        renderMessage(R.string.checkOut_choose_payment, MessageStyle.TOAST_WARNING)
      }
    }
  }

  /**
   * Handle for the open date/time popup, cleared by its onFinish and by closeAllDialogs.
   */
  private var selectDateAndTimePopup: Cancelable? = null

  /**
   * The current date is parsed with the same dd.MM.yyyy pattern used for display, so the popup
   * opens on it. Progress goes through fullScreenProgressLiveData, whose observer draws it.
   */
  override fun openSelectDateTimePopup(isPickup: Boolean) {
    selectDateAndTimePopup = requireContext().openSelectDateTimePopup(
        selectedTime = viewModel.deliveryDateTimeLiveData.value?.first?.let {
          Time(SimpleDateFormat("dd.MM.yyyy", appLocale).parse(it)?.time ?: return@let null)
        }, onIsInProgress = { viewModel.fullScreenProgressLiveData.value = it },
        logoutFromUiThread = { logoutAndGoToAuth() },
        onFinish = { selectDateAndTimePopup = null },
        onError = {
          showPribeTorToast(
              getResString(R.string.serverError),
              style = ToastStyle.Error,
              iconResId = R.drawable.icon_warning
          )
        },
        onSelected = { deliveryDate, deliveryTime ->
          viewModel.setDeliveryDateAndTime(deliveryDate, deliveryTime)
        },
        isPickup = isPickup
    )
  }

  /**
   * The directive is set before navigating, so onResume sees it when the user comes back from
   * comments.
   */
  override fun goToComments() {
    viewModel.resumeDirective = CheckoutResumeDirective.UpdateCommentsValues
    navigate(CheckoutFragmentDirections.toCommentFragment())
  }

  override fun onCreateOrderSuccess(
      outlet: Outlet,
      dateAndTime: Pair<String, String?>?,
      fillQuestionnaireButtonText: String?
  ) {
    // Nothing is shown without a delivery date. Otherwise the date becomes "EE, dd MMM yyyy",
    // followed by the time when one exists, and its first character is title-cased for the app
    // locale.
    if (dateAndTime == null)
      return
    val dateTime =
      if (dateAndTime.second == null) {
        dateAndTime.first.formatDate("dd.MM.yyyy", "EE, dd MMM yyyy")
            .replaceFirstChar { if (it.isLowerCase()) it.titlecase(appLocale) else it.toString() }
      } else {
        "${dateAndTime.first.formatDate("dd.MM.yyyy", "EE, dd MMM yyyy")}, ${dateAndTime.second}"
            .replaceFirstChar { if (it.isLowerCase()) it.titlecase(appLocale) else it.toString() }
      }
    viewLifecycleOwner.lifecycleScope.launch {
      // The pickup-selection flow is collected in the view scope, so the success collector stops
      // when the view is destroyed.
      viewModel.isPickupDeliverySelected.collect(OnCreateOrderSuccessCollector(outlet, dateTime, this@CheckoutFragment, fillQuestionnaireButtonText))
    }
  }

  internal fun getAdditionalInformationForSuccessOrderCreation(): String = getResString(R.string.glory_to_ukraine)

  /**
   * New-card and saved-card payments start the ecomsdk screens, with results in onActivityResult.
   * EasyPay opens its URL in WebActivity, whose result comes back through the launcher registered
   * in onViewCreated, so this needs a created view.
   */
  override fun processPayment(params: PaymentParams) {
    viewModel.preventRefreshing()
    val activity = requireActivity()
    when (params) {
      is PaymentParams.PaymentParamsWithCard -> startActivityForResult(
          cardPaymentContract.createIntent(
              activity, CardPaymentContractParams(params.params)
          ),
          RC_VELVETEC_PAYMENT_WITH_NEW_CARD
      )
      is PaymentParams.PaymentParamsWithToken -> startActivityForResult(
          tokenPaymentParams.createIntent(
              activity,
              TokenPaymentContractParams(params.params)
          ),
          RC_VELVETEC_PAYMENT_WITH_SELECTED_CARD
      )
      is PaymentParams.EasyPayPayment -> {
        writeLog(LogLevel.Debug, "EasyPay") { "CheckoutFragment PaymentParams.EasyPayPayment" }

        webActivityResultContent.launch(
            Intent(requireContext(), WebActivity::class.java)
                .putExtra("title", "")
                .putExtra("url", params.webUrl)
        )
      }
    }
  }

  /**
   * The Google Pay sheet's result is handled in onActivityResult under RC_G_PAY_PAYMENT. Any
   * exception raised while starting it shows a server-error toast and is logged.
   */
  override fun proceedGPayPayment(paymentRequest: PaymentDataRequest) {
    viewModel.preventRefreshing()
    try {
      AutoResolveHelper.resolveTask(
          paymentsClient.loadPaymentData(paymentRequest),
          requireActivity(),
          RC_G_PAY_PAYMENT
      )
    } catch (e: Exception) {
      showErrorToast(getResString(R.string.serverError))
      logUncaught(e)
    }
  }

  override fun onExceededGreenTorbaBuyCount(maxCount: Int, alreadyBuy: Int) {
    showMessageDialog(
        message = "${toStr(R.string.checkOut_torba_max_count)} $maxCount. ${toStr(R.string.checkOut_torba_already_purchased)} $alreadyBuy"
    ) { dialogs.remove(it) }.also(dialogs::add)
  }

  override fun onExceededGreenTorbaExchangeCount(alreadyBuy: Int) {
    showMessageDialog(
        message = "${toStr(R.string.checkOut_torba_count_buyed)} - $alreadyBuy"
    ) { dialogs.remove(it) }.also(dialogs::add)
  }

  /**
   * The dialog opens at the current selection and is capped by maxAvailableBonus. Cancelling
   * restores the switch to selectBonusEnabled.
   */
  override fun selectFishkaBonusCount(fishka: Fishka) {
    SelectFishkaBonusDialog.show(
        activity = requireActivity(),
        initBonusCount = fishka.selectedBonusCount,
        availableBalance = fishka.maxAvailableBonus,
        onDismissListener = { dialogs.remove(it) },
        onSelectBonusListener = { viewModel.setSelectedFishkaBonus(it) },
        onCancelListener = { binding.scFishkaUseBalance.isChecked = fishka.selectBonusEnabled }
    ).also(dialogs::add)
  }

  /**
   * Cancels the date popup, dismisses every tracked dialog, empties the list, and also dismisses
   * the product details bottom sheet by its tag.
   */
  fun closeAllDialogs() {
    selectDateAndTimePopup?.cancel()
    selectDateAndTimePopup = null
    dialogs.forEach(Dialog::dismiss)
    dialogs.clear()
    parentFragmentManager.dismissDialogFragment(Constants.Dialogs.TAG_PRODUCT_DETAILS_BOTTOM_SHEET)
  }

  /**
   * Going ahead navigates to the policy screen with the already-accepted flag. Declining only
   * closes the dialog.
   */
  override fun showGdprPolicyConfirmationDialog(checkoutPolicyConfig: PolicyConfig.Checkout.Policy, isAlreadyAccepted: Boolean) {
    viewModel.preventRefreshing()
    AlertDialog.Builder(requireContext())
        .setTitle(checkoutPolicyConfig.title?.getLocalized())
        .setMessage(checkoutPolicyConfig.text?.getLocalized())
        .setPositiveButton(checkoutPolicyConfig.goButton?.getLocalized()) { _, _ ->
          val direction = CheckoutFragmentDirections.toGdprPolicy(true, isAlreadyAccepted)
          navigate(direction)
        }
        .setNegativeButton(checkoutPolicyConfig.cancelButton?.getLocalized(), null)
        .show().also(dialogs::add)
  }

  /**
   * Confirming creates the order through the view model. Opening the link first stops the view
   * model from refreshing.
   */
  override fun showOfferConfirmationDialog(offer: PolicyConfig.Checkout.Offer) {
    ConfirmOfferDialog.show(
        context = requireContext(),
        offer = offer,
        onClickLinkListener = {
          viewModel.preventRefreshing()
          WebActivity.startActivity(
              activity = requireActivity(),
              url = it,
              title = offer.linkTitle?.getLocalized()
          )
        },
        onConfirmListener = { viewModel.confirmOfferAndCreateOrder() },
        onDismissListener = { dialog -> dialogs.remove(dialog) }
    ).also(dialogs::add)
  }

  /**
   * DEFAULT and DISABLE change only the text colour and share one drawable tint. ERROR uses a
   * single colour for both text and drawables.
   */
  private fun TextView.setFieldState(fieldState: FieldState) {
    when (fieldState) {
      FieldState.DEFAULT -> {
        setTextColor(ContextCompat.getColor(requireContext(), R.color.dark))
        TextViewCompat.setCompoundDrawableTintList(this, ColorStateList.valueOf(Color.parseColor("#bcc2cc")))
      }
      FieldState.DISABLE -> {
        setTextColor(Color.parseColor("#c0c4cc"))
        TextViewCompat.setCompoundDrawableTintList(this, ColorStateList.valueOf(Color.parseColor("#bcc2cc")))
      }
      FieldState.ERROR -> {
        val color = ContextCompat.getColor(context, R.color.salmonPink100)
        setTextColor(color)
        TextViewCompat.setCompoundDrawableTintList(this, ColorStateList.valueOf(color))
      }
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Any result other than OK stops loading, whatever the request code.
    if (resultCode == Activity.RESULT_OK) {
      when (requestCode) {
        RC_G_PAY_PAYMENT -> handleGPayResponse(data)
        RC_VELVETEC_PAYMENT_WITH_SELECTED_CARD -> viewModel.completeCardOrder()
        RC_VELVETEC_PAYMENT_WITH_NEW_CARD -> viewModel.completeCardOrderAndCallGetCards()

        // A new-card result counts only when data came back and an order number was stored.
        REQUEST_ADD_NEW_CARD -> if (data != null && newCardOrderNumber != null) viewModel.onNewVisaCardAddedForPayment(
            newCardOrderNumber!!
        )

      }
    } else {
      viewModel.stopLoading()
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // Written only when set, so a restore finds the key only if a number existed.
    newCardOrderNumber?.let {
      outState.putString(KEY_NEW_CARD_ORDER_NUMBER, it)
    }
  }

  /**
   * Assigned in onViewCreated. Launching before that throws because the property is not yet
   * initialised.
   */
  private lateinit var webActivityResultContent: ActivityResultLauncher<Intent>

  private fun handleGPayResponse(data: Intent?) {
    // The token is read from paymentMethodData.tokenizationData.token in the Google Pay JSON. If
    // any key is missing, the exception is printed and the order is not completed.
    PaymentData.getFromIntent(data!!)
        ?.toJson()
        ?.let { json ->
          try {
            val token = JSONObject(json)
                .getJSONObject("paymentMethodData")
                .getJSONObject("tokenizationData")
                .getString("token")

            viewModel.completeGPayOrder(token)
          } catch (e: JSONException) {
            e.printStackTrace()
          }
        }
  }

  private fun checkConfirmGreenTorbaSubscribe() {
    val greenTorba = viewModel.greenTorbaLiveData.value ?: return
    // Turning the bag off, or turning it on after agreeing earlier, toggles it at once. Otherwise
    // the user must confirm subscribing. The dismiss listener then re-syncs the switch, which the
    // tap already flipped, with the view model's isEnable, so "No" or back leaves it showing the
    // real state.
    if (greenTorba.agree || greenTorba.isEnable)
      viewModel.toggleGreenTorba()
    else
      AlertDialog.Builder(requireContext())
          .setMessage(R.string.checkOut_torba_subscribe)
          .setPositiveButton(R.string.checkOut_torba_subscribe_yes) { _, _ ->
            viewModel.toggleGreenTorba()
          }
          .setNegativeButton(R.string.checkOut_torba_subscribe_no, null)
          .setOnDismissListener {
            binding.scGreenTorbaEnable.isChecked = viewModel.greenTorbaLiveData.value?.isEnable ?: false
          }
          .show()
  }

  override fun showVisaCardWarning() {
    toggleRlVisaCardWarning(true)
  }

  override fun on3DsRequiredDuringPayment(params: SecuredPaymentsParams) {
    when (params) {
      is SecuredPaymentsParams.VelvetecSecuredPaymentsParams -> {
        // The 3-DS page is loaded from its action URL together with the HTML form post data. Its
        // result arrives through the same web launcher as EasyPay.
        webActivityResultContent.launch(
          Intent(requireContext(), WebActivity::class.java)
            .putExtra("title", "")
            .putExtra("url", params.request.action)
            .putExtra("html_form", params.request.getMpiActionRequestHtmlPostData())
        )
      }
    }
  }

  override fun onAddComboPackToCart(comboPack: PackDH.ComboPackDH) {
    viewModel.addComboPackToCart(comboPack)
  }

  override fun onDeleteComboPackFromCart(comboPack: PackDH.ComboPackDH) {
    viewModel.deleteComboPackFromCart(comboPack)
  }

  override fun onClickComboPack(comboPack: PackDH.ComboPackDH) {
    val activity = requireActivity()
    // A logout requested from inside the pack popup sends the user to authentication through the
    // activity.
    activity.asWindowScope.openPopup(
      PackPopup(comboPack.id) {
        activity.logoutAndGoToAuth()
      }
    )
  }

  override fun onChangeInput(commentId: Long, commentType: Comment.Type, newText: String) {
    return
  }

  /**
   * Both analytics values are looked up by this class.
   */
  override fun provideAnalyticsScreen() = AnalyticsManager.Screen2.getScreenForClass(javaClass)

  override fun provideAnalyticsScreenType(): AnalyticsManager.ScreenType = AnalyticsManager.ScreenType.getScreenTypeForClass(javaClass)


  override fun withoutKeyboard() = true

  override fun goToAuth() {
    requireActivity().startAuthActivityForResult()
  }

  override fun logoutAndGoToAuth() {
    (requireActivity() as CheckoutActivity).logoutAndGoToAuth()
  }

  override fun goToCreateOutletOrGoBack() {
    // The flag is set on the activity before creating an outlet starts, so the activity knows to
    // close checkout if the user goes back.
    val activity = requireActivity() as CheckoutActivity
    requireActivity().asWindowScope.openPopup(
      object : CreateOutletOrGoBackPopup() {
        override fun goToCreateOutlet() {
          viewModel.preventRefreshing()
          activity.toCloseCheckoutIfGoBack = true
          activity.startCreateOutletActivityForResult()
        }

        override fun goBackToCart() {
          activity.finish()
        }
      }
    )
  }

  override fun goToSelectOutlet() {
    val fragment = this
    // The outlet work runs on the IO dispatcher in the view-model scope, so it is not cancelled
    // when this view is destroyed.
    AddressBottomSheetDialog.showIfNotAlready(
      fragmentManager = parentFragmentManager,
    ) { location ->
      viewModel.isAddressChanged = true
      fragment.viewModel.viewModelScope.launch(Dispatchers.IO) {
        GoToSelectOutletAction(
          fragment = fragment,
          location = location
        ).run()
      }
    }
  }

  /**
   * Shows checked state with the start drawable rather than a checkbox.
   */
  private fun TextView.setChecked(isChecked: Boolean) {
    setDrawableStart(if (isChecked) R.drawable.ic_checked_green else R.drawable.unchecked)
  }

  private var listenOnOutletChangedTask: Cancelable? = null

  override fun onDestroyView() {
    super.onDestroyView()
    // The outlet listener is cancelled with the view, and instance is cleared.
    listenOnOutletChangedTask?.cancel()
    listenOnOutletChangedTask = null
    instance = null
  }


  var cartPersonalOffer: PersonalOffer? = null

  /**
   * Drops the references that outlive the view: the activity's view model and the static submit
   * button.
   */
  override fun onDestroy() {
    super.onDestroy()
    (activity as? CheckoutActivity)?.checkoutVm = null
    submitButton = null
  }

  /**
   * Interface-required lists that this class does not assign.
   */
  override var personalOffersItems: List<CheckoutPersonalOfferProductState>? = null

  private lateinit var personalOffersBlock: View

  override var promoCodeAddedItems: List<CheckoutPersonalOfferProductState>? = null

  /**
   * Hides the keyboard before opening personal offers, and passes a supplier for the current order
   * items. Failures are logged.
   */
  override fun goToPersonalOffers() {
    try {
      requireActivity().hideKeyboard()
      requireActivity().startPersonalOffersActivity(PersonalOffersType.Checkout) { getOrderItems() }
    } catch (e: Exception) {
      logUncaught(e)
    }

  }

  /**
   * Falls back to an empty list when the view model has no products.
   */
  override val allProducts: List<Product> get() = viewModel.allProducts ?: List()

  override val promoCode get() = viewModel.promoCode

  // Writes to the global logger while holding its mutex; the message is built only when the level is enabled.
  private inline fun writeLog(level: LogLevel, tag: String, getMessage: () -> String) {
    val logger = globalLogger
    if (logger.isLogLevelEnabled(level)) {
      val message = getMessage()
      // The global logger must also be Mutable, or the cast throws. The finally block releases the
      // mutex even when logging throws.
      val mutex = (logger as Mutable).mutex
      mutex.seize()
      try {
        logger.implementLog(level, tag, message)
      } finally {
        mutex.release()
      }
    }
  }

  /**
   * The message is a newline, then the exception message line if there is one, then the full stack
   * trace.
   */
  private fun logUncaught(e: Throwable) {
    writeLog(LogLevel.Warning, "Uncaught") {
      "\n" + (e.message?.let { "$it\n" } ?: "") + e.stackTraceToString()
    }
  }

  /**
   * Request codes tell activity results apart, and the other fields are shared across all
   * instances of the fragment.
   */
  companion object {
    const val RC_VELVETEC_PAYMENT_WITH_SELECTED_CARD = 7
    const val RC_VELVETEC_PAYMENT_WITH_NEW_CARD = 8

    private const val KEY_NEW_CARD_ORDER_NUMBER = "new_card_order_number"
    const val RC_G_PAY_PAYMENT = 13
    const val REQUEST_ADD_NEW_CARD = 123
    internal var submitButton: View? = null
    /**
     * Read by the SubmitButton timer lambda each time the button updates.
     */
    internal var submitButtonTimerText: String? = null
    internal var blockSubmitButtonTask: Cancelable? = null
    var instance: CheckoutFragment? = null
  }
}
