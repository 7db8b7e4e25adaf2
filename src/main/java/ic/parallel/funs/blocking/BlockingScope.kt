package ic.parallel.funs.blocking

/**
 * Receives the outcome of work done elsewhere for a caller that blocks until it comes.
 */
abstract class BlockingScope <in Result> {

	abstract fun notifyReturn (result: Result)

	abstract fun notifyThrow (throwable: Throwable)

}
