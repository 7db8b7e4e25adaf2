/*
 * Adapts an ic Sequence to a Kotlin Iterable. Each iterator reads one item ahead with
 * nextOrThrowEnd and caches it together with a hasNext flag, so hasNext never touches the
 * sequence.
 */
package ic.base.kcollections

import ic.base.throwables.End
import ic.struct.seq.Sequence

@Suppress("UNCHECKED_CAST")
class KotlinIterableFromSequence<Item>(
        private val sequence: Sequence<Item>
) : Iterable<Item> {

    override fun iterator() = object : kotlin.collections.Iterator<Item> {

        val iterator = sequence.newIterator()

        var next: Item? = null
        var hasNext = false

        fun updateValues() {
            try {
                next = iterator.nextOrThrowEnd()
                hasNext = true
            } catch (end: End) {
                next = null
                hasNext = false
            }
        }

        // Prefetching lets hasNext answer correctly before the first next call.
        init { updateValues() }

        override fun hasNext() = hasNext

        // Returns the cached item, then prefetches the following one; End clears hasNext.
        override fun next(): Item {
            val item = next
            updateValues()
            return item as Item
        }
    }
}
