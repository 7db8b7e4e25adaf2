/*
 * The three outcomes a comparison can give, as Order1.compare returns.
 */
package ic.struct.order

enum class OrderRelation {

	Less, Equals, Greater

}
