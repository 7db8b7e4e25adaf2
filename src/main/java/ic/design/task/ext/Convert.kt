/*
 * Adapts a callback-based task starter so each delivered value is mapped by convert before
 * reaching onResult; a Skip thrown by either is silently dropped.
 */
package ic.design.task.ext

import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable
import ic.design.task.Task

inline fun <SourceValue, Value> (((SourceValue) -> Unit) -> Task).convert (
    @Skippable
    crossinline convert: (sourceValue: SourceValue) -> Value
): ((Value) -> Unit) -> Task {
    return { onResult: (value: Value) -> Unit ->
        invoke { sourceValue: SourceValue ->
            try {
                onResult(convert(sourceValue))
            } catch (skip: Skip) {}
        }
    }
}
