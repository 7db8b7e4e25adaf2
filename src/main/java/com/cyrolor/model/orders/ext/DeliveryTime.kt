/*
 * Derives delivery times of an order from its date and time strings, parsed with the current
 * locale. The date string alone uses dd.MM.yyyy. For the other times, a time is appended after a
 * space and the result is parsed as dd.MM.yyyy HH:mm. Each property yields null when a string it
 * needs is null or fails to parse.
 */
package com.cyrolor.model.orders.ext

import ic.base.kcollections.length
import ic.base.throwables.UnableToParseException
import ic.util.locale.getCurrentLocale
import ic.util.time.Time
import ic.util.time.ext.parseOrThrowUnableToParse

import pribetor.orders.model.Order

public val Order.deliveryDate: Time?
	get() {

		val deliveryDateString = this.deliveryDateString ?: return null

		val locale = getCurrentLocale()

		try {
			return Time.parseOrThrowUnableToParse(
				string = deliveryDateString,
				pattern = "dd.MM.yyyy",
				locale = locale,
			)
		}
		catch (e: UnableToParseException) {
			return null
		}

	}

public val Order.estimatedArrivalTime: Time?
	get() {

		val deliveryDateString = this.deliveryDateString ?: return null

		val string = this.estimatedArrivalTimeStr ?: return null

		val locale = getCurrentLocale()

		try {
			return Time.parseOrThrowUnableToParse(
				string = "$deliveryDateString $string",
				pattern = "dd.MM.yyyy HH:mm",
				locale = locale
			)
		}
		catch (e: UnableToParseException) {
			return null
		}

	}

public val Order.deliveryTimeFrom: Time?
	get() {

		val deliveryDateString = this.deliveryDateString ?: return null

		val deliveryTimeString = this.deliveryTimeString ?: return null

		// Without a dash the whole time string is used, so "10:00" gives 10:00 as the start.
		val timeFrom = deliveryTimeString.split("-")[0]

		val locale = getCurrentLocale()

		try {
			return Time.parseOrThrowUnableToParse(
				string = "$deliveryDateString $timeFrom",
				pattern = "dd.MM.yyyy HH:mm",
				locale = locale
			)
		}
		catch (e: UnableToParseException) {
			return null
		}

	}

public val Order.deliveryTimeTo: Time?
	get() {

		val deliveryDateString = this.deliveryDateString ?: return null

		val deliveryTimeString = this.deliveryTimeString ?: return null

		// For "10:00-12:00" this gives "12:00". Without a dash there is no end, so the property
		// returns null instead of failing on the index.
		val timeTo = deliveryTimeString.split("-").let {
			if (it.length < 2)
				return null
			it[1]
		}

		val locale = getCurrentLocale()

		try {
			return Time.parseOrThrowUnableToParse(
				string = "$deliveryDateString $timeTo",
				pattern = "dd.MM.yyyy HH:mm",
				locale = locale
			)
		}
		catch (e: UnableToParseException) {
			return null
		}

	}
