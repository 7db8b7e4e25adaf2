package ic.struct.map.test

import ic.struct.map.editable.EditableMap
import ic.test.Test
import ic.text.TextOutput

/**
 * A test run against a fresh map of the implementation under test.
 */
abstract class EditableMapTest : Test() {

	protected abstract val mapImplementationName: String

	protected abstract fun createEditableMap(): EditableMap<Any?, Any>

	abstract fun TextOutput.runTest (editableMap: EditableMap<Any?, Any>)

	final override fun TextOutput.runTest() = runTest(createEditableMap())

}
