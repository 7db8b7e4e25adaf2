/*
 * Tests an editable set by adding "item0" up to the configured count one at a time, then removing
 * them in the same order. After each step it checks the element count. For every index it also
 * checks that contains, addOrThrow and removeOrThrowNotExists agree with which items should be
 * present. The count and contains checks, and the failure when an expected exception does not
 * come, run only outside the production tier.
 */
package ic.struct.set.editable.test

import ic.app.tier.Tier
import ic.app.tier.tier
import ic.base.throwables.AlreadyExistsException
import ic.base.throwables.NotExistsException
import ic.funs.effector.copy.toList
import ic.ifaces.hascount.HasCount
import ic.struct.collection.Collection
import ic.struct.list.List
import ic.struct.set.editable.EditableSet
import ic.text.TextOutput

abstract class AddAndRemoveTest : EditableSetTest() {

    /**
     * The name carries the implementation name and the item count, so each configured run can be
     * told apart.
     */
    override val testName get() =
        "AddAndRemoveTest" +
        "(setImplementation: $setImplementationName, " +
        "itemsCount: ${getItemsCount()})"

    /**
     * Sets how many distinct strings are added; with zero or less, both loops do nothing.
     */
    protected abstract fun getItemsCount (): Long

    override fun TextOutput.runTest (editableSet: EditableSet<Any>) {

        for (i in 0L until getItemsCount()) {

            editableSet.add_2("item$i")

            if (tier !== Tier.Production) {
                @Suppress("UNCHECKED_CAST")
                val collection = editableSet as Collection<Any>
                val count: Long
                // A set exposing HasCount reports its count directly. Otherwise the collection is
                // turned into a List, or used as is if it already is one, and its indices are
                // walked one by one.
                if (collection is HasCount) {
                    count = collection.count
                } else {
                    val list: List<*> = if (collection is List<*>) collection else collection.toList()
                    val length = list.length
                    var counted = 0L
                    for (index in 0L until length) {
                        list.get(index)
                        counted++
                    }
                    count = counted
                }
                // After adding item0 through item i, the set must hold i + 1 elements, for example
                // 3 after i = 2.
                if (count != i + 1) throw AssertionError(null)
            }

            for (iForCheck in 0L until getItemsCount()) {
                // Indices up to i are already added, so addOrThrow must throw
                // AlreadyExistsException; higher ones are not yet added, so removeOrThrowNotExists
                // must throw NotExistsException.
                if (iForCheck <= i) {
                    if (tier !== Tier.Production && !editableSet.contains("item$iForCheck")) {
                        throw AssertionError(null)
                    }
                    try {
                        editableSet.addOrThrow("item$iForCheck")
                        // Reaching this line means no exception came, which fails the test outside
                        // production.
                        if (tier !== Tier.Production) throw AssertionError(null)
                    } catch (e: AlreadyExistsException) {
                        // Expected: item is already in the set
                    }
                } else {
                    if (tier !== Tier.Production && editableSet.contains("item$iForCheck")) {
                        throw AssertionError(null)
                    }
                    try {
                        editableSet.removeOrThrowNotExists("item$iForCheck")
                        if (tier !== Tier.Production) throw AssertionError(null)
                    } catch (e: NotExistsException) {
                        // Expected: item is not in the set yet
                    }
                }
            }

        }

        // Removal runs in the same order as adding, so after removing item i, the items from i + 1
        // onward remain.
        for (i in 0L until getItemsCount()) {

            editableSet.remove_2("item$i")

            if (tier !== Tier.Production) {
                @Suppress("UNCHECKED_CAST")
                val collection = editableSet as Collection<Any>
                val count: Long
                if (collection is HasCount) {
                    count = collection.count
                } else {
                    val list: List<*> = if (collection is List<*>) collection else collection.toList()
                    val length = list.length
                    var counted = 0L
                    for (index in 0L until length) {
                        list.get(index)
                        counted++
                    }
                    count = counted
                }
                // For example, with 5 items, removing item1 (i = 1) must leave 5 - 1 - 1 = 3
                // elements.
                if (count != getItemsCount() - 1 - i) throw AssertionError(null)
            }

            for (iForCheck in 0L until getItemsCount()) {
                if (iForCheck <= i) {
                    if (tier !== Tier.Production && editableSet.contains("item$iForCheck")) {
                        throw AssertionError(null)
                    }
                    try {
                        editableSet.removeOrThrowNotExists("item$iForCheck")
                        if (tier !== Tier.Production) throw AssertionError(null)
                    } catch (e: NotExistsException) {
                        // Expected: item was already removed
                    }
                } else {
                    if (tier !== Tier.Production && !editableSet.contains("item$iForCheck")) {
                        throw AssertionError(null)
                    }
                    try {
                        editableSet.addOrThrow("item$iForCheck")
                        if (tier !== Tier.Production) throw AssertionError(null)
                    } catch (e: AlreadyExistsException) {
                        // Expected: item is still in the set
                    }
                }
            }
        }

    }

}
