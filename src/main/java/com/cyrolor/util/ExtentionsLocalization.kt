/*
 * Extension functions pick the Ukrainian or Russian text for cities, products, offers, order lines
 * and remote localized models, and add a currency label to prices. Each picker calls
 * getCurrentLanguage every time it runs, so the result follows the locale in effect at that
 * moment.
 */
package com.cyrolor.util

import android.content.Context
import com.cyrolor.R
import com.cyrolor.data.db.entity.Name
import com.cyrolor.data.db.entity.ProductTextEntity
import com.cyrolor.data.db.entity.product.DESCR
import com.cyrolor.data.firebase.models.LocalizeModel
import com.cyrolor.model.address.city.old.OldCity
import com.cyrolor.model.offers.Offer
import com.cyrolor.model.product.Product
import ic.base.prim.float64.ext.toString
import ic.util.locale.getCurrentLocale
import java.math.BigDecimal
import java.util.Locale
import pribetor.orders.model.OrderProduct

/**
 * Any language code other than "ru", English included, yields Ukrainian.
 */
fun getCurrentLanguage(): Language {
    return if (getCurrentLocale().languageCode == "ru") Language.RUS
    else Language.UKR
}

/**
 * Mirrors getCurrentLanguage: "ru" gives the Russian locale for Russia, and every other code gives
 * the Ukrainian locale for Ukraine.
 */
fun getAppLocale(): Locale = if (getCurrentLocale().languageCode == "ru") {
    Locale("ru", "RU")
} else {
    Locale("uk", "UA")
}

fun OldCity.getNameLocalized(): String = when (getCurrentLanguage()) {
    Language.UKR -> this.nameUk
    // A null or empty Russian name falls back to the Ukrainian one; the region getter below has no
    // such fallback.
    Language.RUS -> this.nameRu?.takeIf { it.isNotEmpty() } ?: nameUk
}

fun OldCity.getRegionLocalized(): String = when (getCurrentLanguage()) {
    Language.UKR -> this.regionNameUk
    Language.RUS -> this.regionNameRu
}

fun Name.getLocalized(): String = when (getCurrentLanguage()) {
    Language.UKR -> UK
    Language.RUS -> RU
}

fun DESCR?.getLocalized(): String {
    if (this == null) {
        // A missing description yields an empty string rather than null.
        return ""
    }
    return when (getCurrentLanguage()) {
        Language.UKR -> UK
        Language.RUS -> RU
    }
}

fun Product.getNameLocalized(): String = nameObj.getLocalized()

fun Product.getSubTitleLocalized(): String? = when (getCurrentLanguage()) {
    Language.UKR -> subTitle?.UK
    Language.RUS -> subTitle?.RU
}

fun Product.getDescriptionLocalized(): String? = when (getCurrentLanguage()) {
    Language.UKR -> descriptionObj?.UK
    Language.RUS -> descriptionObj?.RU
}

fun ProductTextEntity.getLocalized(): String = when (getCurrentLanguage()) {
    Language.UKR -> ukName
    Language.RUS -> ruName
}

fun Offer.getNameLocalized(): String = offerName.getLocalized()

fun OrderProduct.getNameLocalized(): String? = when (getCurrentLanguage()) {
    Language.UKR -> name?.UK
    Language.RUS -> name?.RU
}

@Suppress("DEPRECATION")
fun LocalizeModel.getLocalized(): String? = when (getCurrentLanguage()) {
    // The newer field wins; the deprecated legacy field is read only when the newer one is null,
    // and the result stays null if both are.
    Language.UKR -> uk ?: ukLegacy
    Language.RUS -> ru ?: ruLegacy
}

/**
 * BigDecimal.toString keeps the value's own scale, so 12.5 prints as "12.5", while the Double
 * overload formats through the "0.00" pattern.
 */
fun BigDecimal.withCurrency(ctx: Context): String = this.toString() + " " + ctx.getString(R.string.uah)

fun Double.withCurrency(ctx: Context): String = toString("0.00") + " " + ctx.getString(R.string.uah)
