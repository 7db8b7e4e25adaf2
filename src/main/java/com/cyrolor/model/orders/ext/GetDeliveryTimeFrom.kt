/*
 * Function-call form of Order.deliveryTimeFrom, which returns null when the order has none.
 */
package com.cyrolor.model.orders.ext

import ic.util.time.Time

import pribetor.orders.model.Order

fun Order.getDeliveryTimeFrom(): Time? = deliveryTimeFrom
