/*
 * Base for an app: run registers it as the runtime app, then hands appArgs to the subclass;
 * stopping and waiting do nothing.
 */
package ic.app

import ic.app.tier.Tier
import ic.base.annotations.CallOnce
import ic.base.annotations.CalledOnce
import ic.ifaces.stoppable.Stoppable

abstract class AApp : Stoppable {

    internal val thisTier: Tier? get() = tier

    protected open val tier: Tier? get() = null

    @CallOnce
    fun run () {
        // Set before run so that tier lookups see this app's own tier.
        runtimeAppOrNull = this
        run(appArgs)
    }

    @CalledOnce
    protected abstract fun run (args: String)

    override fun stopNonBlockingOrThrow () {}

    override fun waitFor () {}

}
