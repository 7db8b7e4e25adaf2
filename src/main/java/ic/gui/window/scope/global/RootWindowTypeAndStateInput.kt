/*
 * Holds the pending root window bytes; they are set when a global window output closes, and null
 * means none are pending.
 */
package ic.gui.window.scope.global

import ic.stream.sequence.ByteSequence

var rootWindowTypeAndStateByteSequence: ByteSequence? = null
