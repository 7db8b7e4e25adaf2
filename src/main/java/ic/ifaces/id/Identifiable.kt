/*
 * Equality and hash depend only on id, so instances of different subclasses with equal ids are
 * equal.
 */
package ic.ifaces.id

abstract class Identifiable<out Id> {

    protected abstract val id: Id

    override operator fun equals(other: Any?) =
        when (other) {
            is Identifiable<*> -> this.id == other.id
            else -> false
        }

    override fun hashCode() = id?.hashCode() ?: 0
}
