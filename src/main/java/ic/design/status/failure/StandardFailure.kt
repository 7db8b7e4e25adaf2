/*
 * Common failure kinds: unknown, connection, or one carrying a text message.
 */
package ic.design.status.failure

sealed class StandardFailure {

	object Unknown : StandardFailure()

	object Connection : StandardFailure()

	data class Message (val message: String) : StandardFailure()

}
