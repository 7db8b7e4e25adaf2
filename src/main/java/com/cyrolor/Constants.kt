/*
 * Holds app-wide fixed values: category and product ids, order status strings, Fishka partner
 * links chosen by the current language, dialog fragment tags, date patterns and Firebase reference
 * paths. Most are compile-time constants. The localized links and the technical-work path are
 * getters, so they are worked out again on each read.
 */
package com.cyrolor

import com.cyrolor.ui.home.AddressBottomSheetDialog
import com.cyrolor.ui.home.SelectAddressFullScreenDialog
import com.cyrolor.ui.home.cities_dialog.CitiesBottomSheetDialog
import com.cyrolor.ui.main.InfoPopupDialog
import com.cyrolor.ui.profile.main.avatars.PickAvatarFragment
import com.cyrolor.ui.profile.referral.info.ReferralInfoBottomSheet
import com.cyrolor.ui.shop.filters.ProductsFiltersSheetFragment
import com.cyrolor.ui.shop.product.ProductDetailsBottomSheet
import com.cyrolor.ui.terms.GdprInfoBottomSheet
import com.cyrolor.util.Language
import com.cyrolor.util.currentLanguage
import ic.app.tier.Tier
import ic.app.tier.tier
import ic.struct.set.editable.EditableSet
import ic.struct.set.editable.default_.DefaultEditableSet
import ic.struct.set.finite.FiniteSet

object Constants {

    /**
     * Each id goes in through addIfNotAlready, so a repeated id would be kept once. The closing
     * cast changes only the declared type, and the result is the same set just filled.
     */
    val MAIN_CATEGORY_IDS: FiniteSet<String> = run {
        val set: EditableSet<String> = DefaultEditableSet()
        for (id in arrayOf(
            "e4b815ed-a1e6-11eb-862d-0050568229ef",
            "0623f1a7-8aeb-11ef-b944-005056010091"
        )) {
            set.addIfNotAlready(id)
        }
        set as FiniteSet<String>
    }

    const val CATEGORY_BOTTLED_WATER_ID = "d9fa4c9d-a1e6-11eb-862d-0050568229ef"
    const val CATEGORY_COFFEE_ID = "debf0399-a1ea-11eb-862d-0050568229ef"
    const val CATEGORY_TEA_ID = "debf039a-a1ea-11eb-862d-0050568229ef"

    const val PRODUCT_DELIVERY = "b9423793-0223-44a7-9188-821665ce8cc1"

    const val ALASKA_CAPACITY_LITRE = 18.9

    const val PRODUCT_COLLATERAL_BOTTLE_ID = "078616ee-494e-11e2-802b-52540027e502"
    const val BF_OFFER_ID = "8be76f86-638f-4f6a-b1e7-633905a75b11"

    val localizedFishkaOnlinePartnersUrl: String
        get() {
            // Only Language.RUS takes the _RU link; every other language, including any added
            // later, falls to the default.
            return when (currentLanguage) {
                Language.RUS -> LINK_FISHKA_ONLINE_PARTNERS_RU
                else -> LINK_FISHKA_ONLINE_PARTNERS
            }
        }

    val localizedFishkaOfflinePartnersUrl: String
        get() {
            return when (currentLanguage) {
                Language.RUS -> LINK_FISHKA_OFFLINE_PARTNERS_RU
                else -> LINK_FISHKA_OFFLINE_PARTNERS
            }
        }

    const val INVALID_TIME = "0001-01-01T00:00:00"

    private const val LINK_FISHKA_ONLINE_PARTNERS = "https://myfishka.com/fo"
    private const val LINK_FISHKA_ONLINE_PARTNERS_RU = "https://myfishka.com/fo"
    private const val LINK_FISHKA_OFFLINE_PARTNERS = "https://myfishka.com/partners"
    private const val LINK_FISHKA_OFFLINE_PARTNERS_RU = "https://myfishka.com/partners"
    const val FISHKA_URL = "https://myfishka.com/"

    const val SCROLL_PERIOD = 3000L

    const val ORDER_DELIVERED = "Delivered"
    const val ORDER_DELIVERED_WITH_DELAY = "DeliveredWithADelay"
    const val ORDER_DELIVERED_PARTLY = "PartiallyDelivered"
    const val ORDER_NOT_DELIVERED = "NotDelivered"
    const val ORDER_CANCEL_BY_CUSTOMER = "CanceledByCustomer"

    /**
     * Fragment tags built from each dialog's canonical class name, which is the fully qualified
     * name for these named classes. Every tag therefore differs, and each follows its class if the
     * class is renamed or moved.
     */
    object Dialogs {
        val TAG_INFO_POPUP = InfoPopupDialog::class.java.canonicalName
        val TAG_GDPR_POLICY_BOTTOM_SHEET = GdprInfoBottomSheet::class.java.canonicalName
        val TAG_REFERRAL_INFO_BOTTOM_SHEET =
            ReferralInfoBottomSheet::class.java.canonicalName
        val TAG_PRODUCT_DETAILS_BOTTOM_SHEET =
            ProductDetailsBottomSheet::class.java.canonicalName
        val TAG_CITIES_BOTTOM_SHEET = CitiesBottomSheetDialog::class.java.canonicalName
        val TAG_SELECT_ADDRESS_FULL_SCREEN_DIALOG =
            SelectAddressFullScreenDialog::class.java.canonicalName
        val TAG_ADDRESS_BOTTOM_SHEET_DIALOG =
            AddressBottomSheetDialog::class.java.canonicalName
        val TAG_PRODUCT_FILTER_DIALOG =
            ProductsFiltersSheetFragment::class.java.canonicalName
        val TAG_PICK_EMOJI_DIALOG = PickAvatarFragment::class.java.canonicalName
    }

    object DateTimePattern {
        /**
         * Day and month are two digits and the year four, separated by dots; HH below is the
         * 24-hour clock.
         */
        const val SERVER_DATE = "dd.MM.yyyy"
        const val TIME_HH_MM = "HH:mm"
    }

    object Firebase {
        const val REFERENCE_LOGS = "logsV3"
        const val REFERENCE_ACTIONS = "actionsV3"
        const val REFERENCE_GDPR_CONFIG = "policyV2/config"

        /**
         * Read anew on each access: the Debug tier reads the test node, and every other tier reads
         * the live one.
         */
        val REFERENCE_TECHNICAL_WORK
            get() = when (tier) {
                Tier.Debug -> "technicalWorkTest"
                else -> "technicalWork"
            }
    }

    const val PHONE_NUMBER_PREFIX = "+38"

    const val TYPE_HOME = "HOME"
    const val TYPE_OFFICE = "OFFICE"

    const val BUNDLE_TRANSITION = "BUNDLE_TRANSITION"

    /**
     * 1800 seconds is 30 minutes.
     */
    const val maxStepSeconds: Long = 1800

    const val ARG_NOTIFICATION_ANALYTIC_MODEL = "arg_notification_analytic_model"
}
