/*
 * Checks inserting, overwriting and removing itemsCount string keys in three passes, asserting the
 * count and each key's value after every single change; checks run only outside the Production
 * tier.
 */
package ic.struct.map.test

import ic.app.tier.Tier
import ic.app.tier.tier
import ic.struct.map.editable.EditableMap
import ic.text.TextOutput

/**
 * Add, update and remove items.
 */
abstract class RandomMapping : ic.struct.map.test.EditableMapTest() {

    /**
     * Work grows as itemsCount squared, since every step checks all keys.
     */
    protected abstract val itemsCount: Long

    override fun TextOutput.runTest(editableMap: EditableMap<Any?, Any>) {

        for (i in 0 ..< itemsCount) {

            editableMap["key$i"] = "value$i"

            // The map must start empty: after i+1 inserts, e.g. i = 2, the count is 3.
            if (tier != Tier.Production && editableMap.count != i + 1) throw AssertionError(null)

            for (j in 0 ..< itemsCount) {

                if (j <= i) {
                    if (tier != Tier.Production && editableMap["key$j"] != "value$j") throw AssertionError(null)
                } else {
                    // Keys not yet inserted must read as null.
                    if (tier != Tier.Production && editableMap["key$j"] != null) throw AssertionError(null)
                }
            }

        }



        for (i in 0 ..< itemsCount) {

            editableMap["key$i"] = "newValue$i"

            // Overwriting an existing key must not change the count.
            if (tier != Tier.Production && editableMap.count != itemsCount) throw AssertionError(null)

            for (j in 0 ..< itemsCount) {

                if (j <= i) {
                    if (tier != Tier.Production && editableMap["key$j"] != "newValue$j") throw AssertionError(null)
                } else {
                    // Keys after i still hold their first-pass values.
                    if (tier != Tier.Production && editableMap["key$j"] != "value$j") throw AssertionError(null)
                }

            }
        }



        for (i in 0 ..< itemsCount) {

            editableMap["key$i"] = null

            // With itemsCount 5 and i = 1, two keys are gone and the count must be 3.
            if (tier != Tier.Production && editableMap.count != (itemsCount - 1) - i) throw AssertionError(null)

            for (j in 0 ..< itemsCount) {

                if (j <= i) {
                    if (tier != Tier.Production && editableMap["key$j"] != null) throw AssertionError(null)
                } else {
                    if (tier != Tier.Production && editableMap["key$j"] != "newValue$j") throw AssertionError(null)
                }
            }
        }
    }


    override val testName get() = "${RandomMapping::class.qualifiedName}(" +
            "mapImplementation: $mapImplementationName)"

}
