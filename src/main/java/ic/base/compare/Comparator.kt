/*
 * Any two-argument function over one item type that returns an Int32 serves as a comparator.
 */
package ic.base.compare

import ic.base.prim.int32.Int32

typealias Comparator<Item> = (a: Item, b: Item) -> Int32
