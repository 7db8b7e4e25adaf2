/*
 * Checks that the editable map handed to the test starts with a count of zero.
 */
package ic.struct.map.test

import ic.app.tier.Tier
import ic.app.tier.tier
import ic.struct.map.editable.EditableMap
import ic.text.TextOutput

/**
 * Map is empty just after creation.
 */
abstract class NewMapIsEmpty : ic.struct.map.test.EditableMapTest() {

    override fun TextOutput.runTest(editableMap: EditableMap<Any?, Any>) {
        // The assertion is evaluated only outside the Production tier; there the test does
        // nothing.
        if (tier != Tier.Production && editableMap.count != 0L) throw AssertionError(null)
    }

    override val testName get() = "NewMapIsEmpty(mapImplementation: $mapImplementationName)"

}
