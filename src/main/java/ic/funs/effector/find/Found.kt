/*
 * A shared Throwable, not an Exception, thrown to stop an effector early.
 */
package ic.funs.effector.find

object Found : Throwable()
