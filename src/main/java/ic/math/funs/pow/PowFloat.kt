/*
 * Power helpers that widen Float and integer exponents to Double and go through Math.pow.
 */
package ic.math.funs.pow

fun Float.pow(power: Int)
	: Float
= toDouble().pow(power).toFloat()


fun Double.pow(power: Double)
	: Double
= Math.pow(this, power)


fun Double.pow(power: Int)
	: Double
= pow(power.toDouble())


fun Double.pow(power: Long)
	: Double
= pow(power.toInt())
