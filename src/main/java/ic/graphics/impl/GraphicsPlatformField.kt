/*
 * Each read goes through the getter and yields the one Android platform object.
 */
package ic.graphics.impl

internal val graphicsPlatform: GraphicsPlatform get() = AndroidGraphicsPlatform
