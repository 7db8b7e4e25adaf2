package ic.struct.seq

import ic.ifaces.iterator.Iterator
import ic.struct.collection.Collection

interface Sequence <out Item> : Collection<Item> {
	
	/**
	 * BaseSequence calls this once for every traversal.
	 */
	fun newIterator(): Iterator<Item>
	
}
