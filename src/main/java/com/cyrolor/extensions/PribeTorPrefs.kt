/*
 * Holds the app's preferences across four KsPrefs stores, plus storage functions imported from the
 * auth, profile, outlet and city packages. Five BehaviorSubjects are seeded from storage when the
 * object initialises. putToken, putOutlet, setPopupShowed and setPickupInfoShowed write to storage
 * and then emit on the matching subject. migrate moves a legacy SharedPreferences file into this
 * storage and then empties that file. clearPrefsData wipes the main and onboarding stores and
 * re-emits every subject from storage.
 */
package com.cyrolor.extensions

import android.app.Application
import android.content.Context
import com.fenlato.ksprefs.KsPrefs
import com.fenlato.ksprefs.config.model.CommitStrategy
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cyrolor.data.model.Nullable
import com.cyrolor.io.addresses.cities.old.setSavedCityId
import com.cyrolor.io.auth.storage.getSavedPhoneNumber
import com.cyrolor.io.auth.storage.setSavedPhoneNumber
import com.cyrolor.io.outlets.storage.setSavedOutletId
import com.cyrolor.io.profile.storage.setSavedEmail
import com.cyrolor.io.profile.storage.setSavedFullName
import com.cyrolor.model.address.city.old.OldCity
import com.cyrolor.model.outlet.Outlet
import com.cyrolor.ui.common.notifySelectedOutletChanged
import com.cyrolor.util.pullStringOrNull
import com.cyrolor.util.toOutlet
import ic.android.app.getThisApp
import io.reactivex.subjects.BehaviorSubject
import java.util.Calendar

object PribeTorPrefs {
    const val KEY_TOKEN = "token"
    const val KEY_OUTLET = "address"
    const val KEY_SHOWED_POPUP = "showed_popup"

    const val KEY_MIN_VERSION = "min_version"
    const val KEY_RECOMMENDED_UPDATE_VERSION_CODE = "RECOMMENDED_UPDATE_VERSION_CODE_KEY"

    @Deprecated("To remove")
    const val KEY_ONBOARDING_SHOWED = "onboarding_showed"

    const val KEY_MY_PROMO_CODE = "pref_my_promo_code"
    const val KEY_USERS_AVATAR_ID = "KEY_USERS_AVATAR_ID"
    const val KEY_APP_ICON_ID = "KEY_APP_ICON_ID"
    const val KEY_IS_REFERRAL_BOTTOM_SHEET_SHOWED = "pref_referral_bs_showed"
    const val MAIN_PREFS_NAME = "CryptoFileName"
    const val AVATAR_PREFS_NAME = "AvatarEmojiPreferences"
    const val INFO_POPUP_PREFS_NAME = "InfoPopupPrefs"
    const val ONBOARDING_PREFS_NAME = "OnboardingPrefs"

    const val KEY_IS_RECOMMENDED_UPDATE_POPUP_SHOWED = "IS_RECOMMENDED_UPDATE_POPUP_SHOWED"
    const val KEY_WEB_ACTIVITY_GONE_TO_BACKGROUND_TIME = "WEB_ACTIVITY_GONE_TO_BACKGROUND_TIME"
    const val KEY_FREE_SHIPPING_MINIMUM_PRICE = "FREE_SHIPPING_MINIMUM_PRICE"
    const val KEY_IS_DELIVERY_PRICE_MUST_BE_STATIC = "KEY_IS_DELIVERY_PRICE_MUST_BE_STATIC"
    const val KEY_FREE_SHIPPING_MINIMUM_BOTTLES_COUNT = "FREE_SHIPPING_MINIMUM_BOTTLES_COUNT"
    const val KEY_IS_PICKUP_INFO_SHOWED = "KEY_IS_PICKUP_INFO_SHOWED"

    /**
     * Resolved on every access rather than cached; the four stores below read it once while the
     * object initialises.
     */
    val context: Application get() = getThisApp()

