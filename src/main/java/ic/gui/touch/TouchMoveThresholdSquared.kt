package ic.gui.touch

/**
 * A pointer that moved less than 8 dp from where it went down (64 is 8 squared) has not moved yet
 * as far as drag handlers are concerned.
 */
const val touchMoveThresholdSquared = 8f * 8f
