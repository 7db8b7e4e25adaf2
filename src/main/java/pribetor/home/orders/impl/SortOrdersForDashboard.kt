/*
 * Compares two orders for the dashboard list and returns a negative, zero or positive Int.
 * Unfinished orders come before completed ones. Completed orders run latest delivery first.
 * Unfinished ones with an arrival estimate come before those without, and each of those groups
 * runs earliest first. A missing time counts as positive infinity.
 */
package pribetor.home.orders.impl

import com.cyrolor.model.orders.ext.deliveryTimeFrom
import com.cyrolor.model.orders.ext.deliveryTimeTo
import com.cyrolor.model.orders.ext.estimatedArrivalTime

import ic.util.time.Time

import pribetor.orders.model.Order
import pribetor.orders.model.OrderStatus

fun compareOrdersForDashboard(a : Order, b : Order) =

	when {

		// Any completed order sorts after any unfinished one, whatever their times.
		a.status == OrderStatus.Complete &&
		b.status != OrderStatus.Complete -> 1

		a.status != OrderStatus.Complete &&
		b.status == OrderStatus.Complete -> -1

		// Completed orders: latest delivery first
		a.status == OrderStatus.Complete &&
		b.status == OrderStatus.Complete -> (
			b.deliveryTimeTo ?: Time.positiveInfinity
		).compareTo(
			a.deliveryTimeTo ?: Time.positiveInfinity
		)

		a.estimatedArrivalTimeStr == null &&
		b.estimatedArrivalTimeStr != null -> 1

		a.estimatedArrivalTimeStr != null &&
		b.estimatedArrivalTimeStr == null -> -1

		// Both orders have an estimate string, but the time can still be null, and such an order
		// then sorts last.
		a.estimatedArrivalTimeStr != null &&
		b.estimatedArrivalTimeStr != null -> (
			a.estimatedArrivalTime ?: Time.positiveInfinity
		).compareTo(
			b.estimatedArrivalTime ?: Time.positiveInfinity
		)

		else -> (
			a.deliveryTimeFrom ?: Time.positiveInfinity
		).compareTo(
			b.deliveryTimeFrom ?: Time.positiveInfinity
		)

	}