    internal val internalPrefs = KsPrefs(context, MAIN_PREFS_NAME)
    private val avatarPrefs = KsPrefs(context, AVATAR_PREFS_NAME)
    private val infoPopupPrefs = KsPrefs(context, INFO_POPUP_PREFS_NAME)
    private val onboardingPrefs = KsPrefs(context, ONBOARDING_PREFS_NAME)

    /**
     * Must stay declared above the subjects. Object properties initialise in order, and the
     * address and popup-id reads used to seed the subjects go through this field, which would
     * otherwise still be null.
     */
    private val gson = Gson()

    /**
     * Each subject starts with the value currently in storage, so a new subscriber gets it at once
     * without waiting for a write.
     */
    internal val phoneSubject: BehaviorSubject<String> = behaviorSubjectOf(phoneNumber)
    private val tokenSubject: BehaviorSubject<String> = behaviorSubjectOf(token)
    private val addressSubject: BehaviorSubject<com.cyrolor.data.model.Nullable<Outlet>> = behaviorSubjectOf(Nullable(address))
    private val popupShowedSubject: BehaviorSubject<List<String>> = behaviorSubjectOf(getViewedPopupIds())
    private val pickupInfoSubject: BehaviorSubject<Boolean> = behaviorSubjectOf(getPickupInfoShowed())

    val isOnboardingShowed get() = onboardingPrefs.pull(KEY_ONBOARDING_SHOWED, false)

    var usersAvatarId: Int
        get() = avatarPrefs.pull(KEY_USERS_AVATAR_ID, 0)
        set(value) = avatarPrefs.push(KEY_USERS_AVATAR_ID, value)

    var appIconId: Int
        get() = internalPrefs.pull(KEY_APP_ICON_ID, 1)
        set(value) = internalPrefs.push(KEY_APP_ICON_ID, value)

    fun putMinAppVersion(version: Double) = internalPrefs.push(KEY_MIN_VERSION, version)

    fun putToken(token: String) {
        internalPrefs.push(KEY_TOKEN, token, CommitStrategy.COMMIT)
        tokenSubject.onNext(token)
    }

    @Deprecated("Use savedPhoneNumber")
    fun putPhone(phone: String) {
        // A blank number is stored as null, which clears the saved phone instead of saving
        // whitespace.
        setSavedPhoneNumber(if (phone.isBlank()) null else phone)
    }

    /**
     * A city outlet saves its cityId and any other outlet saves its outletId. In both cases the
     * full outlet is also stored as JSON under KEY_OUTLET, which the address getter reads back,
     * before subscribers and notifySelectedOutletChanged are told.
     */
    fun putOutlet(outlet: Outlet) {
        if (outlet.isCity) {
            setSavedCityId(outlet.cityId)
        } else {
            setSavedOutletId(outlet.outletId)
        }
        internalPrefs.push(KEY_OUTLET, Gson().toJson(outlet))
        addressSubject.onNext(Nullable(outlet))
        notifySelectedOutletChanged(outlet)
    }

    fun saveMyPromoCode(code: String) {
        internalPrefs.push(KEY_MY_PROMO_CODE, code)
    }

    fun clearPromoCode() {
        internalPrefs.remove(KEY_MY_PROMO_CODE)
    }

    /**
     * Going through a set drops duplicates. With ["a"] stored, adding "a" keeps ["a"] and adding
     * "b" stores ["a","b"]. The list is then read back from storage and emitted, so subscribers
     * get exactly what was persisted.
     */
    fun setPopupShowed(id: String) {
        val set = getViewedPopupIds().toMutableSet()
        set.add(id)
        val serializedSet = gson.toJson(set)
        infoPopupPrefs.push(KEY_SHOWED_POPUP, serializedSet)

        popupShowedSubject.onNext(getViewedPopupIds())
    }

