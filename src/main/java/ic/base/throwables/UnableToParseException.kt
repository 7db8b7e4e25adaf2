/*
 * Checked exception built from a cause, optionally with a message, with a nested unchecked Runtime
 * class that has matching constructors.
 */
package ic.base.throwables

class UnableToParseException : Exception {

    /**
     * The no-argument and message-only constructors are internal but PublishedApi, so public
     * inline functions of this module can call them.
     */
    @PublishedApi
    internal constructor() : super()

    @PublishedApi
    internal constructor(message: String) : super(message)

    constructor(cause: Throwable) : super(cause)

    constructor(message: String, cause: Throwable) : super(message, cause)

    class Runtime : RuntimeException {
        @PublishedApi
        internal constructor() : super()
        @PublishedApi
        internal constructor(message: String?) : super(message)
        constructor(cause: Throwable) : super(cause)
        constructor(message: String, cause: Throwable) : super(message, cause)
    }
}
