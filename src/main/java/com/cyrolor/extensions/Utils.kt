package com.cyrolor.extensions

import android.content.res.Resources
import com.cyrolor.Constants
import com.cyrolor.util.appLocale
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlin.math.roundToInt

/**
 * Small helpers of the screens: the shop order number sent with a payment, dp to pixels, and the
 * parts of a server date (dd.MM.yyyy) that the referral history shows.
 */
class Utils {

    /**
     * The phone number followed by the current time in milliseconds, so each call gives a new
     * number for the same user.
     */
    fun generateShopOrderNumber(phoneNumber: String): String =
        phoneNumber.filter { it.isDigit() } + System.currentTimeMillis()

    fun dp(value: Int): Int = (value * Resources.getSystem().displayMetrics.density).roundToInt()

    companion object {

        private fun parseServerDate(date: String): Calendar = Calendar.getInstance().apply {
            time = SimpleDateFormat(Constants.DateTimePattern.SERVER_DATE, appLocale).parse(date)!!
        }

        /**
         * "12.03.2024" gives 2024.
         */
        fun toYear(date: String): Int = parseServerDate(date).get(Calendar.YEAR)

        /**
         * "12.03.2024" gives "12 березня" (or the month in the app's language).
         */
        fun toDayAndMonth(date: String): String =
            SimpleDateFormat("d MMMM", appLocale).format(parseServerDate(date).time)
    }
}
