package ic.base.kfunctions

/**
 * A no-argument function that does nothing; callers compare against it to skip work.
 */
object DoNothing : () -> Unit {

    override fun invoke() {}

}
