/*
 * Maps name-and-parameter signatures to wrappers for a class's public instance methods, inherited
 * ones included, as Class.getMethods reports them. Keys are gathered once, when the map is built.
 * get looks up each signature again through getMethod instead of reading from the keys.
 */
package ic.base.reflect

import ic.base.escape.skip.Skip
import ic.funs.effector.copy.toList
import ic.ifaces.hascount.HasCount
import ic.struct.collection.Collection
import ic.struct.list.List
import ic.struct.list.fromarray.ListFromArray
import ic.struct.map.finite.BaseFiniteMap
import ic.struct.set.editable.default_.DefaultEditableSet
import ic.struct.set.finite.FiniteSet
import java.lang.reflect.Modifier

internal class NonStaticMethodsOfClass (private val javaClass: Class<*>) : BaseFiniteMap<MethodSignature, NonStaticMethodOfClass>() {

    override val keys: FiniteSet<MethodSignature> = DefaultEditableSet<MethodSignature>().also {
        javaClass.methods.forEach { method ->
            try {
                // Static methods are dropped by throwing Skip, which the catch below swallows, so
                // the loop moves on to the next method.
                if (Modifier.isStatic(method.modifiers)) throw Skip.instance
                it.addIfNotAlready(MethodSignature(method.name, ListFromArray(method.parameterTypes, true)))
            } catch (skip: Skip) {}
        }
    }

    override fun forEach(effect: (MethodSignature, NonStaticMethodOfClass) -> Unit): Unit = throw RuntimeException("Not implemented")

    // Uses the keys' own count if they have one, otherwise counts the items one by one
    override val count: Long get() {
        val keys: Collection<MethodSignature> = this.keys
        if (keys is HasCount) return keys.count
        val list = keys as? List<MethodSignature> ?: keys.toList()
        var count = 0L
        for (index in 0L until list.length) {
            list.get(index)
            count++
        }
        return count
    }

    @Suppress("OverridingDeprecatedMember")
    override fun get(key: MethodSignature): NonStaticMethodOfClass? {
        return try {
            val argClasses = key.argClasses
            NonStaticMethodOfClass(
                javaClass.getMethod(
                    key.name,
                    *Array<Class<*>>(argClasses.length.toInt()) { index -> argClasses.get(index.toLong()) }
                )
            )
        } catch (exception: NoSuchMethodException) {
            // A signature with no matching public method gives null rather than an exception.
            null
        }
    }

}
