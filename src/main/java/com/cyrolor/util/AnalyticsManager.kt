/*
 * Routes app analytics events to Firebase Analytics, and sends two conversion events to AppsFlyer
 * and the Facebook app-events logger instead. init must run first because it fills the lateinit
 * context and loggers that the tracking methods read. Most tracking methods build a Bundle with
 * the null-skipping arg/add helpers and pass it to logEvent, which forwards it to Firebase. Event
 * names are either fixed or built from enum labels such as Screen, Screen2 and ScreenType.
 * trackScreenView keeps a back stack of viewed Screen2 instances to fill previous_screen_name and
 * emit come_back events, and the one-shot nextScreenViewViewType steers that stack.
 */
package com.cyrolor.util

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.Log

import androidx.core.os.bundleOf

import com.appsflyer.AppsFlyerLib
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.google.firebase.analytics.FirebaseAnalytics
import com.cyrolor.R
import com.cyrolor.model.catalog.CatalogCategory
import com.cyrolor.ui.address.add_address.AddAddressFragment
import com.cyrolor.ui.address.addresses.AddressesFragment
import com.cyrolor.ui.address.search_city.SearchCityFragment
import com.cyrolor.ui.articles.details.SpecialOfferDetailsFragment
import com.cyrolor.ui.articles.list.ArticlesFragment
import com.cyrolor.ui.cart.CartFragment
import com.cyrolor.ui.checkout.CheckoutFragment
import com.cyrolor.ui.checkout.comments.CommentsFragment
import com.cyrolor.ui.checkout.dialog.SelectFishkaBonusDialog
import com.cyrolor.ui.home.AddressBottomSheetDialog
import com.cyrolor.ui.home.DashboardFragment
import com.cyrolor.ui.home.SelectAddressFullScreenDialog
import com.cyrolor.ui.home.cities_dialog.CitiesBottomSheetDialog
import com.cyrolor.ui.init.splash.TechnicalWorkActivity
import com.cyrolor.ui.main.InfoPopupDialog
import com.cyrolor.ui.profile.cards.CardsFragment
import com.cyrolor.ui.profile.faq.FaqFragment
import com.cyrolor.ui.profile.fishka.detail.FishkaFragment
import com.cyrolor.ui.profile.fishka.registration.RegistrationFishkaFragment
import com.cyrolor.ui.profile.main.ProfileMainFragment
import com.cyrolor.ui.profile.password.ChangePasswordFragment
import com.cyrolor.ui.profile.referral.ReferralDisabledFragment
import com.cyrolor.ui.profile.referral.ReferralRulesFragment
import com.cyrolor.ui.profile.referral.active.FragmentReferralProgramActiveUser
import com.cyrolor.ui.profile.referral.active.history.ReferralHistoryFragment
import com.cyrolor.ui.profile.referral.fresh.FragmentReferralProgramNewUser
import com.cyrolor.ui.profile.referral.inactive.FragmentReferralProgramInactiveUser
import com.cyrolor.ui.profile.torba.GreenTorbaFragment
import com.cyrolor.ui.profile.torba.TorbaInfoFragment
import com.cyrolor.ui.profile.torba.TorbaQuestionsFragment
import com.cyrolor.ui.shop.ShopFragment
import com.cyrolor.ui.shop.product.ProductDetailFragment
import com.cyrolor.ui.shop.products.adapter.dh.ProductDH
import com.cyrolor.ui.terms.GdprInfoBottomSheet
import com.cyrolor.ui.terms.GdprPolicyFragment
import com.cyrolor.ui.terms.WebFragment
import com.cyrolor.util.analytics.ItemListNames
import com.cyrolor.util.analytics.ResendType
import com.cyrolor.util.analytics.TapNames

import kotlinx.parcelize.Parcelize

import java.math.BigDecimal

/**
 * A singleton, so all callers in the process share one back stack, one pending view type and one
 * set of SDK loggers.
 */
object AnalyticsManager {

    /**
     * Holds the Application passed to init. The AppsFlyer calls and the per-call Facebook loggers
     * in trackViewShopCart and trackCompleteOrder read it. Reading it before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: Context
    /**
     * Firebase instance that logEvent writes to. It is assigned in init, so any Firebase event
     * logged before init throws.
     */
    private lateinit var analytics: FirebaseAnalytics
    /**
     * Created once in init and used by logFacebookEvent and logFacebookPurchaseEvent.
     * trackViewShopCart and trackCompleteOrder build their own loggers instead.
     */
    private lateinit var facebookLogger: AppEventsLogger

    /**
     * Trail of screens entered by TAP or SWIPE and popped by back-style view types. Only
     * trackScreenView and getPreviousScreen touch it. Screen2 is a plain class without equals, so
     * entries are compared by reference: two Screen2 objects built with the same name count as
     * different entries.
     */
    private val viewedScreenBackStack = ArrayList<Screen2>()
    @JvmField
    var nextScreenViewViewType: ViewType? = null

    /**
     * Set this before the navigation that triggers the next screen view, for example BACK_ARROW
     * before returning to a screen. Exactly one trackScreenView call consumes the value.
     */
    fun setNextScreenViewViewType(viewType: ViewType?) {
        nextScreenViewViewType = viewType
    }
    /**
     * Walks the stack from newest to oldest and returns the first entry that is not this exact
     * instance. This skips the current screen if it was already pushed. Example: with stack [Shop,
     * Cart] and the same Cart instance as current, the result is Shop; with a freshly built Cart,
     * the result is Cart. An empty stack, or one holding only the current instance, yields a new
     * Entrance screen.
     */
    private fun getPreviousScreen(currentScreen: Screen2): Screen2 {
        for (screen in viewedScreenBackStack.asReversed())
            if (screen != currentScreen) return screen
        return Screen2.entranceScreen()
    }

