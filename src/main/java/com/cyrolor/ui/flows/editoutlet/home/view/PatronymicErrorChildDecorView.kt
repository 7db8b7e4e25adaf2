/*
 * A decorator that shows the given child only while the controller reports a patronymic error and
 * the fieldCannotBeEmpty string resolves to non-null. Otherwise it shows a zero-size Space, which
 * is created on first need and stored in the noView Ref for reuse.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import com.cyrolor.R
import com.cyrolor.ui.flows.editoutlet.home.EditHomeOutletViewController

import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView

import kotlin.jvm.internal.Ref

/**
 * Because subview is a getter, the choice between child and placeholder is made again on each
 * read.
 */
class PatronymicErrorChildDecorView (
	override val debugName : String,
	override val debugColor : Color?,
	override val touchDebugName : String,
	private val child : View,
	private val noView : Ref.ObjectRef<View?>,
	private val controller : EditHomeOutletViewController
) :
	SizePreservingDecoratorView()
{

	/*
	 * Opacity
	 */
	override val opacity get() = 1F

	/*
	 * Subview
	 */
	override val subview : View get() =
	
		if (
			(if (controller.isPatronymicError) getResString(R.string.fieldCannotBeEmpty) else null) != null
		) child
		else noView.element ?: Space(0F, 0F).also { noView.element = it }
}
