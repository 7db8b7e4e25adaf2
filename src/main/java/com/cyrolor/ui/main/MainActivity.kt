/*
 * Hosts the app's four bottom-bar tabs, each backed by its own navigation graph in a separate
 * NavHostFragment, and routes the view model's navigation requests to the active tab or to other
 * activities. In onCreate every tab host is created or restored, and only the second one (Catalog)
 * stays attached; goToPage later swaps hosts and repoints selectedNavController, which the other
 * navigation methods read. Transitions from incoming intents, activity results and the pending
 * redirect are all handed to the view model, which calls back through the MainVC methods. A blur
 * and progress overlay is shown while any waiting key is held or the progress flag is set.
 * Receiver registration in onCreate is paired with unregistration in onDestroy.
 */
package com.cyrolor.ui.main

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

import com.cyrolor.R
import com.cyrolor.base.MessageStyle
import com.cyrolor.base.ScreenDecorator
import com.cyrolor.base.TransitionDispatcher
import com.cyrolor.base.VMActivity
import com.cyrolor.data.firebase.models.PolicyConfig
import com.cyrolor.data.firebase.models.SpecialOffer
import com.cyrolor.data.firebase.models.Transition
import com.cyrolor.data.firebase.models.referral.ReferralInfo
import com.cyrolor.databinding.MainBinding
import com.cyrolor.extensions.attachNavHostFragment
import com.cyrolor.extensions.detachNavHostFragment
import com.cyrolor.extensions.obtainNavHostFragment
import com.cyrolor.model.notif.Notification
import com.cyrolor.model.redirect.parseTransition
import com.cyrolor.model.redirect.redirect
import com.cyrolor.push.MainRetenoInAppDataReceiver
import com.cyrolor.ui.articles.details.SpecialOfferDetailsFragmentArgs
import com.cyrolor.ui.articles.details.SpecialOfferDetailsFragmentDirections
import com.cyrolor.ui.articles.list.ArticlesFragmentDirections
import com.cyrolor.ui.checkout.startCheckoutActivityForResult
import com.cyrolor.ui.flows.editoutlet.CreateOutletActivity
import com.cyrolor.ui.home.AddressBottomSheetDialog
import com.cyrolor.ui.home.DashboardFragmentDirections
import com.cyrolor.ui.profile.ProfileActivity
import com.cyrolor.ui.profile.referral.ReferralRulesFragment
import com.cyrolor.ui.profile.referral.info.ReferralInfoBottomSheet
import com.cyrolor.ui.profile.referral.info.ReferralInfoBottomSheetCallback
import com.cyrolor.ui.shop.ShopFragment
import com.cyrolor.ui.shop.ShopFragmentDirections
import com.cyrolor.ui.shop.packs.adapter.PackDH
import com.cyrolor.ui.shop.packs.fragment.details.ComboPackDetailsFragmentArgs
import com.cyrolor.ui.shop.packs.setup.PromoOfferSetupFragmentArgs
import com.cyrolor.ui.shop.product.ProductDetailFragmentArgs
import com.cyrolor.ui.terms.GdprActivity
import com.cyrolor.ui.terms.GdprInfoBottomSheet
import com.cyrolor.ui.terms.handleGdprActivityResult
import com.cyrolor.ui.terms.startGdprActivityForResult
import com.cyrolor.util.AnalyticsManager
import com.cyrolor.util.IntentUtils
import com.cyrolor.util.PromoSetsHelper
import com.cyrolor.util.observe
import com.cyrolor.util.observeNullable

import ic.android.ui.activity.ext.asWindowScope
import ic.android.ui.activity.ext.nav.StartActivityMode
import ic.android.ui.activity.ext.permissions.requestPermission
import ic.android.ui.view.group.ext.setSingleChildView
import ic.design.task.Task
import ic.funs.effector.copy.toList
import ic.gui.view.View
import ic.gui.view.ext.update
import ic.gui.window.scope.ext.openPopup
import ic.ifaces.hascount.HasCount
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.struct.set.editable.EditableSet
import ic.struct.set.editable.default_.DefaultEditableSet
import ic.util.log.LogLevel
import ic.util.log.globalLogger

import kotlin.reflect.KClass