    /**
     * Call once with the Application before any track method, since this assigns every lateinit
     * field. It also switches Firebase collection on and starts the AppsFlyer SDK with the key
     * read from string resources.
     */
    fun init(context: Application) {
        AnalyticsManager.context = context
        analytics = Firebase.analytics
        analytics.setAnalyticsCollectionEnabled(true)
        facebookLogger = AppEventsLogger.newLogger(context)
        AppsFlyerLib.getInstance().start(context, context.getString(R.string.appsflyer_dev_key))
    }

    /**
     * tap_name carries the ScreenType label; for example, SALES sends tap_name Sales.
     */
    fun trackTapFooter(screenType: ScreenType) {
        logEvent("tap_footer", bundleOf("tap_name" to screenType.typeName))
    }

    /**
     * Report click on a screen.
     * @param screen screen that was clicked
     */
    fun trackScreenClick(screen: Screen) {
        // The event name is plain concatenation with no separator: Screen.SHOP gives
        // ScreenClickShop. No parameters are sent.
        logEvent("ScreenClick" + screen.screenName)
    }

    /**
     * Report click on a banner.
     * @param screen screen where the banner was clicked
     * @param bannerId banner id
     */
    fun trackClickOnBanner(screen: Screen, bannerId: String) {
        // Example: Screen.BASKET with bannerId b1 logs Basket_ClickOnBanner with NAME b1.
        logEvent(screen.screenName + "_ClickOnBanner", arg("NAME", bannerId))
    }

    /**
     * This group prefixes the Screen label to a fixed suffix; ORDERS gives Orders_RepeatOrder,
     * Orders_Call or Orders_CancelOrder. None of them carry parameters.
     */
    fun trackRepeatOrder(screen: Screen) {
        logEvent(screen.screenName + "_RepeatOrder")
    }

    fun trackCall(screen: Screen) {
        logEvent(screen.screenName + "_Call")
    }

    fun trackCancelOrder(screen: Screen) {
        logEvent(screen.screenName + "_CancelOrder")
    }

    fun trackAddBasketPackage(name: String?, id: String?) {
        // Skips the event entirely when either value is null. Most other methods still send the
        // event and only drop the null parameter.
        if (name != null && id != null)
            logEvent("Shop_AddBasketPackage", arg("NAME", name).add("ID", id))
    }

    /**
     * Sends NAME and ID under a fixed Shop_ event name, whichever screen calls it.
     * trackOpenProductDetails below uses the same parameter shape.
     */
    fun trackAddBasketProduct(productName: String, productId: String) {
        logEvent(
            "Shop_AddBasketProduct", name = arg("NAME", productName).add("ID", productId),
        )
    }

    fun trackOpenProductDetails(productName: String, productId: String) {
        logEvent(
            "Shop_OpenDetailProduct", name = arg("NAME", productName).add("ID", productId),
        )
    }

    /**
     * tap_name carries product.product.nameObj.UK, not an id.
     */
    fun trackTapCartProduct(screen: Screen2, screenType: ScreenType, product: ProductDH) {
        val args = bundleOf(
            "screen_name" to screen.screenName,
            "screen_type" to screenType.typeName,
            "tap_name" to product.product.nameObj.UK
        )
        logEvent("tap_cart_product", args)
    }

    /**
     * Stocks_ClickOnAction and Stocks_ClickOnActionBanner share the NAME/ID layout and differ only
     * in event name.
     */
    fun trackClickOnAction(name: String, id: String) {
        logEvent(
            "Stocks_ClickOnAction", name = arg("NAME", name).add("ID", id)
        )
    }

    fun trackClickOnActionBanner(name: String, id: String) {
        logEvent(
            "Stocks_ClickOnActionBanner", name = arg("NAME", name).add("ID", id),
        )
    }

    /**
     * Report click on change address button in Dashboard screen.
     * @param outletId id of current outlet
     * @param cityId id of current city
     */
    fun trackClickAddressChangeOnDashboard(outletId: String?, cityId: String?) {
        // arg and add drop null ids. With both ids null the event goes out with an empty bundle;
        // with only cityId set it carries just CITY_ID.
        logEvent(
            "Dashboard_ClickOnAddress",
            arg("OUTLET_ID", outletId).add("CITY_ID", cityId),
        )
    }

    /**
     * Report press on questionnaire button in Account screen.
     */
    fun trackClickOnQuestionnaire() {
        logEvent("Account_ClickOnQuestionnaire")
    }

    /**
     * Report press on change name and email in Account screen.
     */
    fun trackClickOnChangeEmailAndName() {
        logEvent("Account_ChangeNameEmail")
    }

    /**
     * Report press on change password in Account screen.
     */
    fun trackClickOnGoToChangePassword() {
        logEvent("Account_ChangePassword")
    }

    /**
     * Report press on logout in Account screen.
     */
    fun trackClickOnLogOut() {
        logEvent("Account_ClickOnLogout")
    }

    /**
     * The three purchase-history events each send only ORDER_ID, under separate names for opening,
     * emailing and downloading.
     */
    fun trackClickOnOrder(orderId: String) {
        logEvent("AccountHistory_ClickOnOrder", arg("ORDER_ID", orderId))
    }

    fun trackClickOnEmailInvoice(orderId: String) {
        logEvent("AccountHistory_ClickOnInvoiceEmail", arg("ORDER_ID", orderId))
    }

    fun trackClickOnDownloadInvoice(orderId: String) {
        logEvent("AccountHistory_ClickOnInvoiceDownload", arg("ORDER_ID", orderId))
    }

    fun trackTapBeginCheckout(screen: Screen2, screenType: ScreenType) {
        val args = bundleOf(
            "screen_name" to screen.screenName,
            "screen_type" to screenType.typeName,
            "tap_name" to TapNames.BEGIN_CHECKOUT.toString()
        )
        // Logged under tap_help rather than tap, with a fixed tap_name from
        // TapNames.BEGIN_CHECKOUT, so it lines up with the parameters of trackTapHelp.
        logEvent("tap_help", args)
    }

