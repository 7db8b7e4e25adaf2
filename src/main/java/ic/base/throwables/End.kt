package ic.base.throwables

/**
 * Thrown by a sequence or an input when there is nothing more to read. A single instance.
 */
object End : Exception() {

    private fun readResolve(): Any = End

    class Runtime : RuntimeException {
        constructor() : super()
        constructor(message: String?) : super(message)
        constructor(cause: Throwable?) : super(cause)
    }

}
