/*
 * Gives sequences a for-each built on their iterator. Each call takes a new iterator and stops
 * when End is thrown.
 */
package ic.struct.seq

import ic.base.throwables.End
import ic.struct.collection.BaseCollection

abstract class BaseSequence<Item> : BaseCollection<Item>(), Sequence<Item> {
	
	
	override operator
	fun invoke(action: (item: Item) -> Any?) {
		val iterator = this.newIterator()
		// The catch also covers action, so an End thrown by the action itself ends the walk
		// quietly.
		try { while (true) action(iterator.nextOrThrowEnd()) }
		catch (skip: End) {}
	}
	
	
}