    /**
     * The RequestOrder events below carry no parameters; only the event name tells them apart.
     */
    fun trackClickOnToOrder() {
        logEvent("RequestOrderClickOnToOrder")
    }

    fun trackClickOnOrderAddressChange() {
        logEvent("RequestOrderClickOnAddress")
    }

    fun trackClickOnOrderCommentChange() {
        logEvent("RequestOrderClickOnComment")
    }

    fun trackClickOnOrderDontCall() {
        logEvent("RequestOrderClickOnDontCall")
    }

    fun trackClickOnOrderCollateral() {
        logEvent("RequestOrderClickOnCollateral")
    }

    fun trackClickOnOrderConfirm() {
        logEvent("RequestOrderClickOnConfirm")
    }

    /**
     * Same NAME/ID layout as the Shop_ basket events, under a Basket_ name.
     */
    fun trackAddBasketRecommendedProduct(productName: String, productId: String) {
        logEvent(
            "Basket_AddRecommended",
            name = arg("NAME", productName).add("ID", productId)
        )
    }

    //PUSH NOTIFICATION

    fun trackNotificationDismiss(notificationAnalyticModel: NotificationAnalyticModel) {
        // The four notification events share the bundle from parseNotificationAnalyticsModel and
        // differ only in event name.
        logEvent(
            "custom_notification_dismiss",
            name = parseNotificationAnalyticsModel(notificationAnalyticModel)
        )
    }

    fun trackNotificationReceivedInForeground(notificationAnalyticModel: NotificationAnalyticModel) {
        logEvent(
            "custom_notification_foreground",
            name = parseNotificationAnalyticsModel(notificationAnalyticModel)
        )
    }

    fun trackNotificationOpen(notificationAnalyticModel: NotificationAnalyticModel) {
        logEvent(
            "custom_notification_open",
            name = parseNotificationAnalyticsModel(notificationAnalyticModel)
        )
    }

    fun trackNotificationReceived(notificationAnalyticModel: NotificationAnalyticModel) {
        logEvent(
            "custom_notification_receive",
            name = parseNotificationAnalyticsModel(notificationAnalyticModel)
        )
    }

    /**
     * place is the CartPlace label; MENU, the only constant, sends place Menu.
     */
    fun trackCartOpen(place: CartPlace) {
        logEvent("cart_open", bundleOf("place" to place.placeName))
    }

    fun trackViewShopCart() {
        // This event goes to AppsFlyer and Facebook but not to Firebase, and AppsFlyer receives no
        // event values.
        AppsFlyerLib.getInstance().logEvent(context, "view_shop_cart_android", null)
        // Builds a fresh logger from the stored context instead of reusing facebookLogger. This
        // still depends on init having assigned context.
        val facebookLoggerVar = AppEventsLogger.newLogger(context)
        facebookLoggerVar.logEvent("view_shop_cart_android")
        // flush asks the Facebook SDK to send queued events now rather than waiting for its own
        // batching.
        facebookLoggerVar.flush()
    }

    /**
     * Follows the same AppsFlyer-plus-Facebook path as trackViewShopCart, with its own event name
     * and no Firebase event.
     */
    fun trackCompleteOrder() {
        AppsFlyerLib.getInstance().logEvent(context, "user_finish_order_android", null)
        val facebookLoggerVar = AppEventsLogger.newLogger(context)
        facebookLoggerVar.logEvent("user_finish_order_android")
        facebookLoggerVar.flush()
    }

    /**
     * String fields go through the null-skipping String overload, so a missing id, title, type,
     * channel or label is left out. Both times use the Long overload and are always written.
     * Example: messageId null and label set gives a bundle without message_id but with label and
     * both times.
     */
    private fun parseNotificationAnalyticsModel(notificationAnalyticModel: NotificationAnalyticModel): Bundle {
        return arg("message_id", notificationAnalyticModel.messageId)
            .add("message_title", notificationAnalyticModel.messageTitle)
            .add("message_device_time", notificationAnalyticModel.messageDeviceTime)
            .add("message_time", notificationAnalyticModel.messageTime)
            .add("message_type", notificationAnalyticModel.messageType)
            .add("message_channel", notificationAnalyticModel.messageChannel)
            .add("label", notificationAnalyticModel.label)
    }


    //New Tracking

    /**
     * Report screen view.
     * @param screen screen that was viewed
     */
    fun trackScreenView(screen: Screen2, screenType: ScreenType) {

        // Computed before the stack changes below. On a back navigation the screen being left is
        // still on top, so it is reported as the previous screen.
        val previousScreen = getPreviousScreen(screen)

        // A null pending value means an ordinary forward tap.
        val viewType = nextScreenViewViewType ?: ViewType.TAP
        logEvent(
            "screen_view",
            name = arg("screen_name", screen.screenName)
                .add("previous_screen_name", previousScreen.screenName)
                .add("screen_type", screenType.typeName)
                .add("view_type", viewType.typeName)
        )

        // Forward view types push and back-style types pop. Any new ViewType constant needs a
        // branch here to take part in stack tracking.
        when (viewType) {
            ViewType.TAP, ViewType.SWIPE -> {
                // Avoids pushing the same instance twice in a row. Because the check is by
                // reference, a new instance with the same name is still pushed.
                if (viewedScreenBackStack.isEmpty() || viewedScreenBackStack.last() != screen)
                    viewedScreenBackStack.add(screen)
            }
            ViewType.BACK_ARROW, ViewType.CLOSE_BUTTON, ViewType.TAP_PAST_POP_UP -> {
                // Pops one entry. An empty stack is left as is instead of throwing.
                if (viewedScreenBackStack.isNotEmpty()) viewedScreenBackStack.removeAt(viewedScreenBackStack.lastIndex)
                // Maps one-to-one onto ComeBackType. The else only completes the expression, since
                // the outer branch admits just these three values.
                val comeBackType = when (viewType) {
                    ViewType.BACK_ARROW -> ComeBackType.BACK_ARROW
                    ViewType.CLOSE_BUTTON -> ComeBackType.CLOSE_BUTTON
                    ViewType.TAP_PAST_POP_UP -> ComeBackType.TAP_PAST_POP_UP
                    else -> ComeBackType.BACK_ARROW
                }
                // Example: stack [Shop, Cart, Checkout], BACK_ARROW set, then a view of a new Cart
                // instance. previous_screen_name is Checkout, the pop leaves [Shop, Cart], and
                // come_back reports Cart as both screen_name and come_back_screen.
                trackComeBack(screen, screenType, comeBackType, screen)
            }
        }
        // Clears the one-shot value, so the next view defaults to TAP unless a caller sets it
        // again.
        nextScreenViewViewType = null
    }

