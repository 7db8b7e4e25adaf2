/*
 * Wraps a list in a FilteredList whose filter calls the given predicate.
 */
package ic.struct.list.ext.lazy

import ic.struct.list.List
import ic.struct.list.filter.FilteredList

/**
 * The getter invokes the provider each time sourceList is read, instead of capturing one list.
 */
fun <Item> (() -> List<Item>).lazyFilter (filter :(item :Item) -> Boolean) :List<Item> {
    return object :FilteredList<Item>() {
        override val sourceList get() = this@lazyFilter()
        override fun filter(item :Item) = filter.invoke(item)
        override fun isSourceListImmutable() = true
        override fun isFilteringImmutable() = false
    }
}

fun <Item> List<Item>.lazyFilter (filter :(item :Item) -> Boolean) :List<Item> {
    // Held as that because this inside the object expression means the object.
    val that = this
    return object :FilteredList<Item>() {
        override val sourceList get() = that
        override fun filter(item :Item) = filter.invoke(item)
        override fun isSourceListImmutable() = true
        override fun isFilteringImmutable() = false
    }
}
