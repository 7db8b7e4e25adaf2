/*
 * Writes each log entry to the system output as the tag, a space, the value and a newline, holding
 * the output mutex so entries from concurrent callers cannot interleave.
 */
package ic.util.log

import ic.system.SystemOut

object SystemOutLogger : Logger() {

    override fun implementLog(level: LogLevel, tag: String, value: String) {
        val mutex = SystemOut.mutex
        mutex.seize()
        try {
            SystemOut.write(tag)
            SystemOut.putChar(' ')
            SystemOut.write(value)
            SystemOut.writeNewLine()
        } finally {
            mutex.release()
        }
    }
}
