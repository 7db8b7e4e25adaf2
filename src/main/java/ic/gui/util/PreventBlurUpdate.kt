/*
 * Reference-counts blur suppression: the first request disables blur updates, and they are enabled
 * again only when every returned handle is canceled.
 */
package ic.gui.util

import ic.gui.impl.guiPlatform
import ic.ifaces.cancelable.Cancelable

private var counter = 0

fun preventBlurUpdate(): Cancelable {
    if (counter == 0) guiPlatform.setBlurUpdateEnabled(false)
    counter++
    return object : Cancelable {
        override fun cancel() {
            counter--
            if (counter == 0) guiPlatform.setBlurUpdateEnabled(true)
        }
    }
}
