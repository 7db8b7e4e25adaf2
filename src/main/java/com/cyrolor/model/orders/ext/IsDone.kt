/*
 * Treats an order as done whenever it is not in progress.
 */
package com.cyrolor.model.orders.ext

import pribetor.orders.model.Order

public val Order.isDone: Boolean get() = !isInProgress
