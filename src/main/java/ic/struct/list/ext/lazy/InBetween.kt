/*
 * Returns a ListWithItemsInBetween over this list that uses the given separator factory.
 */
package ic.struct.list.ext.lazy

import ic.struct.list.List
import ic.struct.list.lazy.inbetween.ListWithItemsInBetween

fun <Item> List<Item>.lazy(initItemInBetween: () -> Item) :List<Item> =
    ListWithItemsInBetween(this, initItemInBetween)
