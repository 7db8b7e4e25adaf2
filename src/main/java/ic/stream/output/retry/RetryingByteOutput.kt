/*
 * Wraps a ByteOutput so that putByte and close retry after an IoException, sleeping for delay
 * between tries, while cancel passes straight through. Instances come only from the retrying
 * extension in the companion.
 */
package ic.stream.output.retry

import ic.base.annotations.Throws
import ic.base.throwables.IoException
import ic.parallel.funs.sleep
import ic.stream.output.ByteOutput

internal class RetryingByteOutput private constructor (
	private val sourceByteOutput: ByteOutput,
	private val maxRetriesCount: Int,
	private val delay: Long
): ByteOutput {

	override fun putByte(b: Byte) {
		var triesCount = 0
		while (true) {
			try {
				sourceByteOutput.putByte(b)
				return
			} catch (e: IoException) {
				// With maxRetriesCount 2, the call is tried up to three times, and the last
				// IoException is rethrown.
				if (triesCount < maxRetriesCount) {
					sleep(delay)
					triesCount++
				} else throw e
			}
		}
	}

	@Throws(IoException::class)
	override fun close() {
		var triesCount = 0
		while (true) {
			try {
				sourceByteOutput.close()
				return
			} catch (e: IoException) {
				if (triesCount < maxRetriesCount) {
					sleep(delay)
					triesCount++
				} else throw e
			}
		}
	}

	@Throws(IoException::class)
	override fun cancel() = sourceByteOutput.cancel()

	companion object {

		fun ByteOutput.retrying(maxRetriesCount: Int, delay: Long): ByteOutput =
			RetryingByteOutput(this, maxRetriesCount,delay)

	}
}
