/*
 * Small general helpers: dp-to-pixel conversion using the system density, string and collection
 * conversions, Gson parsing, calendar-day conversions and Rx result callbacks.
 */
package com.cyrolor.util

import android.content.res.Resources
import android.os.Bundle
import android.os.Parcelable
import com.google.gson.Gson
import com.prolificinteractive.materialcalendarview.CalendarDay
import io.reactivex.Completable
import io.reactivex.Single
import java.math.BigDecimal
import java.text.DecimalFormat
import java.time.LocalDate
import java.util.Calendar

/**
 * The result is truncated, not rounded: 10 dp at density 2.625 gives 26.25, which becomes 26 px.
 */
fun Int.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()
fun Float.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()

fun String.singleLine(): String {
    return replace("[\\t\\n\\r]+".toRegex(), " ")
}

fun <A> List<A>.toArrayList(): ArrayList<A> = ArrayList(this)

fun <A : Parcelable> Bundle.add(key: String, list: List<A>?): Bundle {
    list?.let { putParcelableArrayList(key, it.toArrayList()) }
    return this
}

fun <T> String.fromJson(clazz: Class<T>): T {
    val gson = Gson()

    return gson.fromJson(this, clazz)
}

fun Float.round(): Float {
    val df = DecimalFormat("##.##")
    // DecimalFormat keeps at most two decimals and formats in the default locale. A comma
    // separator is replaced with a dot before parsing, so 3.14159 becomes 3.14.
    return df.format(this).replace(",", ".").toFloat()
}

fun <T> T.singleList(): List<T> {
    return listOf(this)
}

fun Calendar.toCalendarDay(): CalendarDay {
    return CalendarDay.from(
        get(Calendar.YEAR),
        get(Calendar.MONTH),
        get(Calendar.DAY_OF_MONTH)
    )
}

/**
 * Adds one to the month because toCalendarDay stores the zero-based Calendar.MONTH, while
 * LocalDate months run from 1 to 12.
 */
fun CalendarDay.toLocalDate(): LocalDate {
    return LocalDate.of(
        year,
        month + 1,
        day
    )
}

/**
 * The callback runs once on success or error, but not when the subscription is disposed.
 */
fun <T> Single<T>.doOnAnyResult(callback: () -> Unit): Single<T> = this
    .doOnError { callback() }
    .doOnSuccess { callback() }

fun Completable.doOnAnyResult(callback: () -> Unit): Completable = this
    .doOnError { callback() }
    .doOnComplete { callback() }

fun Iterable<BigDecimal>.sum(): BigDecimal {
    var sum: BigDecimal = BigDecimal.ZERO
    for (element in this) {
        sum += element
    }
    return sum
}
