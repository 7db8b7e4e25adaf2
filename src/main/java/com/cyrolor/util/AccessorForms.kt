package com.cyrolor.util

import android.widget.EditText
import com.cyrolor.data.db.entity.Name
import com.cyrolor.data.firebase.models.LocalizeModel
import com.cyrolor.model.address.city.old.OldCity
import com.cyrolor.model.product.Product
import java.util.Locale

// The other forms in which callers use declarations of ExtentionsLocalization.kt, ExtensionsUI.kt
// and ExtensionsBusiness.kt: getters read as properties, an extension called as a function.

val appLocale: Locale get() = getAppLocale()

val currentLanguage: Language get() = getCurrentLanguage()

val Product.nameLocalized: String get() = getNameLocalized()

val Product.subTitleLocalized: String? get() = getSubTitleLocalized()

val Product.descriptionLocalized: String? get() = getDescriptionLocalized()

val OldCity.nameLocalized: String get() = getNameLocalized()

val Name.localized: String get() = getLocalized()

val LocalizeModel.localized: String? get() = getLocalized()

val EditText.trimText: String get() = getTrimText()

fun dpToPx(dp: Int): Int = dp.dpToPx()
