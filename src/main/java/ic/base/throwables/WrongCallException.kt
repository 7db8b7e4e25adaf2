/*
 * A checked failure made new on each throw, carrying an optional message or cause; Runtime and
 * Error repeat those constructors for code that must throw unchecked.
 */
package ic.base.throwables

class WrongCallException : Exception {

    constructor() : super()

    constructor(message: String?) : super(message)

    constructor(cause: Throwable?) : super(cause)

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
