/*
 * Builds the scrollable street list shown once streets are loaded. It has a 48-unit transparent
 * spacer, one tappable row per street that hands the street to goBackWithSelectedStreet, and an
 * add-custom-street button. The rows and the button's condition both read streets with !!, so
 * streets must be non-null whenever this content is built or refreshed.
 */
package com.cyrolor.ui.flows.addresses.selectstreet.view

import com.cyrolor.R
import com.cyrolor.ui.flows.addresses.selectstreet.SelectStreetViewController
import ic.android.storage.res.getResColor
import ic.graphics.color.Color
import ic.gui.align.left
import ic.gui.align.top
import ic.gui.dim.dp.ByContainer
import ic.gui.dim.dp.ByContent
import ic.struct.list.List
import ic.struct.list.cache.CacheConvertList

internal fun SelectStreetViewController.LoadedContent() = VerticalScroll(
	width = ByContainer,
	height = ByContainer,
	child = Column(
		width = ByContainer,
		height = ByContent,
		verticalAlign = top,
		children = List(
			Solid(
				width = ByContainer,
				height = 48,
				color = Color.Transparent
			),
			// Rebuilt on every update from the current street list
			Column(
				width = ByContainer,
				height = ByContent,
				getChildren = {
					CacheConvertList(
						getSourceList = { streets!! }
					) { street ->
						Column(
							width = ByContainer,
							height = ByContent,
							children = List(
								Clickable(
									onClick = {
										goBackWithSelectedStreet(street)
									}
								) {
									// The padding sits inside Clickable, so taps anywhere in the
									// padded area select the street.
									Padding(padding = 20) {
										Text(
											width = ByContainer,
											height = ByContent,
											textHorizontalAlign = left,
											size = 15,
											value = street.fullName,
											color = getResColor(R.color.pribeTorBlack)
										)
									}
								},
								Separator()
							)
						)
					}
				}
			),
			// The button is hidden when a street with exactly the queried name already exists
			ShowIf(
				child = AddCustomStreetButton(),
				condition = {
					val streets = streets!!
					var doesStreetWithSuchNameExist = false
					for (index in 0 until streets.length) {
						// Both sides are lowercased, so a street named "Main" matches the query
						// "main". The check uses name, while each row displays fullName.
						if (streets[index].name.lowercase() == query.lowercase()) {
							doesStreetWithSuchNameExist = true
							// One match is enough to hide the button, so the scan stops early.
							break
						}
					}
					!doesStreetWithSuchNameExist
				}
			)
		)
	)
)
