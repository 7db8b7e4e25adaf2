/*
 * Wraps one reflected instance method for calls on a given receiver; the List overload copies its
 * arguments to an array and delegates to the vararg overload.
 */
package ic.base.reflect

import ic.base.throwables.AccessException
import ic.struct.list.List
import ic.struct.list.ext.copy.toUntypedArray
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

internal class NonStaticMethodOfClass (private val javaMethod: Method) {

    fun <Result> invoke(receiver: Any, vararg args: Any?): Result {
        return javaMethod.invoke(receiver, *args) as Result
    }

    fun <Result> invoke(receiver: Any, args: List<Any?>): Result {
        return try {
            invoke(receiver, *args.toUntypedArray())
        } catch (exception: IllegalAccessException) {
            throw AccessException.Runtime(exception)
        } catch (exception: InvocationTargetException) {
            // Rethrows the exception the called method itself threw, not the reflection wrapper
            // around it.
            throw exception.targetException
        }
    }

}
