package com.cyrolor.io.history.rated

import com.cyrolor.io.orders.rate.justRatedOrderId2

import ic.struct.collection.Collection
import ic.struct.list.List

/**
 * Orders rated on this device that the loaded history may not show as rated yet: the one just
 * rated, if any.
 */
val ratedOrdersIds: Collection<String>
    get() = justRatedOrderId2?.let { List(it) } ?: List()
