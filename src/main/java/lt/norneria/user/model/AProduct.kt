/*
 * Products expose an id and a price, with a multiplier defaulting to one.
 */
package lt.norneria.user.model

interface AProduct<out Id> {
    val id: Id
    val price: Double
    val priceMultiplier: Double get() = 1.0
}
