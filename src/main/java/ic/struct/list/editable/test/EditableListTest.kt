package ic.struct.list.editable.test

import ic.struct.list.editable.EditableList
import ic.test.Test
import ic.text.TextOutput

/**
 * A test run against a fresh list of the implementation under test.
 */
abstract class EditableListTest : Test() {

	protected abstract fun createEditableList(): EditableList<Any>

	abstract fun TextOutput.runTest (editableList: EditableList<Any>)

	final override fun TextOutput.runTest() = runTest(createEditableList())

}
