package ic.struct.value.ephemeral

import ic.struct.value.Val

/**
 * A value the runtime may drop: value gives null once it is gone, and valueOrSkip throws Skip.
 */
interface Ephemeral <Value> : Val<Value?>
