/*
 * Builds, once on first use, one template per day from that day through five months later, each
 * with a 6:00 list and a 12:00 list.
 */
package com.cyrolor.model.timeintervals

import android.annotation.SuppressLint
import com.cyrolor.ui.checkout.time.picker.utils.DateTimesTemplate
import java.time.LocalDate
import java.time.LocalTime

@SuppressLint("NewApi")
val defaultTimeTemplates: List<DateTimesTemplate> =
	LocalDate.now().let { then ->
		then.plusMonths(5).let { now ->
			buildList {
				var i = then
				// Inclusive, so the end date is added too.
				while (!i.isAfter(now)) {
					add(
						DateTimesTemplate(
							i,
							listOf(LocalTime.of(6, 0)),
							listOf(LocalTime.of(12, 0))
						)
					)
					i = i.plusDays(1)
				}
			}
		}
	}