    /**
     * Report tap on buttons, apart from the others with other names.
     * @param screen screen that was viewed
     * @param tapName the name of the button being tapped.
     */
    fun trackTap(screen: Screen2, screenType: ScreenType, tapName: String) {
        // Generic tap event. The specialised variants below use the same screen_name, screen_type
        // and tap_name layout under their own event names.
        logEvent(
            "tap",
            name = arg("screen_name", screen.screenName)
                .add("screen_type", screenType.typeName)
                .add("tap_name", tapName)
        )
    }

    /**
     * Report tap on special help buttons.
     * @param screen screen that was viewed
     * @param tapName the name of special button being tapped.
     */
    fun trackTapHelp(screen: Screen2, screenType: ScreenType, tapName: String) {
        // trackTapBeginCheckout and Referral.trackRulesClick also emit tap_help, with fixed tap
        // names from TapNames.
        logEvent(
            "tap_help",
            name = arg("screen_name", screen.screenName)
                .add("screen_type", screenType.typeName)
                .add("tap_name", tapName)
        )
    }

    /**
     * Report tap on “Personal unit” button.
     * @param screen screen that was viewed
     * @param tapName the name of special button being tapped.
     */
    fun trackTapPersonalUnit(screen: Screen2, screenType: ScreenType, tapName: String) {
        // Same three parameters as trackTap, logged as tap_personal_unit.
        logEvent(
            "tap_personal_unit",
            name = arg("screen_name", screen.screenName)
                .add("screen_type", screenType.typeName)
                .add("tap_name", tapName)
        )
    }

    /**
     * Report filling in a user field
     * @param screen screen that was viewed
     * @param fieldName field name
     */
    fun trackFillInUserField(screen: Screen2, screenType: ScreenType, fieldName: String) {
        // user_field_name is free text passed through unchanged. Referral.trackEnterPromoCode
        // sends a fixed label through here.
        logEvent(
            "fill_in_user_field",
            name = arg("screen_name", screen.screenName)
                .add("screen_type", screenType.typeName)
                .add("user_field_name", fieldName)
        )
    }

    /**
     * Report clearing a user field
     * @param screen screen that was viewed
     * @param fieldName field name
     */
    fun trackClearUserField(screen: Screen2, screenType: ScreenType, fieldName: String) {
        // Mirror of trackFillInUserField under the clear_user_field event name.
        logEvent(
            "clear_user_field",
            name = arg("screen_name", screen.screenName)
                .add("screen_type", screenType.typeName)
                .add("user_field_name", fieldName)
        )
    }

    /**
     * Report sending a validation code.
     * @param screen screen that was viewed
     * @param validationCodeType type of the validation code
     */
    fun trackSendValidationCode(
        screen: Screen2,
        screenType: ScreenType,
        validationCodeType: String
    ) {
        // validation_code_type is sent exactly as the caller passes it. A null would not compile,
        // because the parameter is non-null.
        logEvent(
            "send_validation_code",
            name = arg("screen_name", screen.screenName)
                .add("screen_type", screenType.typeName)
                .add("validation_code_type", validationCodeType)
        )
    }

    /**
     * Report successfully comeback to previous screen.
     * @param screen screen that was viewed
     * @param comeBackType type of trigger that performed comeback
     */
    fun trackComeBack(
        screen: Screen2,
        screenType: ScreenType,
        comeBackType: ComeBackType,
        comeBackScreen: Screen2
    ) {
        // comeBackScreen is a separate argument so callers can name the destination.
        // trackScreenView passes the same screen for both.
        logEvent(
            "come_back",
            name = arg("screen_name", screen.screenName)
                .add("screen_type", screenType.typeName)
                .add("come_back_type", comeBackType.typeName)
                .add("come_back_screen", comeBackScreen.screenName)
        )
    }

    /**
     * Report show password button.
     * @param screen screen that was viewed
     * @param newStatus status of showing password button
     */
    fun trackShowPassword(screen: Screen2, screenType: ScreenType, newStatus: String) {
        // newStatus is sent unchanged as new_status. trackAgreeFishka and trackAgreeGdpr below use
        // the same layout with their own event names.
        logEvent(
            "show_password",
            name = arg("screen_name", screen.screenName)
                .add("screen_type", screenType.typeName)
                .add("new_status", newStatus)
        )
    }

    fun trackAgreeFishka(screen: Screen2, screenType: ScreenType, newStatus: String) {
        logEvent(
            "agree_fishka",
            name = arg("screen_name", screen.screenName)
                .add("screen_type", screenType.typeName)
                .add("new_status", newStatus)
        )
    }

    fun trackAgreeGdpr(screen: Screen2, screenType: ScreenType, newStatus: String) {
        logEvent(
            "agree_gdpr",
            name = arg("screen_name", screen.screenName)
                .add("screen_type", screenType.typeName)
                .add("new_status", newStatus)
        )
    }

