package ic.base.throwables

/**
 * Thrown as a single instance by the OrThrow getters; the Runtime form carries the length and the
 * index that fell outside it.
 */
object IndexOutOfBoundsException : Exception() {

    private fun readResolve(): Any = IndexOutOfBoundsException

    class Runtime : RuntimeException {

        constructor() : super()

        constructor(length: Long, index: Long, message: String? = null) : super(
            (if (message == null) "" else "$message ") + "length: $length, index: $index"
        )

        constructor(length: Int, index: Int, message: String? = null) : this(
            length.toLong(), index.toLong(), message
        )

    }

}
