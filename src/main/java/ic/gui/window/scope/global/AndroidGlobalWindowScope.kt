/*
 * Supplies the Android global window scope: each read of openWindowOutput builds a new byte
 * buffer, and closing that buffer stores it as the pending root window type and state.
 */
package ic.gui.window.scope.global

import ic.app.tier.Tier
import ic.app.tier.tier
import ic.stream.buffer.ByteBuffer

object AndroidGlobalWindowScope : GlobalWindowScope {

    /**
     * The getter makes a new buffer on every access, so each opened window writes into its own
     * buffer.
     */
    override val openWindowOutput
        get() = object : ByteBuffer() {

            override fun onClose() {
                // Only one root window state may be pending; checked outside production
                if (tier != Tier.Production) {
                    if (rootWindowTypeAndStateByteSequence != null) throw AssertionError(null)
                }

                rootWindowTypeAndStateByteSequence = this
            }
        }

    override val isOpen get() = true

}
