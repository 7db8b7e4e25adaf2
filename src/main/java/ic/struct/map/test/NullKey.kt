/*
 * Checks that null works as a map key: a value stored under it is counted and read back, and
 * assigning null removes it.
 */
package ic.struct.map.test

import ic.app.tier.Tier
import ic.app.tier.tier
import ic.struct.map.editable.EditableMap
import ic.text.TextOutput

/**
 * [Null][null] key causes no problems.
 */
abstract class NullKey : ic.struct.map.test.EditableMapTest() {

    override fun TextOutput.runTest(editableMap: EditableMap<Any?, Any>) {
        // The count must then be exactly 1, so the map must start empty.
        editableMap[null] = "nullValue"
        if (tier != Tier.Production && editableMap.count != 1L) throw AssertionError(null)
        if (tier != Tier.Production && editableMap[null] != "nullValue") throw AssertionError(null)
        // A null value removes the entry.
        editableMap[null] = null
        if (tier != Tier.Production && editableMap.count != 0L) throw AssertionError(null)
        if (tier != Tier.Production && editableMap[null] != null) throw AssertionError(null)
    }

    override val testName get() = "NullKey(mapImplementation: $mapImplementationName)"

}
