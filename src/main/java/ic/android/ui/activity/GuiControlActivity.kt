/*
 * Fixes the stateful activity's state to Unit: nothing is restored, and an empty bundle is saved.
 */
package ic.android.ui.activity

import android.os.Bundle

abstract class GuiControlActivity : StatefulGuiControlActivity<Unit>() {

    override fun initState() {}
    override fun parseStateFromBundle(bundle: Bundle) {}

    override fun serializeStateToBundle(state: Unit) = Bundle()

}
