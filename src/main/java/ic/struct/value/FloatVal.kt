/*
 * Exposes a Float as a Val, with value forwarding to floatValue.
 */
package ic.struct.value

interface FloatVal : Val<Float> {


    val floatValue : Float


    override val value get() = floatValue


}
