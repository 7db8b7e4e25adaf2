/*
 * Builds FiniteMap instances. The no-argument form hands back the shared EmptyFiniteMap cast to
 * the requested types. Each other form fills a new DefaultEditableMap in the order of its input
 * and returns that map. In the forms driven by keys or generators, a Skip thrown while producing
 * an entry drops only that entry, and the loop goes on.
 */
package ic.struct.map.finite

import ic.base.escape.skip.Skip
import ic.ifaces.getter.getter1.Getter1
import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.default_.DefaultEditableMap
import ic.struct.map.finite.empty.EmptyFiniteMap

fun <Key, Value> FiniteMap() : FiniteMap<Key, Value> {
	@Suppress("UNCHECKED_CAST")
	return EmptyFiniteMap as FiniteMap<Key, Value>
}


/**
 * build receives the very map that is returned, so its edits make up the result.
 */
fun <Key, Value> FiniteMap(build: (EditableMap<Key, Value>) -> Unit) : FiniteMap<Key, Value> {
	val map: EditableMap<Key, Value> = DefaultEditableMap<Key, Value>()
	build(map)
	return map
}


fun <Key, Value> FiniteMap(vararg keyValuePairs: Pair<Key, Value>) : FiniteMap<Key, Value> {
	val map: EditableMap<Key, Value> = DefaultEditableMap<Key, Value>()
	for ((key, value) in keyValuePairs) {
		map[key] = value
	}
	return map
}


fun <Key, Value> FiniteMap(
	keys: Iterable<Key>,
	keyToValue: Getter1<Value, Key>
) : FiniteMap<Key, Value> {
	val map: EditableMap<Key, Value> = DefaultEditableMap<Key, Value>()
	for (key in keys) {
		try {
			map[key] = keyToValue.get(key)
		} catch (skip: Skip) {}
	}
	return map
}


fun <Key, Value> FiniteMap(
	keys: Iterable<Key>,
	keyToValue: (Key) -> Value
) : FiniteMap<Key, Value> {
	val map: EditableMap<Key, Value> = DefaultEditableMap<Key, Value>()
	for (key in keys) {
		try {
			map[key] = keyToValue(key)
		} catch (skip: Skip) {}
	}
	return map
}


/**
 * Each value is computed from both its generator and the key generated from it.
 */
fun <Generator, Key, Value> FiniteMap(
	generators: Iterable<Generator>,
	generateKey: (Generator) -> Key,
	generateValue: (generator: Generator, key: Key) -> Value
) : FiniteMap<Key, Value> {
	val map: EditableMap<Key, Value> = DefaultEditableMap<Key, Value>()
	for (generator in generators) {
		try {
			val key = generateKey(generator)
			val value = generateValue(generator, key)
			map[key] = value
		} catch (skip: Skip) {}
	}
	return map
}
