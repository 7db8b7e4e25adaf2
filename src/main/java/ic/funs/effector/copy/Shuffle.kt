/*
 * Returns the receiver's elements as a List and shuffles them with that List's copyShuffle.
 */
package ic.funs.effector.copy

import ic.struct.list.List
import ic.struct.list.ext.copy.copyShuffle

fun <Item> (((Item) -> Any?) -> Any?).copyShuffle(): List<Item> =this.toListIfNotAlready().copyShuffle()
