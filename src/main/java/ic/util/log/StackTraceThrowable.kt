package ic.util.log

/**
 * Created only to capture the current stack trace for a log entry; never thrown.
 */
class StackTraceThrowable : Throwable()
