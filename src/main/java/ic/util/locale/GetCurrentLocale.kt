package ic.util.locale

/**
 * Function form of currentLocale.
 */
fun getCurrentLocale() : Locale = currentLocale
