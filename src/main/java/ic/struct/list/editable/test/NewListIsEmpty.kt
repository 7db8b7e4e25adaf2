/*
 * Abstract test that throws AssertionError if the supplied list does not have length 0, unless the
 * tier is Production.
 */
package ic.struct.list.editable.test

import ic.app.tier.Tier
import ic.app.tier.tier
import ic.struct.list.editable.EditableList
import ic.text.TextOutput

abstract class NewListIsEmpty : EditableListTest() {

	override fun TextOutput.runTest(editableList: EditableList<Any>) {
		if (tier != Tier.Production && editableList.length != 0L) {
			throw AssertionError(null)
		}
	}

}
