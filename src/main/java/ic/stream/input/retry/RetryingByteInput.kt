/*
 * Wraps a ByteInput so that a read failing with IoException is retried after sleeping for delay,
 * up to maxRetriesCount extra attempts; End and other throwables pass straight through.
 */
package ic.stream.input.retry

import ic.base.annotations.Throws
import ic.base.throwables.End
import ic.base.throwables.IoException
import ic.parallel.funs.sleep
import ic.stream.input.ByteInput

internal class RetryingByteInput private constructor(
        private val sourceByteInput: ByteInput,
        private val maxRetriesCount: Int,
        private val delay: Long
) : ByteInput {

    @Throws(IoException::class, End::class)
    override fun nextByteOrThrowEnd(): Byte {

        // The counter is local, so each byte gets its own allowance: with maxRetriesCount 3 a byte
        // gets at most 4 attempts before the last IoException is rethrown.
        var retriesCount = 0

        while (true) try {
            return sourceByteInput.nextByteOrThrowEnd()
        } catch (ex: IoException) {
            if (retriesCount < maxRetriesCount) {
                sleep(delay)
                retriesCount++
            } else throw ex
        }
    }

    @Throws(IoException::class)
    override fun close() = sourceByteInput.close()
}
