/*
 * Returns a LimitList over this list; the Int overload widens the limit to Long and delegates.
 */
package ic.struct.list.ext.lazy

import ic.struct.list.List
import ic.struct.list.resize.limit.LimitList

fun <Item : Any> List<Item>.lazyLimit (limit :Int) :LimitList<Item> = lazyLimit(limit.toLong())

fun <Item> List<Item>.lazyLimit (limit: Long) :LimitList<Item> = LimitList(sourceList = this, limit = limit)
