package ic.gui.impl

import android.content.Intent
import ic.android.app.thisApp
import ic.stream.buffer.ByteBuffer

/**
 * Bytes written here are broadcast to the app's windows ("ic.gui.broadcast", extra "data") when the
 * buffer is closed.
 */
internal class AndroidBroadcastBuffer : ByteBuffer() {

	override fun onClose() {
		thisApp.sendBroadcast(
			Intent("ic.gui.broadcast")
				.setPackage(thisApp.packageName)
				.putExtra("data", toByteArray())
		)
	}

}
