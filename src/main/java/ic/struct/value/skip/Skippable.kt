/*
 * Base Val whose valueOrSkip reads value and rethrows any Skip as the shared Skip.instance.
 */
package ic.struct.value.skip

import ic.base.escape.skip.Skip
import ic.struct.value.Val

abstract class Skippable <Value> : Val<Value> {

    override val valueOrSkip: Value get() {
        try {
            return value
        } catch (skip: Skip) {
            throw Skip.instance
        }
    }

}
