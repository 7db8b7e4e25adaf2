package ic.struct.set.editable.test

import ic.struct.set.editable.EditableSet
import ic.test.Test
import ic.text.TextOutput

/**
 * A test run against a fresh set of the implementation under test.
 */
abstract class EditableSetTest : Test() {

	protected abstract val setImplementationName: String

	protected abstract fun createEditableSet(): EditableSet<Any>

	abstract fun TextOutput.runTest (editableSet: EditableSet<Any>)

	final override fun TextOutput.runTest() = runTest(createEditableSet())

}
