/*
 * Hosts an Android view that the AndroidView creates itself. Creation gets a scope holding this
 * adapter's context and no parent view, and later updates do nothing.
 */
package ic.gui.adapters

import android.content.Context
import android.view.ViewGroup
import ic.android.ui.view.scope.AndroidViewScope
import ic.gui.scope.ext.views.AndroidView

class AndroidAndroidViewAdapter(override val androidContext: Context) : AndroidViewAdapter<AndroidView, android.view.View>() {

	private val androidViewScope = object : AndroidViewScope {
		override val context: Context get() = androidContext
		override val parentView: ViewGroup? get() = null
	}

	override fun initAndroidView(view: AndroidView) = view.callInitAndroidView(androidViewScope)

	override fun AndroidView.updateAndroidView(androidView: android.view.View) = Unit

}
