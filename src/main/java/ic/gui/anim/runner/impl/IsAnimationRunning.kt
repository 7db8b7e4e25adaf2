package ic.gui.anim.runner.impl

/**
 * Whether the frame loop is scheduled; it stops itself once no animation is left.
 */
internal var isAnimationRunning = false
