/*
 * Accepted, Processed, InProgress or a blank status string mark an order as in progress.
 */
package com.cyrolor.model.orders.ext

import pribetor.orders.model.Order

public val Order.isInProgress: Boolean get() =
	(statusStr == "Accepted") ||
	(statusStr == "Processed") ||
	(statusStr == "InProgress") ||
	statusStr.isBlank()
