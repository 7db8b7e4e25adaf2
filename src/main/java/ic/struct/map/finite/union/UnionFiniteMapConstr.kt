/*
 * Builds union finite maps from a vararg array, from a fixed collection, or from a function that
 * is called again each time the children are read.
 */
package ic.struct.map.finite.union

import ic.struct.collection.Collection
import ic.struct.map.finite.FiniteMap

/**
 * Wraps the vararg array in a ListFromArray and forwards to the collection overload below.
 */
internal fun <Key, Value: Any> UnionFiniteMap (
        vararg children: FiniteMap<Key, Value>): UnionFiniteMap<Key, Value>
= UnionFiniteMap( ic.struct.list.fromarray.ListFromArray<FiniteMap<Key, Value>>(children, true) as Collection<FiniteMap<Key , Value>>)


internal fun <Key, Value: Any> UnionFiniteMap (
        children: Collection<FiniteMap<Key, Value>>): UnionFiniteMap<Key, Value>
= object : UnionFiniteMap<Key, Value>() { override val children get() = children }


/**
 * getChildren runs on every access to children, so keys, get and forEach see whatever collection
 * it returns at that moment.
 */
internal fun <Key, Value: Any> UnionFiniteMap (
        getChildren: () -> Collection<FiniteMap<Key, Value>>): UnionFiniteMap<Key, Value>
= object : UnionFiniteMap<Key, Value>() { override val children get() = getChildren() }
