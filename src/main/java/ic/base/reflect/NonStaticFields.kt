package ic.base.reflect

import ic.funs.effector.copy.toList
import ic.ifaces.hascount.HasCount
import ic.struct.collection.Collection
import ic.struct.list.List
import ic.struct.map.finite.BaseFiniteMap
import ic.struct.set.editable.default_.DefaultEditableSet
import ic.struct.set.finite.FiniteSet
import java.lang.reflect.Modifier

internal class NonStaticFields (private val javaClass: Class<*>) : BaseFiniteMap<String, NonStaticField>() {

    /**
     * Built once when the map is created, from fields declared on this class itself, inherited
     * ones excluded.
     */
    override val keys: FiniteSet<String> = DefaultEditableSet<String>().also { set ->
        javaClass.declaredFields.forEach {
            if (!Modifier.isStatic(it.modifiers)) {
                set.addIfNotAlready(it.name)
            }
        }
    }

    override fun forEach(effect: (String, NonStaticField) -> Unit): Unit = throw RuntimeException("Not implemented")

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
    override fun get(key: String): NonStaticField? {
        return try {
            // getDeclaredField finds fields declared on this class itself, of any visibility; a missing
            // or static name gives null rather than an exception.
            val field = javaClass.getDeclaredField(key)
            if (Modifier.isStatic(field.modifiers)) null else NonStaticField(field)
        } catch (exception: NoSuchFieldException) {
            null
        }
    }

}
