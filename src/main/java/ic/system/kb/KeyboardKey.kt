/*
 * Closed set of keyboard keys, here the four arrow keys, each a singleton.
 */
package ic.system.kb

sealed class KeyboardKey {

    object ArrowDown : KeyboardKey()
    object ArrowLeft : KeyboardKey()
    object ArrowRight : KeyboardKey()
    object ArrowUp : KeyboardKey()

    companion object

}
