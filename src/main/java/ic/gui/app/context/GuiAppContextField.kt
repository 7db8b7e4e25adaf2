/*
 * The current platform's app context, fetched anew on every access.
 */
package ic.gui.app.context

import ic.gui.impl.guiPlatform

internal val guiAppContext : GuiAppContext get() = guiPlatform.guiAppContext
