/*
 * Joins the full-screen activity with the decor interface. Each member that both parents declare
 * is resolved to the interface's decorImpl-based version.
 */
package ic.android.ui.activity.decor

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import ic.android.ui.activity.FullScreenActivity
import ic.android.ui.activity.decor.impl.DecoratedActivityImpl

@Deprecated("Do not use")
abstract class DecoratedActivity: FullScreenActivity(), AbstractDecoratedActivity {

    /**
     * The impl receives this activity during construction, before onCreate runs.
     */
    override val decorImpl = DecoratedActivityImpl(this)

    /**
     * The activity superclass's onCreate runs first, and the impl's onCreate runs second.
     */
    override fun onCreate(stateBundle: Bundle?) {
        super.onCreate(stateBundle)
        super<AbstractDecoratedActivity>.onCreate(stateBundle)
    }

    override val contentViewOrNull: View? get() = super<AbstractDecoratedActivity>.contentViewOrNull

    override fun setContentView(view: View) = super<AbstractDecoratedActivity>.setContentViewWithNonNullView(view)

    override fun setContentView(layoutResId: Int) = super<AbstractDecoratedActivity>.setContentView(layoutResId)

    override val containerView: ViewGroup get() = super<AbstractDecoratedActivity>.containerView
    override val overlayContainerView: FrameLayout get() = super<AbstractDecoratedActivity>.overlayContainerView

    /**
     * Plain super resolves to FullScreenActivity's setContentView, because the interface declares
     * no View overload; this skips the decor container.
     */
    override fun setContentViewIgnoringDecor(view: View) = super.setContentView(view)

}
