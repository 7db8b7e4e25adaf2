/*
 * Android's system engine; SystemEngine declares no members, so nothing is overridden.
 */
package ic.system.impl

object AndroidSystemEngine : SystemEngine
