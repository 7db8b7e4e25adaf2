/*
 * Normalises phone strings into space-separated groups: known operator prefixes and the 080 prefix
 * are split directly, a +38 or 38 country-code prefix is stripped and the rest grouped, and
 * anything else comes back unchanged.
 */
package com.cyrolor.domain.utils

private val countryCode = "+38"

private val uaOperatorsCodes = listOf(
    "067", "096", "097", "098",
    "050", "066", "095", "099",
    "063",
    "073",
    "093",
)

/**
 * Null, empty, longer than 13 characters (the length of +38 plus ten digits) or containing a Latin
 * letter gives null.
 */
fun String?.unifyPhoneNumber(): String? {
    val phoneNumber = this
    if (phoneNumber.isNullOrEmpty()) {
        return null
    }
    if (phoneNumber.length > 13) {
        return null
    }
    if (phoneNumber.contains("[a-zA-Z]".toRegex())) {
        return null
    }
    // For example 0671234567 becomes 067 123 45 67; only the first ten characters are used.
    uaOperatorsCodes.forEach {
        if (phoneNumber.startsWith(it)) {
            val code = phoneNumber.substring(0, 3)
            val p1 = phoneNumber.substring(3, 6)
            val p2 = phoneNumber.substring(6, 8)
            val p3 = phoneNumber.substring(8, 10)
            return "$code $p1 $p2 $p3"
        }
    }
    // 0800123456 becomes 0 800 123 456.
    if (phoneNumber.startsWith("080")) {
        val code = phoneNumber[0]
        val p1 = phoneNumber.substring(1, 4)
        val p2 = phoneNumber.substring(4, 7)
        val p3 = phoneNumber.substring(7, 10)
        return "$code $p1 $p2 $p3"
    }
    // Checked before the bare 38 case, since +38 also contains 38; +380671234567 gives 067 123 45
    // 67.
    if (phoneNumber.contains(countryCode)) {
        val withoutCountryCode = phoneNumber.removePrefix(countryCode)
        val p1 = withoutCountryCode.substring(0, 3)
        val p2 = withoutCountryCode.substring(3, 6)
        val p3 = withoutCountryCode.substring(6, 8)
        val p4 = withoutCountryCode.substring(8, 10)
        return "$p1 $p2 $p3 $p4"
    }
    if (phoneNumber.contains(countryCode.removePrefix("+")) &&
        phoneNumber.removePrefix(countryCode.removePrefix("+")).length >= 10
    ) {
        val withoutCountryCode = phoneNumber.removePrefix(countryCode.removePrefix("+"))
        val p1 = withoutCountryCode.substring(0, 3)
        val p2 = withoutCountryCode.substring(3, 6)
        val p3 = withoutCountryCode.substring(6, 8)
        val p4 = withoutCountryCode.substring(8, 10)
        return "$p1 $p2 $p3 $p4"
    }
    return phoneNumber
}
