package ic.gui.touch.click

/**
 * A touch that moves 8 dp or more from where it went down is no longer a click.
 */
const val clickRadiusThreshold = 8f
