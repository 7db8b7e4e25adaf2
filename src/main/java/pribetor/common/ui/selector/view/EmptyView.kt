/*
 * Builds the selector's empty-result screen as a full-size column: a padded row with a not-found
 * message for the current query beside a search icon. If addCustomItemText is set, a separator and
 * add-custom-item button follow, shown only while the query is non-blank and no item name equals
 * it ignoring case. Otherwise a zero-size space fills that slot.
 */
package pribetor.common.ui.selector.view

import com.cyrolor.R
import ic.android.storage.res.getResColor
import ic.base.throwables.NotExistsException
import ic.gui.align.left
import ic.gui.dim.dp.ByContainer
import ic.gui.dim.dp.ByContent
import ic.gui.dim.dp.ext.dp
import ic.funs.effector.find.none
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.hideable.Hideable
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.row.Row
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.container.group.column.ColumnView
import ic.storage.res.getResImageOrThrow
import ic.struct.list.List
import pribetor.common.ui.selector.SelectorViewController

/**
 * The message text is passed as a lambda, so getNotFoundText reads query when the text is
 * evaluated rather than once at build time.
 */
fun <Item: Any> SelectorViewController<Item>.EmptyView() : ColumnView = Column(
	width = ByContainer, height = ByContainer,
	children = List(
		Padding(
			padding = 20.dp,
			child = Row(
				width = ByContainer, height = ByContent,
				children = List(
					Text(
						width = ByContainer,
						size = 15.dp,
						color = getResColor(R.color.pribeTorLightGray),
						textHorizontalAlign = left,
						getText = { getNotFoundText(query) }
					),
					Image(
						width = ByContent, height = ByContent,
						image = try {
							getResImageOrThrow("icon_search")
						} catch (e: NotExistsException) {
							// The missing-image failure is rethrown as an unchecked exception
							// whose message names the resource.
							throw RuntimeException("name: icon_search")
						}
					)
				)
			)
		),
		if (addCustomItemText == null) Space(width = 0F, height = 0F) else Hideable(
			child = Column(
				width = ByContainer, height = ByContent,
				children = List(
					Separator(),
					AddCustomItemButton()
				)
			),
			// Offer a custom item only when the query matches no existing item name
			isVisible = {
				query.isNotBlank() && items!!.none { getItemName(it).lowercase() == query.lowercase() }
			}
		),
		Space()
	)
)
