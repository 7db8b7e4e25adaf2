/*
 * Returns nameObj.RU when the current locale's language code is "ru", otherwise nameObj.UK.
 */
package com.cyrolor.model.product.ext

import com.cyrolor.model.product.Product
import ic.util.locale.currentLocale

val Product.name: String
    get() =
        if (currentLocale.languageCode == "ru") nameObj.RU
        else nameObj.UK
