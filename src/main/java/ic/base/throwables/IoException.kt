/*
 * Exception built from a message or a cause, which asStandardFailure maps to a connection failure.
 * Nested Runtime and Error classes give the same data as unchecked throwables.
 */
package ic.base.throwables

class IoException : Exception {

    constructor(message: String) : super(message)

    constructor(cause: Throwable) : super(cause)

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
