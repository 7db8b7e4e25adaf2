package ic.gui.impl

/**
 * Always the Android implementation.
 */
internal val guiPlatform: GuiPlatform get() = AndroidGuiPlatform
