/*
 * A shared AnimationRunner; its constructor is internal, so outside code cannot build another.
 */
package ic.gui.anim.runner

val globalAnimationRunner = AnimationRunner()
