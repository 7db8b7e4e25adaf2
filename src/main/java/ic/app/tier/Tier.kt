/*
 * Four named tiers, declared in order from Debug to Production.
 */
package ic.app.tier

enum class Tier {

    Debug, Development, Stage, Production

}
