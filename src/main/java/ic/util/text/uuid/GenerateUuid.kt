package ic.util.text.uuid

/**
 * A new random UUID in its standard text form.
 */
fun generateUuid() : String = java.util.UUID.randomUUID().toString()
