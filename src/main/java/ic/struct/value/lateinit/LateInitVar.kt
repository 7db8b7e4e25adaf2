package ic.struct.value.lateinit

import ic.struct.value.Var

/**
 * A var that has no value until the first set: reading value before it throws, while
 * valueOrSkip throws Skip.
 */
interface LateInitVar <Value: Any?> : Var<Value>
