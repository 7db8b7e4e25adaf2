package ic.ifaces.immut

/**
 * Thrown on an attempt to change a frozen object, or to freeze it again.
 */
class FrozenException : RuntimeException {

	constructor() : super()

	constructor(message: String?) : super(message)

}
