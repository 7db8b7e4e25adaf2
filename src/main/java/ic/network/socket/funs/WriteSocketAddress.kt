/*
 * Writes the host with writeString and then the port's bytes from toByteArray, in that order.
 */
package ic.network.socket.funs

import ic.base.prim.int32.ext.toByteArray
import ic.network.socket.SocketAddress
import ic.stream.output.ByteOutput
import ic.stream.output.ext.writeString

fun ByteOutput.writeSocketAddress (socketAddress: SocketAddress) {
	writeString(socketAddress.host)
	for (byte in socketAddress.port.toByteArray()) putByte(byte)
}