    /**
     * Report log out.
     * @param screen screen that was viewed
     */
    fun trackLogOut(screen: Screen2, screenType: ScreenType) {
        // logout carries only screen_name and screen_type, as do change_password, get_fishka and
        // complete_questionnaire below.
        logEvent(
            "logout",
            name = arg("screen_name", screen.screenName).add("screen_type", screenType.typeName)
        )
    }

    /**
     * select_city, select_address, add_address and edit_address all send the location as
     * city_name, including select_address.
     */
    fun trackSelectCity(screen: Screen2, screenType: ScreenType, cityName: String) {
        logEvent(
            "select_city",
            name = arg("screen_name", screen.screenName)
                .add("screen_type", screenType.typeName)
                .add("city_name", cityName)
        )
    }

    fun trackSelectAddress(screen: Screen2, screenType: ScreenType, cityName: String) {
        logEvent(
            "select_address",
            name = arg("screen_name", screen.screenName)
                .add("screen_type", screenType.typeName)
                .add("city_name", cityName)
        )
    }

    fun trackChangePassword(screen: Screen2, screenType: ScreenType) {
        logEvent(
            "change_password",
            name = arg("screen_name", screen.screenName).add("screen_type", screenType.typeName)
        )
    }

    fun trackAddAddress(screen: Screen2, screenType: ScreenType, cityName: String) {
        logEvent(
            "add_address",
            name = arg("screen_name", screen.screenName)
                .add("screen_type", screenType.typeName)
                .add("city_name", cityName)
        )
    }

    fun trackEditAddress(screen: Screen2, screenType: ScreenType, cityName: String) {
        logEvent(
            "edit_address",
            name = arg("screen_name", screen.screenName)
                .add("screen_type", screenType.typeName)
                .add("city_name", cityName)
        )
    }

    fun trackGetFishka(screen: Screen2, screenType: ScreenType) {
        logEvent(
            "get_fishka",
            name = arg("screen_name", screen.screenName).add("screen_type", screenType.typeName)
        )
    }

    fun trackCompleteQuestionnaire(screen: Screen2, screenType: ScreenType) {
        logEvent(
            "complete_questionnaire",
            name = arg("screen_name", screen.screenName).add("screen_type", screenType.typeName)
        )
    }

    /**
     * currency defaults to UAH, the only Currency constant, so callers normally omit it.
     */
    fun trackRefund(
        screen: Screen2,
        screenType: ScreenType,
        transactionId: String,
        value: Double,
        items: List<EcomItem>,
        currency: Currency = Currency.UAH
    ) {
        // value goes through the Double overload. Each item is converted with toArgs() at its
        // default, so item_list_name is never included here.
        logEvent(
            "refund",
            name = arg("screen_name", screen.screenName)
                .add("screen_type", screenType.typeName)
                .add("transaction_id", transactionId)
                .add("currency", currency.currencyCode)
                .add("value", value)
                .add("items", items.map { it.toArgs() })
        )
    }

    /**
     * Every Firebase event passes through here. name is the parameter bundle, and null sends the
     * event with no parameters.
     */
    private fun logEvent(eventName: String, name: Bundle? = null) {
        analytics.logEvent(eventName, name)
    }

    /**
     * Writes the event name to logcat, tagged with this object's canonical class name, before
     * handing the event to the logger created in init.
     */
    private fun logFacebookEvent(eventName: String, name: Bundle? = null) {
        Log.d(AnalyticsManager::class.java.canonicalName, eventName)
        facebookLogger.logEvent(eventName, name)
    }

    private fun logFacebookPurchaseEvent(
        currencyAmount: Double,
        currency: Currency,
        name: Bundle? = null
    ) {
        val eventName = "fb_mobile_purchase"
        Log.d(AnalyticsManager::class.java.canonicalName, eventName)
        // The amount is converted through its decimal string so BigDecimal keeps the printed
        // value: 12.5 becomes exactly 12.5, whereas BigDecimal(Double) would carry the binary
        // expansion. getInstance throws for a code that is not an ISO 4217 currency.
        facebookLogger.logPurchase(
            BigDecimal(currencyAmount.toString()),
            java.util.Currency.getInstance(currency.currencyCode),
            name
        )
    }

    /**
     * Get new argument.
     */
    private fun arg(key: String, value: String?): Bundle {
        // Always returns a new bundle, even for a null value. Chained add calls therefore always
        // have a receiver, and a null first value just leaves that key out.
        val arg = Bundle()
        if (value != null) arg.putString(key, value)
        return arg
    }

    /**
     * Int counterpart for the first parameter, with the same null rule.
     */
    private fun arg(key: String, value: Int?): Bundle {
        val arg = Bundle()
        if (value != null) arg.putInt(key, value)
        return arg
    }

    /**
     * Add an argument to existing bundle.
     */
    private fun Bundle.add(key: String, value: String?): Bundle {
        // Returns the same bundle for chaining. Null values are skipped, so optional fields never
        // appear as null entries.
        if (value != null) putString(key, value)
        return this
    }

    /**
     * The Int, Double and Long overloads take non-null values and always write them. Callers check
     * nullable fields first, as EcomItem.toArgs does.
     */
    private fun Bundle.add(key: String, value: Int): Bundle {
        putInt(key, value)
        return this
    }

    private fun Bundle.add(key: String, value: Double): Bundle {
        putDouble(key, value)
        return this
    }

    private fun Bundle.add(key: String, value: Long): Bundle {
        putLong(key, value)
        return this
    }

    /**
     * 'screen_type' param.
     */
    enum class ScreenType(val typeName: String) {
        /**
         * typeName is the value sent as screen_type.
         */
        DASHBOARD("Dashboard"),
        SHOP("Shop"),
        CART("Cart"),
        SALES("Sales"),
        PERSONAL_PAGE("Personal Page");

