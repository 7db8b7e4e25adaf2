package ic.struct.value.skip

import ic.base.escape.skip.Skip
import ic.struct.value.Val

/**
 * Builds a Skippable that reads sourceVal only while isExists returns true and throws Skip
 * otherwise, checking isExists again on each read.
 */
inline fun <Value> Skippable(
    crossinline isExists: () -> Boolean,
    sourceVal: Val<Value>
)
    : Skippable<Value>
    = object : Skippable<Value>() {
        override val value
            get() = if (isExists()) sourceVal.value else throw Skip.instance
    }
