/*
 * Receives intermediate results through proceed and the final one through finish.
 */
package ic.design.task.async

interface AsyncScope<Result> {

	fun proceed (result: Result)

	fun finish (result: Result)

}
