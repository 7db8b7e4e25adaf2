/*
 * Builds a new, empty JsonArray backed by JsonArrayFromOrgJson, then fills it from varargs,
 * collections, lists, iterables or sequences, adding items in source order. A Collection that is
 * not already a List is first copied with toList so it can be walked by index. The converting
 * overloads map each item through a function before adding it. The string overload always throws.
 */
package ic.util.code.json

import ic.base.escape.skip.Skip
import ic.base.throwables.NotSupportedException
import ic.funs.effector.copy.toList
import ic.struct.collection.Collection
import ic.struct.list.List
import ic.util.code.json.impl.JsonArrayFromOrgJson

fun JsonArray(vararg items: Any) = JsonArray().apply {
	items.forEach { add(it) }
}

fun JsonArray (items: Collection <Any>) = (items as? List<Any> ?: items.toList()).let { list ->
	JsonArray().apply {
		for (index in 0 .. (list.lastIndex))
			add(list.get(index))
	}
}

fun JsonArray (items: List <Any>) = JsonArray().apply {
	for (index in 0 .. (items.lastIndex))
		add(items[index])
}



fun JsonArray (items: Iterable <Any>) = JsonArray().apply {
	items.forEach { add(it) }
}

fun JsonArray (items: Sequence <Any>) = JsonArray().apply {
	items.forEach { add(it) }
}

fun <Item> JsonArray (
		sourceItems: Collection <Item>,
		convertItem: (Item) -> Any
) = (sourceItems as? List<Item> ?: sourceItems.toList()).let { list -> JsonArray().apply {
	for (index in 0 .. (list.lastIndex)) {
		val sourceItem = list.get(index)
		// When convertItem throws Skip, only this item is dropped and the loop continues. Any
		// other exception propagates and aborts the whole build.
		try { add(convertItem(sourceItem)) } catch (skip: Skip) {}
	}
}}

fun <Item> JsonArray (
		sourceItems: Iterable <Item>,
		convertItem: (Item) -> Any
) = JsonArray().apply {
	for (sourceItem in sourceItems) {
		try { add(convertItem(sourceItem)) } catch (skip: Skip) {}
	}
}



// Deprecated

@Deprecated("Use JsonArray.parse")
fun JsonArray (jsonString: String): JsonArray  = throw NotSupportedException.Runtime("Deprecated")

fun JsonArray(): JsonArray = JsonArrayFromOrgJson()
