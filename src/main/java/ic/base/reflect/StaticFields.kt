/*
 * Maps the names of the static fields declared directly on a class, of any visibility and
 * excluding inherited ones, to StaticField wrappers. Keys are rebuilt from getDeclaredFields on
 * every access, so count rebuilds them too. get looks a name up directly with getDeclaredField.
 */
package ic.base.reflect

import ic.base.escape.skip.Skip
import ic.funs.effector.copy.toEditableSet
import ic.funs.effector.copy.toList
import ic.ifaces.hascount.HasCount
import ic.struct.collection.Collection
import ic.struct.collection.convert.ConvertCollection
import ic.struct.list.List
import ic.struct.list.fromarray.ListFromArray
import ic.struct.map.finite.BaseFiniteMap
import ic.struct.set.finite.FiniteSet
import java.lang.reflect.Field
import java.lang.reflect.Modifier

internal class StaticFields (private val javaClass: Class<*>) : BaseFiniteMap<String, StaticField>() {

    override fun forEach(effect: (String, StaticField) -> Unit): Unit = throw RuntimeException("Not implemented")

    /**
     * Each access builds a new set: the declared fields are wrapped as a list, converted to names
     * and copied with toEditableSet.
     */
    override val keys: FiniteSet<String> get() {
        val fields: Collection<Field> = ListFromArray(javaClass.declaredFields, true)
        return object : ConvertCollection<String, Field>() {
            override val sourceCollection: Collection<Field> get() = fields
            override fun convertItem(sourceItem: Field): String {
                // Instance fields throw Skip instead of yielding a name, so only static field
                // names are meant to reach the set.
                if (!Modifier.isStatic(sourceItem.modifiers)) throw Skip.instance
                return sourceItem.name
            }
        }.toEditableSet()
    }

    // Uses the keys' own count if they have one, otherwise counts the items one by one
    override val count: Long get() {
        val keys: Collection<String> = this.keys
        if (keys is HasCount) return keys.count
        val list = keys as? List<String> ?: keys.toList()
        var count = 0L
        for (index in 0L until list.length) {
            list.get(index)
            count++
        }
        return count
    }

    @Suppress("OverridingDeprecatedMember")
    override fun get(key: String): StaticField? {
        return try {
            // Looks up this class's own declared fields by name; a missing or non-static name gives null.
            val field = javaClass.getDeclaredField(key)
            if (!Modifier.isStatic(field.modifiers)) null else StaticField(field)
        } catch (exception: NoSuchFieldException) {
            null
        }
    }

}