    /**
     * An unset key yields an empty list without calling Gson.
     */
    fun getViewedPopupIds(): List<String> {
        val raw = infoPopupPrefs.pull(KEY_SHOWED_POPUP, "")
        if (raw.isEmpty()) {
            return emptyList()
        }
        val type = object : TypeToken<List<String>>() {}.type
        return gson.fromJson(raw, type)
    }

    fun setReferralBottomSheetShowed() {
        // The key is prefixed with the current phone number, so the flag is kept per number: for
        // phone "123" the key is "123pref_referral_bs_showed". It lives in the onboarding store,
        // which clearPrefsData wipes.
        onboardingPrefs.push("${phoneNumber}$KEY_IS_REFERRAL_BOTTOM_SHEET_SHOWED", true)
    }

    val minVersion: Double get() = internalPrefs.pull(KEY_MIN_VERSION, 0.0)
    val token: String get() = internalPrefs.pull(KEY_TOKEN, "")

    @Deprecated("Use savedPhoneNumber")
    val phoneNumber: String get() = getSavedPhoneNumber().orEmpty()
    /**
     * With nothing stored, the key defaults to an empty string, for which Gson returns null, so
     * there is no outlet.
     */
    val address: Outlet? get() = gson.fromJson(internalPrefs.pull(KEY_OUTLET, ""), Outlet::class.java)

    fun clearCurrentOutlet() {
        internalPrefs.remove(KEY_OUTLET)
        setSavedOutletId(null)
    }

    fun getMyPromoCode(): String? {
        val code = internalPrefs.pullStringOrNull(KEY_MY_PROMO_CODE)
        // A stored literal "false" is treated as no code, the same as an absent key.
        if (code == "false") {
            return null
        }
        return code
    }

    /**
     * Returns true only when the legacy file holds PARAM_AUTHORIZED set to true and a profile
     * whose accountID, fio and phone are all non-empty; the accountID becomes the token. Every
     * path, success or not, clears the legacy file before returning, so a later call finds nothing
     * and returns false.
     */
    fun migrate(): Boolean {
        val oldPrefs = context.getSharedPreferences("AuthActivity", Context.MODE_PRIVATE)

        fun clearAndReturn() {
            oldPrefs.edit().clear().apply()
        }

        if (oldPrefs.contains("PARAM_AUTHORIZED") && oldPrefs.contains("PARAM_AUTHORIZED_USER")) {
            val isAuth = oldPrefs.getBoolean("PARAM_AUTHORIZED", false)

            if (!isAuth) {
                clearAndReturn()
                return false
            } else {
                val rawProfile = oldPrefs.getString("PARAM_AUTHORIZED_USER", "")
                if (!rawProfile.isNullOrEmpty()) {
                    val profile = Gson().fromJson<MigrationProfile>(rawProfile, MigrationProfile::class.java)
                    if (!profile.accountID.isNullOrEmpty() && !profile.fio.isNullOrEmpty() && !profile.phone.isNullOrEmpty()) {
                        putToken(profile.accountID)
                        setSavedFullName(profile.fio)
                        putPhone(profile.phone)

                        // A blank email is saved as null.
                        setSavedEmail(if (profile.email.isNullOrBlank()) null else profile.email)

                        // A saved legacy outlet wins. Only without one is the legacy city
                        // converted with toOutlet and saved through putOutlet in the same way.
                        val rawOutlet = oldPrefs.getString("PARAM_SELECTED_OUTLET", "")
                        if (!rawOutlet.isNullOrEmpty()) {
                            val outlet = Gson().fromJson(rawOutlet, Outlet::class.java)
                            putOutlet(outlet)
                        } else {
                            if (oldPrefs.contains("PARAM_SELECTED_CITY")) {
                                val rawCity = oldPrefs.getString("PARAM_SELECTED_CITY", "")
                                if (!rawCity.isNullOrEmpty()) {
                                    val city = Gson().fromJson(rawCity, OldCity::class.java)
                                    val outlet = city.toOutlet()
                                    putOutlet(outlet)
                                }
                            }
                        }

                        clearAndReturn()
                        return true
                    }
                }
                clearAndReturn()
                return false
            }
        }
        clearAndReturn()
        return false
    }

