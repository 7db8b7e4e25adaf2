/*
 * Keeps the personal-offer cart items in memory, behind a mutex, and treats them as valid only on
 * the calendar day they were last written. The increment and decrement functions read the current
 * list, build a new list and store it through the setter. They then call notifyCartChanged.
 * Incrementing an item that already exists checks a per-item limit and a per-offer limit, and
 * throws MessageException with a localized text when either limit is reached.
 */
package com.cyrolor.io.cart.personaloffer

import com.cyrolor.R
import com.cyrolor.io.cart.notifyCartChanged
import com.cyrolor.model.cart.OfferCartItem
import com.cyrolor.ui.common.funs.formatPositionsQuantity

import ic.android.storage.res.getResString
import ic.base.throwables.MessageException
import ic.funs.effector.copy.copyAdd
import ic.parallel.mutex.Mutex
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.system.funs.getCurrentEpochTimeMs
import ic.util.time.Time
import ic.util.time.funs.areSameDay

/**
 * Guards ramCache and lastUpdatedAt together, so a reader never sees one updated without the
 * other.
 */
private val mutex = Mutex()

/**
 * Stamped on every write and compared with the current day to decide whether ramCache is still
 * usable.
 */
private var lastUpdatedAt: Time? = null

private var ramCache: List<OfferCartItem>? = null

fun getPersonalOfferCartItems(): List<OfferCartItem> {
    mutex.seize()
    try {
        // Copied into a local val so the nullable var is read once while the lock is held.
        val lastUpdatedAt = lastUpdatedAt
        // Cached items are only kept for the day they were last updated
        return if (lastUpdatedAt.areSameDay(Time(getCurrentEpochTimeMs()))) ramCache ?: List()
        else List()
    } finally {
        mutex.release()
    }
}

fun setPersonalOfferCartItems(value: List<OfferCartItem>) {
    mutex.seize()
    try {
        ramCache = value
        lastUpdatedAt = Time(getCurrentEpochTimeMs())
    } finally {
        mutex.release()
    }
}

/**
 * A new pair of offerId and productId is added with count 1, and no limits are checked for it. An
 * existing item goes up by one unless its count has already reached maxCount. It is also refused
 * when the sum for its whole offer has reached maxOfferCount.
 */
fun incrementPersonalOfferCartItemOrThrow(offerId: String?, productId: String, maxCount: Int, maxOfferCount: Int) {
    val items = getPersonalOfferCartItems()
    var oldItem: OfferCartItem? = null
    for (index in 0L until items.length) {
        val item = items[index]
        // A null offerId matches only items whose offerId is also null.
        if (item.offerId == offerId && item.productId == productId) {
            oldItem = item
            break
        }
    }
    if (oldItem == null) {
        setPersonalOfferCartItems(
            getPersonalOfferCartItems().copyAdd(
                OfferCartItem(
                    offerId,
                    productId,
                    1
                )
            )
        )
    } else {
        // With maxCount 3, an item whose count is already 3 is refused.
        if (oldItem.count >= maxCount) {
            throw MessageException(getResString(R.string.limit) + " - " + formatPositionsQuantity(
                maxCount
            ))
        }
        // Sum of positions of all products belonging to the same offer
        var totalOfferPositions = 0
        val offerItems = getPersonalOfferCartItems()
        for (index in 0L until offerItems.length) {
            val item = offerItems[index]
            if (item.offerId == oldItem.offerId) totalOfferPositions += item.count
        }
        // The sum includes the item being raised, so counts 2 and 1 in one offer with
        // maxOfferCount 3 give 3, and the call throws.
        if (totalOfferPositions >= maxOfferCount) {
            throw MessageException(getResString(R.string.perOffer) + " - " + formatPositionsQuantity(
                maxOfferCount
            ))
        }
        val currentItems = getPersonalOfferCartItems()
        val newItem = oldItem.copy(count = oldItem.count + 1)
        val newItems: EditableList<OfferCartItem> = DefaultEditableList()
        for (index in 0L until currentItems.length) {
            val item = currentItems[index]
            // Every item equal to oldItem is swapped for the raised copy, and list order is kept.
            if (item == oldItem) {
                newItems.add(newItem)
            } else {
                newItems.add(item)
            }
        }
        setPersonalOfferCartItems(newItems)
    }
    // Runs only when no limit was hit, because a throw leaves before this line.
    notifyCartChanged()
}

/**
 * An item with count 1 is removed, and any other count drops by one. If no item matches, nothing
 * is stored, but listeners are still notified.
 */
fun decrementPersonalOfferCartItem(offerId: String?, productId: String) {
    val items = getPersonalOfferCartItems()
    var oldItem: OfferCartItem? = null
    for (index in 0L until items.length) {
        val item = items[index]
        if (item.offerId == offerId && item.productId == productId) {
            oldItem = item
            break
        }
    }
    if (oldItem != null) {
        if (oldItem.count == 1) {
            val currentItems = getPersonalOfferCartItems()
            val newItems: EditableList<OfferCartItem> = DefaultEditableList()
            for (index in 0L until currentItems.length) {
                val item = currentItems[index]
                if (item != oldItem) {
                    newItems.add(item)
                }
            }
            setPersonalOfferCartItems(newItems)
        } else {
            val currentItems = getPersonalOfferCartItems()
            val newItem = oldItem.copy(count = oldItem.count - 1)
            val newItems: EditableList<OfferCartItem> = DefaultEditableList()
            for (index in 0L until currentItems.length) {
                val item = currentItems[index]
                if (item == oldItem) {
                    newItems.add(newItem)
                } else {
                    newItems.add(item)
                }
            }
            setPersonalOfferCartItems(newItems)
        }
    }
    notifyCartChanged()
}

internal fun clearPersonalOfferCartItems() {
    // Also stamps the current time, so the empty list counts as today's data.
    setPersonalOfferCartItems(List())
    notifyCartChanged()
}
