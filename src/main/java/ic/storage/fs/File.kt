package ic.storage.fs

import ic.base.annotations.Throws
import ic.base.throwables.IoException
import ic.stream.input.ByteInput
import ic.stream.input.ext.readToByteBuffer
import ic.stream.output.ByteOutput
import ic.stream.sequence.ByteSequence

/**
 * A file: a sequence of bytes read through [openInput] and replaced through [openOutput].
 */
interface File : FsEntry, ByteSequence {

	@Throws(IoException::class)
	fun openInput(): ByteInput

	/**
	 * Writes replace the whole content. Closing the output keeps what was written; cancelling it
	 * leaves the file as it was.
	 */
	@Throws(IoException::class)
	fun openOutput(): ByteOutput

	override fun newIterator(): ByteInput = openInput()

	/**
	 * The whole content, read now into memory.
	 */
	@Throws(IoException::class)
	fun read(): ByteSequence {
		val input = openInput()
		try {
			return input.readToByteBuffer()
		} finally {
			input.close()
		}
	}

}
