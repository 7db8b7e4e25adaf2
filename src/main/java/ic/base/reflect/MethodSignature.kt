/*
 * Identifies a method by its name and parameter classes and serves as the key type of
 * MethodsOfObject. Equality and hashCode use both parts, and toString prints the form name(a.B,
 * c.D) with the class names joined by commas.
 */
package ic.base.reflect

import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.list.ext.concat

class MethodSignature (val name: String, argClasses: List<Class<*>>) {

    val argClasses: List<Class<*>> = argClasses

    override fun equals (other: Any?): Boolean = when (other) {

        is MethodSignature -> {
            if (other.name       != name)       false else
            if (other.argClasses != argClasses) false else
            true
        }

        else -> false
    }

    override fun hashCode (): Int = name.hashCode() + argClasses.hashCode()

    override fun toString (): String {
        val argClassNames = DefaultEditableList<String>()
        argClasses.forEach { argClassNames.add(it.name) }
        argClassNames.freeze()
        return "$name(${ argClassNames.concat(", ") })"
    }
}
