/*
 * Closed set of log levels, each a singleton object, so values compare by identity.
 */
package ic.util.log

sealed class LogLevel {

    object None : LogLevel()

    object Verbose : LogLevel()

    object Debug : LogLevel()

    object Info : LogLevel()

    object Warning : LogLevel()

    object Error : LogLevel()

    object Wtf : LogLevel()

}
