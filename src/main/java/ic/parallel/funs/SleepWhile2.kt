/*
 * A second internal function object, also with an empty invoke.
 */
package ic.parallel.funs

internal object SleepWhile2 : () -> Unit {

	override fun invoke() {  }

}