        companion object {
            /**
             * Matches exact classes with ==, so a subclass of a listed screen falls through to the
             * default. Classes not listed map to PERSONAL_PAGE, while the profile, address,
             * referral and FAQ classes listed here map to SHOP.
             */
            fun <C> getScreenTypeForClass(clazz: Class<C>): ScreenType {
                return when {
                    clazz == DashboardFragment::class.java -> DASHBOARD
                    clazz == InfoPopupDialog::class.java -> DASHBOARD
                    clazz == TechnicalWorkActivity::class.java -> DASHBOARD
                    clazz == ShopFragment::class.java -> SHOP
                    clazz == ProductDetailFragment::class.java -> SHOP
                    clazz == CartFragment::class.java -> CART
                    clazz == CheckoutFragment::class.java -> CART
                    clazz == CommentsFragment::class.java -> CART
                    clazz == SelectFishkaBonusDialog::class.java -> CART
                    clazz == ArticlesFragment::class.java -> SALES
                    clazz == SpecialOfferDetailsFragment::class.java -> SALES

                    clazz == AddressBottomSheetDialog::class.java -> SHOP
                    clazz == CitiesBottomSheetDialog::class.java -> SHOP
                    clazz == SelectAddressFullScreenDialog::class.java -> SHOP
                    clazz == GdprInfoBottomSheet::class.java -> SHOP
                    clazz == GdprPolicyFragment::class.java -> SHOP
                    clazz == WebFragment::class.java -> SHOP
                    clazz == CardsFragment::class.java -> SHOP

                    clazz == ChangePasswordFragment::class.java -> SHOP
                    clazz == AddressesFragment::class.java -> SHOP
                    clazz == AddAddressFragment::class.java -> SHOP
                    clazz == SearchCityFragment::class.java -> SHOP
                    clazz == ProfileMainFragment::class.java -> SHOP
                    clazz == FishkaFragment::class.java -> SHOP
                    clazz == RegistrationFishkaFragment::class.java -> SHOP
                    clazz == GreenTorbaFragment::class.java -> SHOP
                    clazz == TorbaQuestionsFragment::class.java -> SHOP
                    clazz == TorbaInfoFragment::class.java -> SHOP

                    clazz == ReferralDisabledFragment::class.java -> SHOP

                    clazz == FragmentReferralProgramInactiveUser::class.java -> SHOP
                    clazz == FragmentReferralProgramActiveUser::class.java -> SHOP
                    clazz == FragmentReferralProgramNewUser::class.java -> SHOP
                    clazz == ReferralHistoryFragment::class.java -> SHOP
                    clazz == ReferralRulesFragment::class.java -> SHOP
                    clazz == FaqFragment::class.java -> SHOP
                    else -> PERSONAL_PAGE
                }
            }
        }
    }

    /**
     * 'view_type' of each view in app.
     */
    enum class ViewType(val typeName: String) {
        /**
         * TAP and SWIPE push onto the back stack in trackScreenView. The other three pop it and
         * also emit come_back.
         */
        BACK_ARROW("Back Arrow"),
        CLOSE_BUTTON("Close Button"),
        TAP_PAST_POP_UP("Tap Past Pop-up"),
        TAP("Tap"),
        SWIPE("Swipe")
    }

    /**
     * 'come_back_type' how user comes back to a previous screen.
     */
    enum class ComeBackType(val typeName: String) {
        /**
         * Covers the three back-style ViewType values with identical labels. trackScreenView
         * converts between the two enums.
         */
        BACK_ARROW("Back Arrow"),
        CLOSE_BUTTON("Close Button"),
        TAP_PAST_POP_UP("Tap Past Pop-up")
    }

    /**
     * 'screen_name' name corresponding to the viewed screen.
     */
    class Screen2(val screenName: String) {

