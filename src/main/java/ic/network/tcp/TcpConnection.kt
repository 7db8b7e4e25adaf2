package ic.network.tcp

import ic.network.socket.SocketAddress
import ic.stream.input.ByteInput
import ic.stream.input.fromis.ByteInputFromInputStream
import ic.stream.output.ByteOutput
import ic.stream.output.fromos.ByteOutputFromOutputStream
import java.io.OutputStream
import java.net.Socket

/**
 * An accepted TCP connection: bytes are read from [input] and written to [output]. Closing the
 * output closes the connection.
 */
class TcpConnection (private val socket: Socket) {

	val address: SocketAddress get() = SocketAddress(
		host = socket.inetAddress.hostAddress ?: "",
		port = socket.port
	)

	val input: ByteInput by lazy { ByteInputFromInputStream(socket.getInputStream()) }

	val output: ByteOutput by lazy {
		val stream = socket.getOutputStream()
		object : ByteOutputFromOutputStream() {
			override val outputStream: OutputStream = stream
		}
	}

	fun close() = socket.close()

}
