/*
 * Lets an activity delegate creation, content-view handling and its container views to a
 * DecoratedActivityImpl that it supplies as decorImpl. Each AbstractActivity member overridden
 * here forwards to that impl, mostly through extension functions. The status and navigation bar
 * decor modes are not stored here; reads and writes go straight to the impl. Implementers must
 * also provide the initial decor modes and a way to set content that bypasses the decor.
 */
package ic.android.ui.activity.decor

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import ic.android.ui.activity.AbstractActivity
import ic.android.ui.activity.decor.impl.DecoratedActivityImpl
import ic.android.ui.activity.decor.impl.getContentViewOrNull
import ic.android.ui.activity.decor.impl.getNavigationBarDecorMode
import ic.android.ui.activity.decor.impl.getStatusBarDecorMode
import ic.android.ui.activity.decor.impl.onCreate
import ic.android.ui.activity.decor.impl.setContentView
import ic.android.ui.activity.decor.impl.setNavigationBarDecorMode
import ic.android.ui.activity.decor.impl.setStatusBarDecorMode

interface AbstractDecoratedActivity : AbstractActivity {

    val decorImpl: DecoratedActivityImpl

    /**
     * The bundle is ignored; only the impl's onCreate runs.
     */
    override fun onCreate(stateBundle: Bundle?) = decorImpl.onCreate()
    override val contentViewOrNull: View? get() = decorImpl.getContentViewOrNull()
    override fun setContentViewWithNonNullView(view: View) = decorImpl.setContentView(view)
    override fun setContentView(layoutResId: Int) = decorImpl.setContentView(layoutResId)
    override val containerView: ViewGroup get() = decorImpl.containerView
    override val overlayContainerView: FrameLayout get() = decorImpl.overlayContainerView

    fun initStatusBarDecorMode(): ActivityDecorMode
    fun initNavigationBarDecorMode(): ActivityDecorMode

    var statusBarDecorMode: ActivityDecorMode
        get() = decorImpl.getStatusBarDecorMode()
        set(value) = decorImpl.setStatusBarDecorMode(value)

    var navigationBarDecorMode: ActivityDecorMode
        get() = decorImpl.getNavigationBarDecorMode()
        set(value) = decorImpl.setNavigationBarDecorMode(value)

    /**
     * Places a view without the decor handling that setContentViewWithNonNullView goes through.
     */
    fun setContentViewIgnoringDecor(view: View)

}
