/*
 * Abstract test that appends items to the tail and then removes index 0 until the list is empty.
 * Outside the Production tier it checks the length and every item after each step.
 */
package ic.struct.list.editable.test

import ic.app.tier.Tier
import ic.app.tier.tier
import ic.struct.list.editable.EditableList
import ic.text.TextOutput

abstract class InsertToTailRemoveFromHead : EditableListTest() {

	protected abstract val itemsCount: Long

	override fun TextOutput.runTest(editableList: EditableList<Any>) {

		for (index in 0 until itemsCount) {
			editableList.add("item$index")
			val length = index + 1L
			if (tier != Tier.Production && editableList.length != length) {
				throw AssertionError(null)
			}
			// Appending keeps insertion order, so position l holds item l.
			for (l in 0 until length) {
				if (
						tier != Tier.Production &&
						editableList[l] != "item$l"
				) {
					throw AssertionError(null)
				}
			}
		}

		for (index in 0 until itemsCount) {
			editableList.remove(0)
			val length = itemsCount - 1 - index
			if (tier != Tier.Production && editableList.length != length) {
				throw AssertionError(null)
			}
			// After index + 1 removals from the head, the list starts at item(index + 1); with 3
			// items, the first removal leaves item1, item2.
			for (l in 0 until length) {
				if (
						tier != Tier.Production &&
						editableList[l] != "item${l + index + 1}"
				) {
					throw AssertionError(null)
				}
			}
		}

	}

}
