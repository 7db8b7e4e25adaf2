package ic.base.throwables

/**
 * Thrown as a single instance: it carries no message, only its kind.
 */
object AlreadyExistsException : Exception() {

    private fun readResolve(): Any = AlreadyExistsException

    class Runtime : RuntimeException {
        constructor() : super()
        constructor(message: String?) : super(message)
        constructor(cause: Throwable?) : super(cause)
    }

    class Error : java.lang.Error {
        constructor() : super()
        constructor(message: String?) : super(message)
        constructor(cause: Throwable?) : super(cause)
    }

}
