/*
 * Returns the shared AnimationRunner through a function call.
 */
package ic.gui.anim.runner

fun getGlobalAnimationRunner() : AnimationRunner = globalAnimationRunner
