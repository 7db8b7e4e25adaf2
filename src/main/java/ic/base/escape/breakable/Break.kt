package ic.base.escape.breakable

/**
 * Thrown to stop an iteration early. A single instance: it carries no stack trace worth keeping.
 */
object Break : Throwable() {

    private fun readResolve(): Any = Break

}
