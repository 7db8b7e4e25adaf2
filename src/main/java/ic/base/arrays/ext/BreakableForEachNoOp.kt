/*
 * A private function object whose invocation does nothing.
 */
package ic.base.arrays.ext

private object BreakableForEachNoOp : () -> Unit { override fun invoke() {} }
