package ic.util.locale

import ic.base.platform.AndroidBasePlatform
import ic.base.platform.BasePlatform

/**
 * The platform's locale for the language (ISO 639) and country (ISO 3166) codes.
 */
fun Locale (languageCode: String, countryCode: String) : Locale =
	(AndroidBasePlatform as BasePlatform).localeEngine.getLocale(languageCode, countryCode)
