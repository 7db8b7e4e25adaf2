/*
 * Singleton TextOutput printing each character to standard output, with a mutex callers can hold
 * to keep output together.
 */
package ic.system

import ic.ifaces.mutable.Mutable
import ic.parallel.mutex.Mutex
import ic.text.TextOutput

object SystemOut : TextOutput, Mutable {

    override val mutex = Mutex()

    override fun putChar(character: Char) {
        // A tab is printed as four spaces.
        if (character == '\t')
            print("    ")
        else
            print(character)
    }

}
