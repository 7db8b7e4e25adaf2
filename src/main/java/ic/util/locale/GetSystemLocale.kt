/*
 * Asks the platform engine on each call and bypasses the cached currentLocale.
 */
package ic.util.locale

import ic.base.platform.AndroidBasePlatform

fun getSystemLocale(): Locale = AndroidBasePlatform.localeEngine.currentLocale