        /**
         * Every factory below returns a new instance on each call. Since Screen2 has no equals,
         * only reusing one instance lets trackScreenView's duplicate check and getPreviousScreen's
         * skip apply.
         */
        companion object {

            /**
             * Exact-class lookup like ScreenType.getScreenTypeForClass. Classes not listed, such
             * as DashboardFragment, ProductDetailFragment or InfoPopupDialog, get a screen whose
             * name is empty.
             */
            fun <C> getScreenForClass(clazz: Class<C>): Screen2 {
                return when {
                    clazz == GdprInfoBottomSheet::class.java -> gdprPopUpScreen()
                    clazz == GdprPolicyFragment::class.java -> gDPRScreen()

                    // The main-screen city dialog here and SearchCityFragment below both report
                    // Select City, because selectCityInMainScreen and selectCityScreen return the
                    // same name.
                    clazz == CitiesBottomSheetDialog::class.java -> selectCityInMainScreen()
                    clazz == SelectAddressFullScreenDialog::class.java -> selectAddressInMainScreen()
                    clazz == CardsFragment::class.java -> cardScreen()

                    clazz == ChangePasswordFragment::class.java -> passwordChangeScreen()
                    clazz == AddressesFragment::class.java -> addressScreen()
                    clazz == SearchCityFragment::class.java -> selectCityScreen()
                    clazz == ProfileMainFragment::class.java -> personalPageScreen()
                    clazz == RegistrationFishkaFragment::class.java -> fishkaSignUpScreen()
                    clazz == GreenTorbaFragment::class.java -> greenBagScreen()
                    clazz == TorbaQuestionsFragment::class.java -> greenBagFaqScreen()

                    clazz == CartFragment::class.java -> cartScreen()

                    clazz == ShopFragment::class.java -> shopScreen()
                    clazz == CheckoutFragment::class.java -> checkoutScreen()
                    clazz == CommentsFragment::class.java -> checkoutCommentScreen()
                    clazz == SelectFishkaBonusDialog::class.java -> checkoutFishkaScreen()
                    clazz == TechnicalWorkActivity::class.java -> profilaktikaScreen()

                    clazz == ArticlesFragment::class.java -> salesScreen()

                    clazz == FragmentReferralProgramInactiveUser::class.java -> getReferralUnavailable()
                    clazz == FragmentReferralProgramActiveUser::class.java -> getReferralActiveUser()
                    clazz == FragmentReferralProgramNewUser::class.java -> getReferralNewUser()
                    clazz == ReferralHistoryFragment::class.java -> getReferralHistory()
                    clazz == ReferralRulesFragment::class.java -> getReferralRules()
                    clazz == FaqFragment::class.java -> getFaq()
                    else -> Screen2("")
                }
            }

            /**
             * The referral factories cover the inactive, new, active, rules and history states
             * that getScreenForClass maps from the referral fragments.
             */
            fun getReferralUnavailable(): Screen2 {
                return Screen2("Referral Program Is Not Available")
            }

            fun getReferralNewUser(): Screen2 {
                return Screen2("Referral Program New User")
            }

            fun getReferralActiveUser(): Screen2 {
                return Screen2("Referral Program Share")
            }

            fun getReferralRules(): Screen2 {
                return Screen2("Referral Program Rules")
            }

            fun getReferralHistory(): Screen2 {
                return Screen2("Referral Program Points History")
            }

            fun getFaq(): Screen2 {
                return Screen2("FAQ")
            }

            /**
             * getPreviousScreen returns this when no earlier screen is on the stack.
             */
            fun entranceScreen(): Screen2 {
                return Screen2("Entrance")
            }

            fun passwordChangeScreen(): Screen2 {
                return Screen2("Password Change")
            }

            fun usingPiScreen(): Screen2 {
                return Screen2("Using PI")
            }

            fun termsOfAgreementScreen(): Screen2 {
                return Screen2("Terms Of Agreement")
            }

            fun privacyPolicyScreen(): Screen2 {
                return Screen2("Privacy Policy")
            }

            fun gdprPopUpScreen(): Screen2 {
                return Screen2("GDPR Pop-Up")
            }

            fun gDPRScreen(): Screen2 {
                return Screen2("GDPR")
            }

            fun cityPopUpScreen(): Screen2 {
                return Screen2("City Pop-Up")
            }

            fun addressPopUpScreen(): Screen2 {
                return Screen2("Address Pop-Up")
            }

            fun selectCityInMainScreen(): Screen2 {
                return Screen2("Select City")
            }

            fun selectAddressInMainScreen(): Screen2 {
                return Screen2("Select Address")
            }

            fun cardScreen(): Screen2 {
                return Screen2("Card")
            }

            fun addressScreen(): Screen2 {
                return Screen2("Address")
            }

            fun addressAddScreen(): Screen2 {
                return Screen2("Address Add")
            }

            fun addressEditScreen(): Screen2 {
                return Screen2("Address Edit")
            }

            fun selectCityScreen(): Screen2 {
                return Screen2("Select City")
            }

            fun personalPageScreen(): Screen2 {
                return Screen2("Personal Page")
            }

            fun fishkaGetScreen(): Screen2 {
                return Screen2("Fishka Get")
            }

            fun fishkaAccountScreen(): Screen2 {
                return Screen2("Fishka Account")
            }

            fun fishkaSignUpScreen(): Screen2 {
                return Screen2("Fishka Sign Up")
            }

            fun greenBagScreen(): Screen2 {
                return Screen2("Green Bag")
            }

            fun greenBagFaqScreen(): Screen2 {
                return Screen2("Green Bag FAQ")
            }

            fun greenBagDetailsDrinkScreen(): Screen2 {
                return Screen2("Green Bag Details Drink")
            }

            fun greenBagDetailsSqueezeScreen(): Screen2 {
                return Screen2("Green Bag Details Squeeze")
            }

            fun greenBagDetailsCloseScreen(): Screen2 {
                return Screen2("Green Bag Details Close")
            }

            fun greenBagDetailsPutScreen(): Screen2 {
                return Screen2("Green Bag Details Put")
            }

            fun purchaseHistoryScreen(): Screen2 {
                return Screen2("Purchase History")
            }

            fun shopScreen(): Screen2 {
                return Screen2("Shop")
            }

            /**
             * Example: offerName Combo gives Together Combo Details.
             */
            fun togetherDetailsScreen(offerName: String): Screen2 {
                return Screen2("Together $offerName Details")
            }

            /**
             * Uses the product name itself as the screen name, with no prefix.
             */
            fun productScreen(productName: String): Screen2 {
                return Screen2(productName)
            }

            fun cartEmptyScreen(): Screen2 {
                return Screen2("Cart Empty")
            }

            fun cartScreen(): Screen2 {
                return Screen2("Cart")
            }

            fun checkoutScreen(): Screen2 {
                return Screen2("Checkout")
            }

            fun checkoutCommentScreen(): Screen2 {
                return Screen2("Checkout Comment")
            }

            fun checkoutFishkaScreen(): Screen2 {
                return Screen2("Checkout Fishka")
            }

            fun profilaktikaScreen(): Screen2 {
                return Screen2("Profilaktika")
            }

            fun emptyScreen(): Screen2 {
                return Screen2("Empty")
            }

            fun waitingScreen(): Screen2 {
                return Screen2("Waiting")
            }

            /**
             * Example: MIDDLE_DAYS gives a screen named Middle Days.
             */
            fun periodDaysScreen(daysPeriod: DaysPeriod): Screen2 {
                return Screen2(daysPeriod.periodName)
            }

            /**
             * Example: popupName Promo gives Info Promo. saleScreen below adds a Sales prefix the
             * same way.
             */
            fun infoScreen(popupName: String): Screen2 {
                return Screen2("Info $popupName")
            }

            fun salesScreen(): Screen2 {
                return Screen2("Sales")
            }

            fun saleScreen(saleName: String): Screen2 {
                return Screen2("Sales $saleName")
            }
        }
    }

