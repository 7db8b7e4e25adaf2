/*
 * Binds a reflected method to a receiver so it can be called like a function, with the result cast
 * to the caller's chosen type. Access failures become AccessException.Runtime, and exceptions
 * thrown by the method are rethrown unwrapped. An argument mismatch becomes
 * NotSupportedException.Runtime, which lists the expected and actual argument class names and
 * reports null arguments as "null".
 */
package ic.base.reflect

import ic.base.throwables.AccessException
import ic.base.throwables.NotSupportedException
import ic.struct.list.editable.default_.DefaultEditableList

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

class MethodOfObject (
        val receiver: Any,
        private val javaMethod: Method,
        val signature: MethodSignature,
) {

    operator fun <Result> invoke (vararg args: Any?): Result = try {

        // The cast to Result is unchecked because of erasure, so a wrong Result type fails only
        // where the value is later used.
        javaMethod.invoke(receiver, * args) as Result

    } catch (e: IllegalAccessException) {
        throw AccessException.Runtime(e)

    } catch (e: InvocationTargetException) {
        throw e.targetException

    } catch (e: IllegalArgumentException) {
        val expectedArgClasses = DefaultEditableList<String>()
        signature.argClasses.forEach { expectedArgClasses.add(it.name) }
        expectedArgClasses.freeze()
        val actualArgClasses = DefaultEditableList<String>()
        args.forEach { arg ->
            actualArgClasses.add(
                    if (arg == null) "null" else arg::class.qualifiedName ?: "Unknown"
            )
        }
        actualArgClasses.freeze()
        throw NotSupportedException.Runtime(
                "methodName: ${signature.name}, " +
                        "expectedArgClasses: $expectedArgClasses, " +
                        "actualArgClasses: $actualArgClasses"
        )
    }

}
