/*
 * Maps name-and-parameter signatures to wrappers for the public static methods a class exposes
 * through Class.getMethods. Keys are rebuilt on each access, and count reads them again each time.
 * Every lookup, whether by name and varargs, by name and List, or by signature, funnels into
 * getStaticMethodOrNull with this class as the receiver class.
 */
package ic.base.reflect

import ic.base.escape.skip.Skip
import ic.base.reflect.ext.getStaticMethodOrNull
import ic.funs.effector.copy.toList
import ic.ifaces.hascount.HasCount
import ic.struct.collection.Collection
import ic.struct.list.List
import ic.struct.list.fromarray.ListFromArray
import ic.struct.map.finite.BaseFiniteMap
import ic.struct.set.editable.default_.DefaultEditableSet
import ic.struct.set.finite.FiniteSet
import java.lang.reflect.Modifier

internal class StaticMethodsOfClass (private val javaClass: Class<*>) : BaseFiniteMap<MethodSignature, StaticMethod>() {

    override fun forEach(effect: (MethodSignature, StaticMethod) -> Unit): Unit = throw RuntimeException("Not implemented")

    override val keys: FiniteSet<MethodSignature> get() = DefaultEditableSet<MethodSignature>().also {
        javaClass.methods.forEach { method ->
            try {
                // Instance methods are dropped by throwing Skip, which the empty catch absorbs.
                if (!Modifier.isStatic(method.modifiers)) throw Skip.instance
                it.addIfNotAlready(MethodSignature(method.name, ListFromArray(method.parameterTypes, true)))
            } catch (skip: Skip) {}
        }
    }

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

    fun get(name: String, vararg argClasses: Class<*>): StaticMethod? = getStaticMethodOrNull(
        methodReceiverClass = javaClass,
        name = name,
        argClasses = *argClasses
    )

    /**
     * Copies the List into an array index by index so the vararg overload can take it; the length
     * is narrowed from Long to Int.
     */
    fun get(name: String, argClasses: List<Class<*>>): StaticMethod? = get(
        name = name,
        *Array<Class<*>>(argClasses.length.toInt()) { index -> argClasses.get(index.toLong()) }
    )

    /**
     * Unpacks the signature into its name and parameter-class list and reuses the List overload.
     */
    override operator fun get(methodSignature: MethodSignature): StaticMethod? = get(
        name = methodSignature.name,
        argClasses = methodSignature.argClasses
    )

}