    /**
     * Reduced item with only an id and optional quantity, produced by EcomItem.toFbItem.
     */
    class EcomFacebookItem(
        val id: String,
        val quantity: Double?
    ) {
        fun toArgs(): Bundle {
            val args = Bundle()
            args.add("item_id", id)
            // quantity is written only when present; item_id is always written.
            if (quantity != null) args.add("quantity", quantity)
            return args
        }
    }

    /**
     * Commerce item in which only id and price are required; every other field is written only
     * when non-null.
     */
    class EcomItem(
        val id: String,
        val name: String?,
        val category: String?,
        val category2: String?,
        val group: CatalogCategory?,
        val parentGroup: CatalogCategory?,
        val variant: String?,
        val brand: String?,
        val discount: Double?,
        val price: Double,
        val index: Int?,
        val quantity: Double?
    ) {
        /**
         * String fields use the null-skipping add. The numeric fields are null-checked here
         * because their add overloads take non-null values.
         */
        fun toArgs(withItemListName: Boolean = false): Bundle {
            val args = Bundle()
            args.add("item_id", id)
            args.add("item_name", name)
            args.add("item_category", category)
            args.add("item_category2", category2)
            args.add("item_variant", variant)
            args.add("item_brand", brand)

            if (discount != null) args.add("discount", discount)
            args.add("price", price)
            if (index != null) args.add("index", index)
            if (quantity != null) args.add("quantity", quantity)
            // item_list_name is added only on request and only when group is set. parentGroup
            // falls back to group, so a top-level group is passed as both arguments to
            // ItemListNames.fromCategories.
            if (withItemListName && group != null)
                args.add(
                    "item_list_name",
                    ItemListNames.fromCategories(parentGroup ?: group, group)
                )
            return args
        }

        /**
         * Keeps only id and quantity; name, price, discount and categories are dropped.
         */
        fun toFbItem(): EcomFacebookItem {
            return EcomFacebookItem(id, quantity)
        }
    }

    /**
     * Labels for the Screen-based methods near the top, which splice them into event names such as
     * Orders_Call.
     */
    enum class Screen(val screenName: String) {
        ORDERS("Orders"),
        SHOP("Shop"),
        STOCKS("Stocks"),
        BASKET("Basket"),
        ACCOUNT("Account")
    }

    /**
     * UAH is the only constant and the default for trackRefund. logFacebookPurchaseEvent also
     * passes its code to java.util.Currency.
     */
    enum class Currency(val currencyCode: String) {
        UAH("UAH")
    }

    enum class PaymentType(val typeName: String) {
        CASH("Cash"),
        APPLE_PAY("Apple Pay"),
        GOOGLE_PAY("Google Pay"),
        ORDINARY_CARD("Ordinary Card")
    }

    enum class ShippingTier(val typeName: String) {
        ORDINARY("Ordinary"),
        WITHOUT_CONTACT("Without Contact")
    }

    /**
     * Referral-program events. Being nested, this object calls the enclosing object's private
     * logEvent, arg and add directly.
     */
    object Referral {
        /**
         * Logged as tap_help with a fixed tap_name, matching trackTapHelp's parameters.
         */
        fun trackRulesClick(screen: Screen2, screenType: ScreenType) {
            val args = bundleOf(
                "screen_name" to screen.screenName,
                "screen_type" to screenType.typeName,
                "tap_name" to TapNames.REFERRAL_PROGRAM_RULES.toString()
            )

            logEvent("tap_help", args)
        }

        /**
         * Sends the copied code itself as promo_code, plus a fixed tap_name.
         */
        fun trackCopyPromoCode(screen: Screen2, screenType: ScreenType, code: String) {
            val args = bundleOf(
                "screen_name" to screen.screenName,
                "screen_type" to screenType.typeName,
                "promo_code" to code,
                "tap_name" to TapNames.COPY_PROMO_CODE.toString()
            )

            logEvent("copy_promo_code", args)
        }

        /**
         * Reuses fill_in_user_field with a fixed field label instead of a dedicated event.
         */
        fun trackEnterPromoCode(screen: Screen2, screenType: ScreenType) {
            trackFillInUserField(screen, screenType, "Referral Program Promo Code")
        }

        /**
         * apply_promo_code carries only screen context, not the code.
         */
        fun trackApplyPromoCode(screen: Screen2, screenType: ScreenType) {
            logEvent(
                "apply_promo_code",
                name = arg("screen_name", screen.screenName)
                    .add("screen_type", screenType.typeName)
            )
        }

        /**
         * The ResendType string fills both promo_code and tap_name.
         */
        fun trackResendPromoCode(screen: Screen2, screenType: ScreenType, resendType: ResendType) {
            val args = bundleOf(
                "screen_name" to screen.screenName,
                "screen_type" to screenType.typeName,
                "promo_code" to resendType.toString(),
                "tap_name" to resendType.toString()
            )

            logEvent("resend_promo_code", args)
        }

    }

    /**
     * Period of days used in screen names.
     */
    enum class DaysPeriod(val periodName: String) {
        /**
         * Screen2.periodDaysScreen uses periodName directly as the screen name.
         */
        START_DAYS("Start Days"),
        MIDDLE_DAYS("Middle Days"),
        END_DAYS("End Days"),
        UNKNOWN_DAYS("Unknown Days")
    }

    /**
     * Where the cart was opened from.
     */
    enum class CartPlace(val placeName: String) {
        MENU("Menu")
    }

    /**
     * typeName holds the label for each kind of warning message.
     */
    enum class WarningMessageType(val typeName: String) {
        INPUT_FIELD("Input Field"),
        SERVER_ERROR("Server Error"),
        USER("User")
    }

    @Parcelize
    data class NotificationAnalyticModel(
        val messageId: String?,
        val messageTitle: String?,
        val messageDeviceTime: Long,
        val messageTime: Long,
        val messageType: String?,
        val messageChannel: String?,
        val label: String?
    ) : Parcelable
}