import pribetor.inbox.ui.startInboxActivity
import pribetor.inbox.ui.notif.startNotificationActivity
import pribetor.main.ui.state.BottomBarPage
import pribetor.main.ui.view.BottomBar
import pribetor.orders.ui.order.handleOrderActivityResult
import pribetor.orders.ui.order.OrderActivity
import pribetor.orders.ui.order.rate.RateOrderPopup

/**
 * Acts as the screen decorator, the transition dispatcher and the view callback for MainVM, and
 * receives the request from the GDPR info sheet to open the policy.
 */
class MainActivity :
    VMActivity<MainVM, MainBinding>(MainBinding::inflate),
    ScreenDecorator, TransitionDispatcher,
    MainVC, GdprInfoBottomSheet.OnGoToGdprPolicyListener {

    /**
     * Starts as Catalog to match the host at index 1 that onCreate attaches. The bottom bar reads
     * it through its getPage lambda, so it must be changed before bottomBar.update().
     */
    var bottomBarPage: BottomBarPage = BottomBarPage.Catalog
    private lateinit var bottomBar: View
    /**
     * While true, goToPage returns at once, so neither the tab, the bottom bar nor the analytics
     * change.
     */
    private var isBottomBarLocked = false
    /**
     * Read by the bottom bar through getCartItemsCount; it is shown only after bottomBar.update()
     * is called.
     */
    var cartItemsCount = 0

    /**
     * Holds the NavController of the attached tab host, or null before onCreate sets it. Every
     * in-tab navigate call goes through it, so a stale value would navigate inside a hidden tab.
     */
    private val selectedNavController = MutableLiveData<NavController?>()

    /**
     * One of two inputs to the overlay; the other is blurKeys, and either one alone keeps the
     * overlay visible.
     */
    private var toShowProgress = false

    /**
     * Creates or reuses the view model scoped to this activity, so it survives configuration
     * changes.
     */
    override fun initViewModel(): MainVM = ViewModelProviders.of(this).get(MainVM::class.java)

    /**
     * Created once per activity instance; onCreate registers it and onDestroy unregisters the same
     * object.
     */
    private val retenoReceiver = MainRetenoInAppDataReceiver()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view model observes the lifecycle and gets this activity as its callback before any
        // intent is handled, because handleIntent already calls setTransition.
        lifecycle.addObserver(viewModel)
        viewModel.setViewCallback(this)

        // The cart size is force-unwrapped, so a null value from this LiveData would throw. Each
        // value updates the count and redraws the bottom bar.
        observe(viewModel.cartSizeLiveData) { size ->
            renderCartSizeBadge(size!!)
        }

        // A null value is ignored and leaves the current progress flag unchanged.
        observeNullable(viewModel.fullScreenProgressLiveData) { if (it != null) toggleProgress(it) }

        handleIntent(intent)

        impl.launchTermsCheckInBackground(this)

        // Runs once per graph, building tags "bottomNavigation#0" through "#3".
        // obtainNavHostFragment is given the tag and graph, so after recreation the fragments the
        // manager already holds can be found again by the same tags.
        navGraphIds.forEachIndexed { index, navGraphId ->
            val fragmentTag = getFragmentTag(index)

            val navHostFragment = obtainNavHostFragment(
                fragmentManager = supportFragmentManager,
                name = fragmentTag,
                defaultNavHostGraphResId = navGraphId,
                containerViewId = R.id.navigationFragment
            )

            // Records which tag hosts each graph; goToPage iterates this map when it detaches the
            // other tabs.
            val graphId = navHostFragment.navController.graph.id
            graphIdToTagMap[graphId] = fragmentTag

            // Attach or detach nav host fragment depending on whether it's the selected
            // item.
            if (index == 1) {
                // Update livedata with the selected graph
                attachNavHostFragment(
                    fragmentManager = supportFragmentManager,
                    navHostFragment = navHostFragment,
                    isPrimaryNavFragment = true
                )
                selectedNavController.setValue(navHostFragment.navController)
            } else {
                // Detaching keeps the fragment and its back stack in the manager while its view is
                // removed, so the tab's state survives until it is reattached.
                detachNavHostFragment(
                    fragmentManager = supportFragmentManager,
                    navHostFragment = navHostFragment
                )
            }
        }

        // The bar reads page and cart count through lambdas rather than copies, so update() always
        // reflects the current fields. Tapping Cart logs a cart-open event with the menu as its
        // place before switching pages.
        binding.bottomBarContainer.setSingleChildView {
            BottomBar(
                getPage = { bottomBarPage },
                setPage = { page ->
                    if (page == BottomBarPage.Cart) AnalyticsManager.trackCartOpen(AnalyticsManager.CartPlace.MENU)
                    goToPage(page)
                },
                getCartItemsCount = { cartItemsCount }
            ).also { bottomBar = it }
        }


        log(LogLevel.Debug, "RetenoReceiver", "register MainActivity")
        // The receiver is not exported, so only broadcasts from inside the app with this action
        // reach it.
        ContextCompat.registerReceiver(
            this,
            retenoReceiver,
            IntentFilter("com.reteno.custom-inapp-data"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        // Notification permission is requested on every creation of the activity.
        this.requestPermission(Manifest.permission.POST_NOTIFICATIONS)
    }


    /**
     * Consumes the shared redirect once: it is cleared before being passed on, so a later resume
     * does not replay it. Called from onResume.
     */
    fun handleRedirect() {
        if (redirect == null) return
        val transition = redirect
        redirect = null
        viewModel.setTransition(transition, false)
    }

    /**
     * A reused activity receives new intents here, and these go through the same parsing as the
     * launch intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        handleIntent(intent)
    }

    /**
     * Both extras are removed after they are read, so handling the same intent again, for example
     * after recreation, does not repeat the transition.
     */
    private fun handleIntent(intent: Intent?) {
        if (intent?.hasExtra("transition") == true) {
            val transitionString = intent.getStringExtra("transition")
            log(LogLevel.Debug, "MainActivity", "transitionString: $transitionString")
            intent.removeExtra("transition")
            // The string form is parsed into a Transition; force is false, the same as for every
            // other source in this method.
            viewModel.setTransition(parseTransition(transitionString), false)
        }
        // The notification analytics model is looked for only when a bundled transition is
        // present. It is tracked once, and then the extra is removed.
        if (intent?.hasExtra("BUNDLE_TRANSITION") == true) {
            val transition = intent.getParcelableExtra<Transition>("BUNDLE_TRANSITION")
            if (transition != null)
                viewModel.setTransition(transition, false)
            intent.removeExtra("BUNDLE_TRANSITION")

            val notificationModel = intent.getParcelableExtra<AnalyticsManager.NotificationAnalyticModel>(
                "arg_notification_analytic_model"
            )
            if (notificationModel != null) {
                AnalyticsManager.trackNotificationOpen(notificationModel)
                intent.removeExtra("arg_notification_analytic_model")
            }
        }
    }

    /**
     * Stores the size and redraws the bar, which reads cartItemsCount through its lambda.
     */
    private fun renderCartSizeBadge(size: Int) {
        cartItemsCount = size
        bottomBar.update()
    }


    /**
     * Returns false when no tab controller is set or the tab is already at its start destination.
     */
    override fun onSupportNavigateUp(): Boolean {
        return selectedNavController.value?.navigateUp() ?: false
    }


    /**
     * When the shop fragment in the foreground has a view controller, back goes only to it, and
     * only while it is open. Because apply returns its receiver, the fallback runs only when that
     * controller is absent. The fallback closes the activity once the tab cannot navigate up any
     * further.
     */
    override fun onBackButton() {
        super.onBackButton()
        ShopFragment.foregroundInstance?.viewController?.apply {
            if (isOpen) onClickBack()
        } ?: selectedNavController.value?.let {
            if (!it.navigateUp()) finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // instance is non-null only between onResume and onPause, so static callers see the
        // activity only while it is in the foreground.
        instance = this
        viewModel.onResume()
        // Set again on every resume. When the referral rules screen closes, the view model decides
        // whether to show the referral sheet again.
        ReferralRulesFragment.onCloseCallback = {
            viewModel.showReferralInfoBottomSheetAfterResumeIfNeeded()
        }
        // Runs after the view model's onResume, so any pending redirect reaches a view model that
        // is already resumed.
        handleRedirect()
    }

    /**
     * instance is cleared before the superclass pause, the reverse of the order used in onResume.
     */
    override fun onPause() {
        instance = null
        viewModel.onPause()
        super.onPause()
    }


    /**
     * Each caller's key is held here while it waits. Because this is a set, showing the same key
     * twice needs only one hide to release it.
     */
    private val blurKeys: EditableSet<Any> = DefaultEditableSet()

    /**
     * Counts the keys through HasCount when the set supports it, and otherwise copies them into a
     * list to get its length. Example: keys A and B are shown and A is hidden, so the count is 1
     * and the overlay stays. If updating the views throws, the error is logged and the views keep
     * their last state.
     */
    private fun updateBlurAndProgress() {
        try {
            val keysCount = if (blurKeys is HasCount) (blurKeys as HasCount).count else blurKeys.toList().length
            val showBlur = toShowProgress || keysCount != 0L
            binding.innerLayout.blurLayout.isVisible = showBlur
            binding.fullScreenProgress.setIsVisible(showBlur)
        } catch (e: Exception) {
            log(LogLevel.Warning, "Uncaught", e)
        }
    }


    /**
     * Adds the key only if it is missing, then recomputes the overlay.
     */
    override fun showWaiting(key: Any) {
        blurKeys.addIfNotAlready(key)
        updateBlurAndProgress()
    }

    /**
     * Removing a key that is not present is a no-op; the overlay is recomputed either way.
     */
    override fun hideWaiting(key: Any) {
        blurKeys.removeIfExists(key)
        updateBlurAndProgress()
    }

    /**
     * Example: with no keys held, toggleProgress(false) hides the overlay, but with one key still
     * held it stays visible.
     */
    override fun toggleProgress(enabled: Boolean) {
        toShowProgress = enabled
        updateBlurAndProgress()
    }

    /**
     * Only the acceptance flag is passed to the GDPR screen; the config is not used.
     */
    override fun goToGdprPolicy(config: PolicyConfig, isAlreadyAccepted: Boolean) {
        startGdprActivityForResult(isAlreadyAccepted)
    }

    override fun openCards() {
        ProfileActivity.open(this, ProfileActivity.Screen.CARDS)
    }

    override fun showGdprPolicyInfo(config: PolicyConfig, isAlreadyAccepted: Boolean) {
        // Guards against stacking a second sheet when the view model asks again.
        if (GdprInfoBottomSheet.isShowing(supportFragmentManager)) return
        GdprInfoBottomSheet.show(supportFragmentManager, config, isAlreadyAccepted)
    }

    /**
     * The show-after-resume flag is always reset first. The sheet appears only when info is
     * non-null and no sheet is already showing.
     */
    override fun showReferralBottomSheetIfNeeded(info: ReferralInfo?) {
        viewModel.setReferralBottomSheetBeShowedAfterResume(false)
        val callbacks = ReferralInfoBottomSheetCallback()
        if (!ReferralInfoBottomSheet.isShowing(supportFragmentManager) && info != null) {
            callbacks.onNotInterestedClick = {
                viewModel.saveReferralInfoShowedState()
            }
            // Sets the flag before opening the rules screen so that, when the rules close, the
            // onResume callback can bring the sheet back. The shown state is saved here as well,
            // the same as for not interested.
            callbacks.onReferralRulesClick = {
                viewModel.setReferralBottomSheetBeShowedAfterResume(true)
                viewModel.saveReferralInfoShowedState()
                showReferralRulesScreen()
            }
            callbacks.onOpenReferralClick = {
                showReferralEnabledScreen()
            }
            ReferralInfoBottomSheet.show(supportFragmentManager, info, callbacks)
        }
    }

    /**
     * Uses a global action id on the current tab's controller; nothing happens if no controller is
     * set yet.
     */
    private fun showReferralRulesScreen() {
        selectedNavController.value?.navigate(R.id.to_ReferralRules)
    }

    private fun showReferralEnabledScreen() {
        selectedNavController.value?.navigate(R.id.to_ReferralProgramActiveUser)
    }

    override fun openLoyalty() {
        ProfileActivity.open(this, ProfileActivity.Screen.LOYALTY)
    }

    override fun openSpecialOfferDetails(specialOffer: SpecialOffer) {

        // The offer travels as navigation arguments built with its generated Args class.
        selectedNavController.value?.navigate(
            R.id.specialOfferDetailFragment,
            SpecialOfferDetailsFragmentArgs(specialOffer).toBundle()
        )
    }

    override fun openProfile() {
        ProfileActivity.open(this)
    }

    override fun openWeb(url: String) {
        IntentUtils.openChromiumPage(this, url)
    }

    /**
     * The order id is passed to the popup, which is opened in this activity's window scope.
     */
    override fun showEvaluateOrderDialog(orderId2: String) {
        asWindowScope.openPopup(RateOrderPopup(this, orderId2))
    }

    /**
     * The category is stored on ShopFragment before anything else, so every path can read it. With
     * no shop in the foreground, the tab pops back to the shop destination and keeps it. A
     * foreground shop applies the category at once only after its location is loaded; otherwise
     * only the stored value remains.
     */
    override fun openShop(categoryId: String?) {
        val foregroundInstance = ShopFragment.foregroundInstance
        ShopFragment.categoryId = categoryId
        if (foregroundInstance == null)
            selectedNavController.value?.popBackStack(R.id.shopFragment, false)
        else if (foregroundInstance.viewController.isLocationLoaded) {
            foregroundInstance.applyState(categoryId)
        }
    }

    override fun openProductDetails(productId: String) {
        selectedNavController.value?.navigate(
            R.id.productDetailFragment,
            ProductDetailFragmentArgs(productId).toBundle()
        )
    }

    override fun openComboPack(offerId: String) {
        selectedNavController.value?.navigate(
            R.id.comboPackDetailsFragment,
            ComboPackDetailsFragmentArgs(offerId).toBundle()
        )
    }

    override fun openPromoOffer(promoOffer: PackDH.PromotionalOfferDH) {
        val isEditing = PromoSetsHelper.isPromoSetEditable(promoOffer.origin)
        // Editable promo sets open the setup at screen 1 and others at screen 2; the first
        // argument is always true.
        val screen = if (isEditing) 1 else 2

        selectedNavController.value?.navigate(
            R.id.PromoOfferSetupSheetFragment,
            PromoOfferSetupFragmentArgs(true, promoOffer.id, promoOffer.set, screen).toBundle()
        )
    }

    override fun openCheckout() {
        startCheckoutActivityForResult()
    }

    override fun openInbox() {
        startInboxActivity()
    }

    override fun openNotification(notification: Notification) {
        startNotificationActivity(notification)
    }

    /**
     * A rating below 4 shows the bad-evaluation message; for example 3 gives the bad message and 4
     * the good one. The success toast is shown only when the dialog is dismissed.
     */
    override fun onEvaluateOrderComplete(rating: Int) {
        AlertDialog.Builder(this)
            .setMessage(
                if (rating < 4) R.string.dashboard_evaluation_bad_message else R.string.dashboard_evaluation_good_message
            )
            .setPositiveButton(R.string.ok, null)
            .setOnDismissListener {
                renderMessage(R.string.dashboard_evaluation_success, MessageStyle.TOAST_EVALUATE_ORDER_COMPLETE)
            }
            .show()
    }

    /**
     * Generated actions belong to the start fragment of each tab, so the direction is chosen by
     * the current page. In Promos it depends on whether the special offer details screen is on
     * top. Pages not listed fall back to the dashboard direction.
     */
    override fun showReferralActiveUserScreen(code: String) {
        try {
            val navDirections = when (bottomBarPage) {
                BottomBarPage.Home -> {
                    DashboardFragmentDirections.toReferralProgramActiveUser(code)
                }

                BottomBarPage.Catalog -> {
                    ShopFragmentDirections.toReferralProgramActiveUser(code)
                }

                BottomBarPage.Promos -> {
                    val navController = selectedNavController.value
                    navController?.let {
                        if (it.currentDestination?.id == R.id.specialOfferDetailFragment) {
                            SpecialOfferDetailsFragmentDirections.toReferralProgramActiveUser(code)
                        } else
                            ArticlesFragmentDirections.toReferralActiveUser(code)
                    } ?: ArticlesFragmentDirections.toReferralActiveUser(code)
                }

                else -> {
                    DashboardFragmentDirections.toReferralProgramActiveUser(code)
                }
            }
            // navigate throws IllegalArgumentException when the action is not reachable from the
            // current destination. The catch below logs it instead of crashing.
            selectedNavController.value?.navigate(navDirections)
        } catch (e: IllegalArgumentException) {
            log(LogLevel.Warning, "Uncaught", e)
        }
    }

    /**
     * Uses the same choice of direction per tab as the active-user screen, without a code
     * argument.
     */
    override fun showReferralInactiveUserScreen() {
        try {
            val navDirections = when (bottomBarPage) {
                BottomBarPage.Home -> {
                    DashboardFragmentDirections.toReferralProgramInactiveUser()
                }

                BottomBarPage.Catalog -> {
                    ShopFragmentDirections.toReferralProgramInactiveUser()
                }

                BottomBarPage.Promos -> {
                    val navController = selectedNavController.value
                    navController?.let {
                        if (it.currentDestination?.id == R.id.specialOfferDetailFragment) {
                            SpecialOfferDetailsFragmentDirections.toReferralProgramInactiveUser()
                        } else
                            ArticlesFragmentDirections.toReferralProgramInactiveUser()
                    } ?: ArticlesFragmentDirections.toReferralProgramInactiveUser()
                }

                else -> {
                    DashboardFragmentDirections.toReferralProgramInactiveUser()
                }
            }
            selectedNavController.value?.navigate(navDirections)
        } catch (e: IllegalArgumentException) {
            log(LogLevel.Warning, "Uncaught", e)
        }

    }

    /**
     * Uses the same choice of direction per tab, passing the referral code to the new-user screen.
     */
    override fun showReferralNewUserScreen(code: String) {
        try {
            val navDirections = when (bottomBarPage) {
                BottomBarPage.Home -> {
                    DashboardFragmentDirections.toReferralProgramNewUser(code)
                }

                BottomBarPage.Catalog -> {
                    ShopFragmentDirections.toReferralProgramNewUser(code)
                }

                BottomBarPage.Promos -> {
                    val navController = selectedNavController.value
                    navController?.let {
                        if (it.currentDestination?.id == R.id.specialOfferDetailFragment) {
                            SpecialOfferDetailsFragmentDirections.toReferralProgramNewUser(code)
                        } else
                            ArticlesFragmentDirections.toReferralProgramNewUser(code)
                    } ?: ArticlesFragmentDirections.toReferralProgramNewUser(code)
                }

                else -> {
                    DashboardFragmentDirections.toReferralProgramNewUser(code)
                }
            }
            selectedNavController.value?.navigate(navDirections)
        } catch (e: IllegalArgumentException) {
            log(LogLevel.Warning, "Uncaught", e)
        }
    }

    override fun showGreenTorbaScreen() {
        try {
            // A missing route from the current destination is logged the same way as for the
            // referral screens.
            selectedNavController.value?.navigate(R.id.to_GreenTorba)
        } catch (e: IllegalArgumentException) {
            log(LogLevel.Warning, "Uncaught", e)
        }
    }



    /**
     * Lets any holder of this dispatcher send a transition through the view model, with the
     * caller's force flag.
     */
    override operator fun invoke(transition: Transition, force: Boolean) {
        viewModel.setTransition(transition, force)
    }

    /**
     * Delegates to the view model, which decides whether a stored transition can run now.
     */
    fun handlePendingTransition() {
        viewModel.handlePendingTransition()
    }


    /**
     * Only successful results are read. "GoToPage" = "Home" is the extra that returnResultOpenTab
     * puts in. Any transition extras in the result data are then handled like a new intent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (data?.getStringExtra("GoToPage")) {
                "Home" -> goToPage(BottomBarPage.Home)
            }
            handleIntent(data)
        }
    }



    /**
     * Results are matched by the class of the activity that returned them; classes not listed are
     * ignored.
     */
    override fun onActivityResult(activityClass: KClass<out Activity>, result: Bundle) {
        when (activityClass) {
            CreateOutletActivity::class -> {
                // The result must contain "hasBeenPaused" and a "directive"; if either is missing,
                // the force-unwraps throw.
                val isOnPause = (if (result.containsKey("hasBeenPaused")) result.getBoolean("hasBeenPaused") else null)!!
                when (result.getString("directive")!!) {
                    "Cancel" -> {
                        // nothing
                    }

                    "OutletNotCreated" -> {
                        // Only when an address is required does a missing outlet restart the whole
                        // task: finishAffinity closes this activity and those below it, and a
                        // fresh MainActivity is started.
                        if (AddressBottomSheetDialog.isAddressNecessary) {
                            // Restart the main screen from scratch
                            finishAffinity()
                            // The mode is fixed to AddToCurrentTask, so the branch below adds no
                            // flags and the extras bundle stays empty.
                            val mode: StartActivityMode = StartActivityMode.AddToCurrentTask
                            val extras = Bundle()
                            log(
                                LogLevel.Debug, "ActivityNavigation",
                                "startActivity ${MainActivity::class.java.name} mode: $mode, extras: $extras"
                            )
                            val restartIntent = Intent(this, MainActivity::class.java)
                            when (mode) {
                                StartActivityMode.AddToCurrentTask -> {}
                                StartActivityMode.StartInNewTask -> {
                                    restartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    restartIntent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                                }
                            }
                            restartIntent.putExtras(extras)
                            startActivity(restartIntent)
                        }
                    }

                    "OutletCreated" -> {
                        // Handled in create outlet activity
                    }
                }
            }

            // Declining the GDPR terms logs the user out and opens authentication; accepting
            // changes nothing.
            GdprActivity::class -> {
                handleGdprActivityResult(
                    result,
                    ifAccepted = {
                        //nothing
                    },
                    ifDeclined = {
                        logoutAndGoToAuth()
                    }
                )
            }

            // "status" is required. Only "GoToCart" switches tabs; any other value has no visible
            // effect here.
            ProfileActivity::class -> {
                when (result.getString("status")!!) {
                    "GoToCart" -> goToPage(BottomBarPage.Cart)
                    else -> RuntimeException()
                }
            }

            // An order screen can ask for the cart tab; a change to the orders needs no action
            // here.
            OrderActivity::class -> {
                handleOrderActivityResult(
                    result,
                    onOrdersChanged = {
                        // nothing
                    },
                    goToCart = {
                        goToPage(BottomBarPage.Cart)
                    }
                )
            }
        }

    }

    /**
     * The bar is redrawn and analytics are tracked on every unlocked call, even when the page does
     * not change. Only a different page swaps the fragments.
     */
    fun goToPage(page: BottomBarPage) {
        if (isBottomBarLocked) return

        // Work started by the current tabs is cancelled before the tabs switch.
        viewModel.cancelTabsInternalTasks()

        val oldPage = bottomBarPage
        bottomBarPage = page

        bottomBar.update()


        // The tab index must match the order of navGraphIds: Home 0, Catalog 1, Promos 2, Cart 3.
        // For example Promos gives the tag "bottomNavigation#2".
        val requiredIndex = when (page) {
            BottomBarPage.Home -> 0
            BottomBarPage.Catalog -> 1
            BottomBarPage.Promos -> 2
            BottomBarPage.Cart -> 3
        }
        val selectedItemTag = getFragmentTag(requiredIndex)
        val firstFragmentTag = getFragmentTag(1)

        if (page != oldPage) {
            // A pending switch from an earlier tap is cancelled, so after quick taps only the last
            // page takes effect.
            if (goToPageTask.isActive) goToPageTask.cancel()
            goToPageTask = doInUiThread {
                // Pops every entry down to and including the one named after the Catalog tag,
                // returning the manager to its state with Catalog attached.
                supportFragmentManager.popBackStack(firstFragmentTag, FragmentManager.POP_BACK_STACK_INCLUSIVE)

                val selectedItemFragment = supportFragmentManager.findFragmentByTag(selectedItemTag)
                        as NavHostFragment

                // Exclude the first fragment tag because it's always in the back stack.
                if (firstFragmentTag != selectedItemTag) {
                    // Commit a transaction that cleans the back stack and adds the first fragment
                    // to it, creating the fixed started destination.
                    supportFragmentManager.beginTransaction()
                        .attach(selectedItemFragment)
                        .setPrimaryNavigationFragment(selectedItemFragment)
                        .apply { // Detach the first fragment
                            // Runs once for each tab tag that differs from the selected one,
                            // detaching the fragment found under the Catalog tag.
                            graphIdToTagMap.forEach { (_, fragmentTagIter) ->
                                if (fragmentTagIter != selectedItemTag) {
                                    detach(supportFragmentManager.findFragmentByTag(firstFragmentTag)!!)
                                }
                            }
                        }
                        .addToBackStack(firstFragmentTag)
                        .setReorderingAllowed(true)
                        .commit()
                }
                // Update livedata with selected graph
                selectedNavController.setValue(selectedItemFragment.navController)
            }
        }

        // Each page maps to one analytics screen and one footer type; both when expressions cover
        // all four pages.
        val screen = when (page) { // track events
            BottomBarPage.Home -> AnalyticsManager.Screen.ORDERS
            BottomBarPage.Catalog -> AnalyticsManager.Screen.SHOP
            BottomBarPage.Promos -> AnalyticsManager.Screen.STOCKS
            BottomBarPage.Cart -> AnalyticsManager.Screen.BASKET
        }

        val screenType = when (page) { // track events
            BottomBarPage.Home -> AnalyticsManager.ScreenType.DASHBOARD
            BottomBarPage.Catalog -> AnalyticsManager.ScreenType.SHOP
            BottomBarPage.Promos -> AnalyticsManager.ScreenType.SALES
            BottomBarPage.Cart -> AnalyticsManager.ScreenType.CART
        }
        screenType?.apply { AnalyticsManager.trackTapFooter(this) }
        AnalyticsManager.trackScreenClick(screen)
    }


    /**
     * Starts inactive, so the first goToPage has nothing to cancel.
     */
    private var goToPageTask: Task = Task.Inactive


    override fun onDestroy() {
        super.onDestroy()
        log(LogLevel.Debug, "RetenoReceiver", "unregister MainActivity")
        // Pairs with the registration in onCreate.
        unregisterReceiver(retenoReceiver)
    }

    /**
     * Read by other code to check whether tab switching is locked.
     */
    fun isBottomBarLocked() = isBottomBarLocked

    fun setBottomBarLocked(locked: Boolean) {
        isBottomBarLocked = locked
    }


    /**
     * Tab order matters: the position in this list is the index used by getFragmentTag and
     * goToPage.
     */
    private val navGraphIds = listOf(
        R.navigation.navigation_tab_1,
        R.navigation.navigation_tab_2,
        R.navigation.navigation_tab_3,
        R.navigation.navigation_tab_4,
    )


    /**
     * Maps the navigation graph id of each tab to the tag of its [NavHostFragment].
     */
    private val graphIdToTagMap = mutableMapOf<Int, String>()

    /**
     * Hands out the same map under a read-only type, so entries added in onCreate are visible to
     * callers.
     */
    fun getGraphIdToTagMap(): Map<Int, String> = graphIdToTagMap

    /**
     * Builds the fragment tag for the tab at the given position.
     */
    private fun getFragmentTag(index: Int): String {
        // Tags must be the same across recreations, because hosts are found again by these exact
        // strings.
        return "bottomNavigation#$index"
    }


    companion object {
        const val REQUEST_CODE_CREATE_ORDER = 243

        /**
         * Set in onResume and cleared in onPause.
         */
        var instance: MainActivity? = null

        /**
         * Ends the given activity with RESULT_OK and "GoToPage" = "Home", which onActivityResult
         * turns into the Home tab. A null activity makes this a no-op.
         */
        fun returnResultOpenTab(activity: Activity?) {
            activity?.setResult(Activity.RESULT_OK, Intent().apply { putExtra("GoToPage", "Home") })
            activity?.finish()
        }
    }

}

/**
 * Writes a message to the global logger if the level is enabled; throwables are logged with their stack trace.
 */
private fun log(level: LogLevel, tag: String, message: Any?) {
    val logger = globalLogger
    // Returns before building any text when the level is off, so stack traces are formatted only
    // when they will be written.
    if (!logger.isLogLevelEnabled(level)) return
    // A throwable becomes a leading newline, its message on its own line if there is one, then the
    // full stack trace.
    val text = if (message is Throwable) {
        "\n" + (message.message?.let { "$it\n" } ?: "") + message.stackTraceToString()
    } else {
        message.toString()
    }
    // The logger must also implement Mutable, or the cast throws. Holding its mutex keeps log
    // calls from different threads from running together, and finally releases it even if writing
    // fails.
    val mutex = (logger as Mutable).mutex
    mutex.seize()
    try {
        logger.implementLog(level, tag, text)
    } finally {
        mutex.release()
    }
}
