package pribetor.common.ui.selector.view

import com.cyrolor.R

import ic.android.storage.res.getResColor
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.view.container.decor.padding.PaddingView

/**
 * A 1 high line inset 20 on the left and right, the same side inset as the rows it separates.
 */
fun Separator(): PaddingView = Padding(
	horizontal = 20F,
	child = Solid(
		color = getResColor(R.color.pribeTorLighterGray),
		height = 1F
	)
)
