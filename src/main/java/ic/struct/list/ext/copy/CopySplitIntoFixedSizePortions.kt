/*
 * Cuts a list into consecutive portions of portionSize items, and one version first converts each
 * item together with its index. The last short portion is padded with fillGapsOrSkip until it is
 * full. The default filler throws Skip, which stops the padding and keeps the short portion as it
 * is.
 */
package ic.struct.list.ext.copy

import ic.app.tier.Tier
import ic.app.tier.tier
import ic.base.escape.skip.Skip
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList

fun <OldItem, NewItem> List<OldItem>.copySplitIntoFixedSizePortions (

	portionSize: Int,

	convertItem: (Long, OldItem) -> NewItem,

	fillGapsOrSkip: () -> NewItem = { throw Skip.instance }

): List<List<NewItem>>
{

	// Outside production a non-positive size fails at once. In production, a size of 0 is never
	// matched, so all the items end up in one trailing portion.
	if (tier != Tier.Production && portionSize <= 0) throw AssertionError(null)

	val result = DefaultEditableList<List<NewItem>>()

	var tempPortion: EditableList<NewItem>? = null

	var i = 0L
	val length = length
	while (i < length) {

		inputItem@ run {
			val oldItem = get(i)
			if (tempPortion == null) tempPortion = DefaultEditableList<NewItem>()
			tempPortion!!.add(convertItem(i, oldItem))
			// For 5 items and size 2, this closes [0,1] and [2,3] and leaves [4] open for padding.
			if (tempPortion!!.length.toInt() == portionSize) {
				result.add(tempPortion!!)
				tempPortion = null
			}
		}

		i++

	}

	if (tempPortion != null) {

		// A Skip thrown by the filler ends the padding early, and the items already added stay.
		try { while (tempPortion!!.length < portionSize) tempPortion!!.add(fillGapsOrSkip()) } catch (skip: Skip) {}

		result.add(tempPortion!!)

	}

	return result

}





/**
 * Works the same way without conversion; the filler's items share the common supertype Item.
 */
fun <Item, OldItem: Item, NewItem: Item> List<OldItem>.copySplitIntoFixedSizePortions (

	portionSize: Int,

	fillGapsOrSkip: () -> NewItem = { throw Skip.instance }

): List<List<Item>>
{

	if (tier != Tier.Production && portionSize <= 0) throw AssertionError(null)

	val result = DefaultEditableList<List<Item>>()

	var tempPortion: EditableList<Item>? = null

	var i = 0L
	val length = length
	while (i < length) {

		inputItem@ run {
			val item = get(i)
			if (tempPortion == null) tempPortion = DefaultEditableList()
			tempPortion!!.add(item)
			if (tempPortion!!.length.toInt() == portionSize) {
				result.add(tempPortion!!)
				tempPortion = null
			}
		}

		i++

	}

	if (tempPortion != null) {

		try { while (tempPortion!!.length < portionSize) tempPortion!!.add(fillGapsOrSkip()) } catch (skip: Skip) {}

		result.add(tempPortion!!)

	}

	return result

}
