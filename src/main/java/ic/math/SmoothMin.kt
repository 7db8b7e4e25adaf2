/*
 * Folds items into one smooth minimum by applying smoothMin to each value and the running result;
 * empty input throws EmptyException, or its runtime wrapper from smoothMin.
 */
package ic.math

import ic.base.throwables.EmptyException

/**
 * @throws EmptyException if [items] is empty.
 */
@Throws(EmptyException::class)
inline fun <Item> smoothMinOrThrowEmpty (
    items: Iterable<Item>,
    itemToFloat64: Item.() -> Double,
    smoothRadius: Double
): Double {
    var result = 0.0
    var isFirstValue = true
    for (item in items) {
        if (isFirstValue) {
            result = item.itemToFloat64()
            isFirstValue = false
        }
        else
            result = smoothMin(item.itemToFloat64(), result, smoothRadius)
    }
    // isFirstValue still true means the loop never ran, so there were no items.
    return if (isFirstValue) throw EmptyException else result
}

fun <Item> smoothMin(
    items: Iterable<Item>,
    itemToFloat64: Item.() -> Double,
    smoothRadius: Double
): Double {
    try {
        return smoothMinOrThrowEmpty(items, itemToFloat64, smoothRadius)
    }
    catch (e: EmptyException) {
        throw EmptyException.Runtime(e)
    }
}

/**
 * Polynomial smooth minimum of [a] and [b]; [smoothRadius] sets the width of the blend.
 */
fun smoothMin(a: Double, b: Double, smoothRadius: Double): Double {
    // With a=b=1 and radius 1, h=0.5 and the result is 1 - 0.25 = 0.75, below both; far-apart
    // values clamp h and give the plain minimum.
    var h = (b - a) * 0.5 / smoothRadius + 0.5
    if (h < 0.0) h = 0.0
    else if (h > 1.0) h = 1.0
    return (a - b) * h + b - smoothRadius * h * (1.0 - h)
}
