/*
 * Lets an abstract window scope forward close to a source scope, so implementers only supply
 * sourceAbstractWindowScope.
 */
package ic.gui.window.scope.proxy

import ic.gui.window.scope.AbstractWindowScope

interface ProxyAbstractWindowScope : AbstractWindowScope {

    val sourceAbstractWindowScope: AbstractWindowScope

    override fun close() = sourceAbstractWindowScope.close()

}
