package ic.struct.seq

import ic.base.kcollections.KotlinIterableFromSequence
import ic.ifaces.iterator.Iterator
import ic.struct.collection.Collection

interface Sequence <out Item> : Collection<Item>, Iterable<Item> {
	
	/**
	 * BaseSequence calls this once for every traversal.
	 */
	fun newIterator(): Iterator<Item>
	
	/**
	 * Lets a for loop and Kotlin's Iterable functions walk the sequence; each call starts a new
	 * traversal through newIterator.
	 */
	override operator fun iterator(): kotlin.collections.Iterator<Item> = KotlinIterableFromSequence(this).iterator()
	
}
