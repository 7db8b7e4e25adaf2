package ic.base.throwables

/**
 * A failure whose message is meant to be shown to the user as it is.
 */
open class MessageException (override val message: String) : Exception(message) {

    class Runtime (override val message: String) : RuntimeException(message)

}
