/*
 * Folds the items an effector passes to its callback into one result, with four variants that
 * differ in how the first item seeds the accumulator. Each keeps a seen-flag and the running
 * result in Ref holders that the callback mutates, and calls or() after the effector returns if no
 * item arrived.
 */
package ic.funs.effector.reduce

import kotlin.jvm.internal.Ref

inline fun <Item: Any, Result> (((Item) -> Unit) -> Unit).reduceWithConvertFirst(

	crossinline convertFirst: (Item) -> Result,
	crossinline or: () -> Result = { throw RuntimeException() },
	crossinline fold: (Result, Item) -> Result

): Result {

	val atLeastOne = Ref.BooleanRef()
	val result = Ref.ObjectRef<Result>()

	this {

		if (atLeastOne.element) {

			result.element = fold(result.element, it)

		} else {

			// The first item is only converted, never folded, so a single item yields
			// convertFirst(item).
			result.element = convertFirst(it)
			atLeastOne.element = true

		}

	}

	return if (atLeastOne.element) result.element else or()

}

inline fun <Item: Any, Result> (((Item) -> Unit) -> Unit).reduceWithInit(

	crossinline init: () -> Result,
	crossinline or: () -> Result = { throw RuntimeException() },
	crossinline fold: (Result, Item) -> Result

): Result {

	val atLeastOne = Ref.BooleanRef()
	val result = Ref.ObjectRef<Result>()

	this {

		if (atLeastOne.element) {

			result.element = fold(result.element, it)

		} else {

			// init() runs once, at the first item, so with no items or() is returned, not init().
			result.element = fold(init(), it)
			atLeastOne.element = true

		}

	}

	return if (atLeastOne.element) result.element else or()

}

inline fun <Item: Any, Result> (((Item) -> Unit) -> Unit).reduceWithConvert(

	crossinline convert: (Item) -> Result,
	crossinline or: () -> Result = { throw RuntimeException() },
	crossinline fold: (Result, Result) -> Result

): Result {

	val atLeastOne = Ref.BooleanRef()
	val result = Ref.ObjectRef<Result>()

	this {

		if (atLeastOne.element) {

			// For items 1, 2, 3, with convert squaring and fold adding, the result goes 1, then
			// 1+4, then 5+9, giving 14.
			result.element = fold(result.element, convert(it))

		} else {

			result.element = convert(it)
			atLeastOne.element = true

		}

	}

	return if (atLeastOne.element) result.element else or()

}

inline fun <Result, Item: Result> (((Item) -> Unit) -> Unit).reduceWithoutConvert(

	crossinline or: () -> Result = { throw RuntimeException() },
	crossinline fold: (Item, Item) -> Item

): Result {

	val atLeastOne = Ref.BooleanRef()
	val result = Ref.ObjectRef<Item>()

	this {

		if (atLeastOne.element) {

			result.element = fold(result.element, it)

		} else {

			// The first item becomes the seed as it is.
			result.element = it
			atLeastOne.element = true

		}

	}

	return if (atLeastOne.element) result.element else or()

}
