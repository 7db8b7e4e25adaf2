/*
 * Presents a receiver's public instance methods, including inherited ones, as a map from
 * MethodSignature to a callable MethodOfObject. The keys are gathered once, when the object is
 * constructed, and duplicate signatures are ignored. Each lookup resolves the method again with
 * getMethod and returns null when no matching method exists, instead of throwing.
 */
package ic.base.reflect

import ic.base.escape.skip.Skip
import ic.struct.list.List
import ic.struct.list.fromarray.ListFromArray
import ic.struct.map.finite.BaseFiniteMap
import ic.struct.set.editable.default_.DefaultEditableSet
import ic.struct.set.finite.FiniteSet

import java.lang.reflect.Modifier

class MethodsOfObject (private val receiver: Any): BaseFiniteMap<MethodSignature, MethodOfObject>() {

    // Signatures of all public non-static methods of the receiver's class
    override val keys: FiniteSet<MethodSignature> = DefaultEditableSet<MethodSignature>().apply {
        receiver.javaClass.methods.forEach {
            try {
                // Throwing Skip leaves only the current iteration, and the empty catch then moves
                // on to the next method.
                if (Modifier.isStatic(it.modifiers)) throw Skip.instance
                addIfNotAlready(MethodSignature(it.name, ListFromArray(it.parameterTypes, true)))
            } catch (_: Skip) {}
        }
    }

    override fun forEach (effect: (MethodSignature, MethodOfObject) -> Unit) { throw RuntimeException("Not implemented") }

    override operator fun get (signature: MethodSignature): MethodOfObject? = try {
        MethodOfObject(
                receiver = receiver,
                javaMethod = receiver.javaClass.getMethod(
                        signature.name,
                        * Array(signature.argClasses.length.toInt()) {
                            signature.argClasses[it.toLong()]
                        }
                ),
                signature = signature
        )
    } catch (_: NoSuchMethodException) { null }

    inline operator fun get (methodName: String, argClasses: List<Class<*>>) = get(MethodSignature(methodName, argClasses))
}
