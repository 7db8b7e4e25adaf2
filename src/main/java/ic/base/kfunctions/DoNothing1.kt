package ic.base.kfunctions

/**
 * A one-argument function that does nothing.
 */
object DoNothing1 : (Any?) -> Unit {

    override fun invoke (arg: Any?) {}

}
