/*
 * A press or release of a KeyboardKey; both cases are data classes, equal when their keys match.
 */
package ic.system.kb

sealed class KeyboardEvent {

    abstract val key : KeyboardKey

    data class Press (override val key: KeyboardKey) : KeyboardEvent()
    data class Release (override val key: KeyboardKey) : KeyboardEvent()

}
