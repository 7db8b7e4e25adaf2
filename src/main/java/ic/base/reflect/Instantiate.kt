/*
 * Creates objects reflectively through the public constructor whose parameter types match
 * argClasses, passing args in order. A missing constructor or an abstract class becomes
 * NotExistsException, which instantiate turns into a RuntimeException naming the class. Exceptions
 * thrown by the constructor itself are rethrown unwrapped.
 */
package ic.base.reflect

import ic.base.throwables.NotExistsException
import ic.struct.list.List

import java.lang.reflect.InvocationTargetException

@Throws(Throwable::class, NotExistsException::class)
fun <Type : Any> Class<Type>.instantiateOrThrowNotExists (argClasses: List<Class<*>>, args: List<Any?>): Type {
    try {
        // List lengths and indices are Long, so each one is bridged to Int to build the arrays
        // that getConstructor and newInstance take.
        return getConstructor(* Array(argClasses.length.toInt()) { index -> argClasses[index.toLong()]
        }).newInstance(* Array(args.length.toInt()) { i -> args[i.toLong()] })

    } catch (_: NoSuchMethodException) {
        throw NotExistsException
    } catch (_: InstantiationException) {
        throw NotExistsException
    } catch (e: InvocationTargetException) {
        throw e.targetException
    } catch (e: Throwable) {
        throw RuntimeException("Can't instantiate $name with args ($argClasses) $args", e)
    }
}


fun <Type : Any> Class<Type>.instantiate (argClasses: List<Class<*>>, args: List<Any?>): Type = try {

    instantiateOrThrowNotExists(argClasses, args)

} catch (_: NotExistsException) {
    throw RuntimeException("$name: No such constructor ($argClasses) $args")
}


inline fun <Type : Any> Class<Type>.instantiate (): Type = instantiate(List(), List())
