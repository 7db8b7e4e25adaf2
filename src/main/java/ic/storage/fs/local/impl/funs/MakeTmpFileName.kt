/*
 * Builds a temporary file name: ".tmp", then the current epoch milliseconds and a random 64-bit
 * number, each as fixed-size hex.
 */
package ic.storage.fs.local.impl.funs

import ic.math.rand.randomInt64
import ic.system.funs.getCurrentEpochTimeMs
import ic.util.text.numbers.hex.int64ToFixedSizeHexString

internal fun makeTmpFileName(): String {

	return ".tmp" +
			getCurrentEpochTimeMs().int64ToFixedSizeHexString() +
			randomInt64().int64ToFixedSizeHexString()

}
