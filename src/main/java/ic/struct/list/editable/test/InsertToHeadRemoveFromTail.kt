/*
 * Abstract test that fills a list by inserting at index 0 and then empties it by removing the last
 * item. After each step it checks the length and every item, but only when the tier is not
 * Production.
 */
package ic.struct.list.editable.test

import ic.app.tier.Tier
import ic.app.tier.tier
import ic.struct.list.editable.EditableList
import ic.text.TextOutput

abstract class InsertToHeadRemoveFromTail : EditableListTest() {

	protected abstract val itemsCount: Long

	override fun TextOutput.runTest(editableList: EditableList<Any>) {

		for (index in 0 until itemsCount) {
			editableList.insert(0, "item$index")
			val length = index + 1L
			if (tier != Tier.Production && editableList.length != length) {
				throw AssertionError(null)
			}
			// Each insert at the head shifts the older items right, so position l holds item(index
			// - l); with index 2 the list is item2, item1, item0.
			for (l in 0 until length) {
				if (
						tier != Tier.Production &&
						editableList[l] != "item${index - l}"
				) {
					throw AssertionError(null)
				}
			}
		}

		for (index in 0 until itemsCount) {
			editableList.remove(itemsCount - 1 - index)
			val length = itemsCount - 1 - index
			if (tier != Tier.Production && editableList.length != length) {
				throw AssertionError(null)
			}
			// Removing from the tail never touches the head, so position l still holds
			// item(itemsCount - 1 - l), as it did after the fill.
			for (l in 0 until length) {
				if (
						tier != Tier.Production &&
						editableList[l] != "item${itemsCount - 1 - l}"
				) {
					throw AssertionError(null)
				}
			}
		}

	}

}