    /**
     * Target of the Gson parse of the legacy profile JSON. All fields are nullable, and migrate
     * checks accountID, fio and phone before using them.
     */
    data class MigrationProfile(
            val phone: String?,
            val email: String?,
            val fio: String?,
            val accountID: String?
    )

    var isRecommendedUpdatePopupShowed: Boolean
        get() = internalPrefs.pull(KEY_IS_RECOMMENDED_UPDATE_POPUP_SHOWED, false)
        set(value) = internalPrefs.push(KEY_IS_RECOMMENDED_UPDATE_POPUP_SHOWED, value)

    var webActivityGoneToBackgroundTime: Long
        get() = internalPrefs.pull(KEY_WEB_ACTIVITY_GONE_TO_BACKGROUND_TIME, Calendar.getInstance().timeInMillis)
        set(value) = internalPrefs.push(KEY_WEB_ACTIVITY_GONE_TO_BACKGROUND_TIME, value)

    var savedRecommendedUpdateVersionCodeFromRemote: Int
        get() = internalPrefs.pull(KEY_RECOMMENDED_UPDATE_VERSION_CODE, 429)
        set(value) = internalPrefs.push(KEY_RECOMMENDED_UPDATE_VERSION_CODE, value)

    /**
     * Only the main and onboarding stores are cleared, so avatar and viewed-popup data survive.
     * Every subject is then re-emitted from storage so observers see whatever values remain.
     */
    fun clearPrefsData() {
        val editor = internalPrefs.expose().edit()
        editor.clear().apply()
        val editorOnboarding = onboardingPrefs.expose().edit()
        editorOnboarding.clear().apply()

        phoneSubject.onNext(phoneNumber)
        tokenSubject.onNext(token)
        addressSubject.onNext(Nullable(address))
        popupShowedSubject.onNext(getViewedPopupIds())
        pickupInfoSubject.onNext(getPickupInfoShowed())
    }

    /**
     * The setters here and in the two properties below store null as zero or false. The getters
     * always pass a non-null default, so they never return null despite the nullable types.
     */
    var freeShippingMinimumPrice: Double?
        get() = internalPrefs.pull(KEY_FREE_SHIPPING_MINIMUM_PRICE, 0.0)
        set(value) = internalPrefs.push(KEY_FREE_SHIPPING_MINIMUM_PRICE, value ?: 0)

    var isDeliveryPriceMustBeStatic: Boolean?
        get() = internalPrefs.pull(KEY_IS_DELIVERY_PRICE_MUST_BE_STATIC, false)
        set(value) = internalPrefs.push(KEY_IS_DELIVERY_PRICE_MUST_BE_STATIC, value ?: false)

    var freeShippingMinimumBottlesCount: Int?
        get() = internalPrefs.pull(KEY_FREE_SHIPPING_MINIMUM_BOTTLES_COUNT, 0)
        set(value) = internalPrefs.push(KEY_FREE_SHIPPING_MINIMUM_BOTTLES_COUNT, value ?: 0)

    fun getPickupInfoShowed(): Boolean = internalPrefs.pull(KEY_IS_PICKUP_INFO_SHOWED, false)

    /**
     * The stored flag is always isPickupInfoShowed, but while isPickupUnavailable is true (the
     * default) subscribers get true regardless. setPickupInfoShowed(false) stores false yet emits
     * true, while passing false for both stores false and emits false.
     */
    fun setPickupInfoShowed(isPickupInfoShowed: Boolean, isPickupUnavailable: Boolean = true) {
        internalPrefs.push(KEY_IS_PICKUP_INFO_SHOWED, isPickupInfoShowed)
        if (isPickupUnavailable) {
            pickupInfoSubject.onNext(true)
        } else {
            pickupInfoSubject.onNext(isPickupInfoShowed)
        }
    }

}
