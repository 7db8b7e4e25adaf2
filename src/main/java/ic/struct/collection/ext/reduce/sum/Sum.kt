/*
 * Adds up a per-item value over a collection as Int, Long or Double, with the lambda's return type
 * picking the overload. Each sum starts from zero, so an empty collection gives 0.
 */
package ic.struct.collection.ext.reduce.sum

import ic.struct.collection.Collection
import kotlin.experimental.ExperimentalTypeInference

/**
 * The sum of itemToValue over the items; 0 for none.
 */
@OptIn(ExperimentalTypeInference::class)
@OverloadResolutionByLambdaReturnType
@JvmName("sumInt32")
inline fun <Item> Collection<Item>.sum (crossinline itemToValue: (Item) -> Int) : Int {
	// Int sums wrap on overflow: items of 2_000_000_000 and 2_000_000_000 give -294_967_296.
	var sum = 0
	invoke { item -> sum += itemToValue(item) }
	return sum
}

/**
 * JvmName keeps the overloads apart, since they erase to one JVM signature.
 */
@OptIn(ExperimentalTypeInference::class)
@OverloadResolutionByLambdaReturnType
@JvmName("sumInt64")
inline fun <Item> Collection<Item>.sum (crossinline itemToValue: (Item) -> Long) : Long {
	var sum = 0L
	invoke { item -> sum += itemToValue(item) }
	return sum
}

@OptIn(ExperimentalTypeInference::class)
@OverloadResolutionByLambdaReturnType
@JvmName("sumFloat64")
inline fun <Item> Collection<Item>.sum (crossinline itemToValue: (Item) -> Double) : Double {
	var sum = 0.0
	invoke { item -> sum += itemToValue(item) }
	return sum
}
