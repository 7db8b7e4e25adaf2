/*
 * These are flags handed to each second job of a Pipe.
 */
package ic.design.task.funs.pipe

abstract class PipeScope {
	abstract val isFirst: Boolean
	abstract val isLast: Boolean
}
