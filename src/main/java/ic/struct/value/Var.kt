package ic.struct.value

/**
 * A value that can also be set.
 */
interface Var <Value: Any?> : Val<Value> {

    override var value : Value

}
