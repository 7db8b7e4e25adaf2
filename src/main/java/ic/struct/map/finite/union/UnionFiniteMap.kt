package ic.struct.map.finite.union

import ic.base.escape.skip.Skip
import ic.struct.collection.Collection
import ic.struct.map.finite.BaseFiniteMap
import ic.struct.map.finite.FiniteMap
import ic.struct.collection.ext.copy.copyToList
import ic.struct.set.finite.FiniteSet

/**
 * A [finite map][FiniteMap] built upon a set of [children]
 *
 * If the same key is mapped to values in different children,
 * then the value in the child, which goes first, wins.
 *
 * Children should have non-null values.
 * Otherwise the union map's behaviour is undefined.
 *
 * As long as children are unmodified, the union map is unmodified too.
 */
internal abstract class UnionFiniteMap<Key, Value: Any> internal constructor(): BaseFiniteMap<Key, Value>() {


    protected abstract val children: Collection<FiniteMap<Key, Value>>


    /**
     * A key belongs to the union when any child holds it, so the union set is built from each
     * child's key set.
     */
    override val keys: ic.struct.set.finite.union.UnionFiniteSet<Key> =
    ic.struct.set.finite.union.UnionFiniteSet(
            object : ic.struct.collection.convert.ConvertCollection<FiniteSet<Key>, FiniteMap<Key, Value>>() {

        // Children are read again on every access, so the key set follows later changes to
        // children.
        override val sourceCollection get() = this@UnionFiniteMap.children

        override fun convertItem(sourceItem: FiniteMap<Key, Value>) = sourceItem.keys

    })


    /**
     * Each key counts once, even when several children map it.
     */
    override val count get() = keys.copyToList().length


    // The first child that has a non-null value for the key wins
    override fun get(key: Key): Value? {
        var result: Value? = null
        try {
            children.forEach { child ->
                val value = child[key]
                if (value != null) {
                    result = value
                    // Skip ends forEach at the first match, which gives earlier children priority;
                    // it is caught below.
                    throw Skip.instance
                }
            }
        } catch (skip: Skip) {}
        return result
    }


    /**
     * The non-null assertion holds because every key came from some child, and children hold only
     * non-null values.
     */
    override fun forEach(effect: (Key, Value) -> Unit) { keys.forEach { key -> effect(key, get(key)!!) }}

}
