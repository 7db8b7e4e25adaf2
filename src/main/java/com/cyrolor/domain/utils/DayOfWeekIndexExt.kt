/*
 * Lets a string call the one-argument getDayOfWeekIndex on itself.
 */
package com.cyrolor.domain.utils

fun String.getDayOfWeekIndex(): Int = getDayOfWeekIndex(this)
