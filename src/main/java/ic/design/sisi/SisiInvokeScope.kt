package ic.design.sisi

/**
 * Takes intents: what the user or the program wants done.
 */
interface SisiInvokeScope <in Intent> {

	operator fun invoke (intent: Intent)

}
