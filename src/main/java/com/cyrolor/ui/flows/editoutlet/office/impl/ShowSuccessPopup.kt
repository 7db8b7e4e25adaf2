/*
 * Shows a popup confirming that an office outlet was created for companyName. The view is a column
 * holding spacers, a small decor line, an address icon, a bold title, a gray description, a
 * confirm button and bottom decor space, stacked over a white background inside a material with
 * rounded top corners. The confirm button closes the popup through its PopupScope, and onClose
 * calls goBack on the controller.
 */
package com.cyrolor.ui.flows.editoutlet.office.impl

import com.cyrolor.R
import com.cyrolor.ui.common.view.ButtonState
import com.cyrolor.ui.common.view.PribeTorMainButtonWithPadding
import com.cyrolor.ui.flows.editoutlet.office.CreateOfficeOutletViewController
import ic.android.storage.res.getResColor
import ic.android.storage.res.getResImage
import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.align.Bottom
import ic.gui.align.Center
import ic.gui.control.ViewController
import ic.gui.font.Font
import ic.gui.popup.Popup
import ic.gui.popup.scope.PopupScope
import ic.gui.scope.ext.views.decor.BottomDecorSpace
import ic.gui.view.View
import ic.gui.view.image.ScaleMode
import ic.ifaces.action.Action
import ic.ifaces.dynamic.PossiblyDynamic
import ic.struct.list.List

fun CreateOfficeOutletViewController.showSuccessPopup(companyName: String) {
	// Captures the controller receiver, because inside the Popup and ViewController objects below,
	// this refers to those objects; every view is created through it.
	val scope = this
	showPopup(
		object: Popup() {

			// Keeps a handle to the popup itself so the confirm button, built inside the nested
			// ViewController, can close it.
			private val popupScope: PopupScope = this

			override val viewController: ViewController = object: ViewController() {

				override fun initView(): View {

					// Builds a transparent, full-width view heightDp tall, used only for vertical
					// gaps between column items.
					fun createSpacer(heightDp: Float): View {
						val spacer = scope.createSolidView()
						spacer.widthDp = Float.POSITIVE_INFINITY
						spacer.heightDp = heightDp
						spacer.weight = 1F
						spacer.horizontalAlign = Center
						spacer.verticalAlign = Center
						spacer.opacity = 1F
						spacer.color = Color.Transparent
						return spacer
					}

					// Builds a centered text view with up to Int.MAX_VALUE lines and no
					// ellipsizing; font may be null, which the description passes.
					fun createText(value: String, sizeSp: Float, font: Font?, color: Color): View {
						val text = scope.createTextView()
						text.widthDp = Float.POSITIVE_INFINITY
						text.heightDp = Float.NEGATIVE_INFINITY
						text.weight = 1F
						text.horizontalAlign = Center
						text.verticalAlign = Center
						text.textHorizontalAlign = Center
						text.maxLinesCount = Int.MAX_VALUE
						text.toEllipsize = false
						text.strikeThrough = false
						text.lineSpacingExtraDp = 0F
						text.toUnderscore = false
						text.sizeSp = sizeSp
						text.font = font
						text.value = value
						text.color = color
						text.opacity = 1F
						text.spans = null
						return text
					}

// Box background
					val background = scope.createSolidView()
					background.widthDp = Float.POSITIVE_INFINITY
					background.heightDp = Float.POSITIVE_INFINITY
					background.weight = 1F
					background.horizontalAlign = Center
					background.verticalAlign = Center
					background.opacity = 1F
					background.color = Color.White

// Decor line
					val decorLine = scope.createSolidView()
					decorLine.widthDp = 32F
					decorLine.heightDp = 5F
					decorLine.weight = 1F
					decorLine.horizontalAlign = Center
					decorLine.verticalAlign = Center
					decorLine.opacity = 1F
					decorLine.color = getResColor(R.color.pribeTorGray)
					val decorLineMaterial = scope.createMaterialView()
					// Mirrors the child's size: only a child dimension equal to POSITIVE_INFINITY
					// is kept, any other becomes NEGATIVE_INFINITY, so 32 by 5 gives
					// NEGATIVE_INFINITY for both.
					decorLineMaterial.widthDp = if (decorLine.widthDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
					decorLineMaterial.heightDp = if (decorLine.heightDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
					decorLineMaterial.weight = 1F
					decorLineMaterial.opacity = 1F
					decorLineMaterial.horizontalAlign = Center
					decorLineMaterial.verticalAlign = Center
					// All four middle values are 2.5, half the line's 5dp height, whereas the
					// outer material uses 32, 32, 0, 0 for rounded top corners.
					decorLineMaterial.setMaterialParameters(0F, 2.5F, 2.5F, 2.5F, 2.5F, 0F, Color.Transparent, 0F)
					decorLineMaterial.child = decorLine
					decorLineMaterial.rotationDeg = 0F

// Address icon
					val icon = scope.createImageView()
					icon.widthDp = Float.NEGATIVE_INFINITY
					icon.heightDp = Float.NEGATIVE_INFINITY
					icon.horizontalAlign = Center
					icon.verticalAlign = Center
					icon.opacity = 1F
					icon.toUseAntialiasing = true
					icon.scaleMode = ScaleMode.Fit
					icon.image = getResImage(R.drawable.largeicon_address)
					icon.tintColorArgb = null

// Container column
					val children = List(
						createSpacer(8F),
						decorLineMaterial,
						createSpacer(20F),
						icon,
						createSpacer(20F),
// Congratulations
						createText(
							getResString(R.string.congrats) + "!",
							18F,
							Font.DefaultBold,
							getResColor(R.color.pribeTorBlack)
						),
						createSpacer(8F),
// Description
						createText(
							getResString(
								R.string.officeOutletCreatedSuccessfilly,
								"\$(companyName)" to companyName
							),
							15F,
							null,
							getResColor(R.color.pribeTorGray)
						),
// Confirm button
						scope.PribeTorMainButtonWithPadding(
							25F,
							12F,
							getResString(R.string.iConfirm),
							{ ButtonState.Active },
							{ popupScope.close() }
						),
// Bottom padding
						scope.BottomDecorSpace()
					)
					// Children are in fixed order, with spacers of 8, 20, 20 and 8dp between decor
					// line, icon, title and description; the title appends "!" to the congrats
					// string, and the description replaces the literal $(companyName) placeholder,
					// whose dollar sign is escaped so Kotlin does not read it as a template.
					val column = scope.createColumnView()
					column.widthDp = Float.POSITIVE_INFINITY
					column.heightDp = Float.NEGATIVE_INFINITY
					column.weight = 1F
					column.horizontalAlign = Center
					column.verticalAlign = Center
					column.animateLayoutChanges = false
					// If the list reports itself dynamic, children are assigned from updateAction
					// instead of once here.
					if (children is PossiblyDynamic && children.isDynamic) {
						column.updateAction = object: Action {
							override fun run() {
								column.children = children
							}
						}
					} else {
						column.children = children
					}

					val stack = scope.createStackView()
					stack.widthDp = Float.POSITIVE_INFINITY
					stack.heightDp = Float.NEGATIVE_INFINITY
					stack.horizontalAlign = Center
					stack.verticalAlign = Center
					stack.weight = 1F
					stack.opacity = 1F
					stack.children = List(background, column)
					stack.z = 0
					stack.dispatchTouchEvent = null

// Rounded top corners
					val material = scope.createMaterialView()
					// Same mirroring as the decor line: the stack's POSITIVE_INFINITY width stays,
					// while its NEGATIVE_INFINITY height gives NEGATIVE_INFINITY.
					material.widthDp = if (stack.widthDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
					material.heightDp = if (stack.heightDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
					material.weight = 1F
					material.opacity = 1F
					material.horizontalAlign = Center
					material.verticalAlign = Center
					material.setMaterialParameters(0F, 32F, 32F, 0F, 0F, 0F, Color.Transparent, 0F)
					material.child = stack
					material.rotationDeg = 0F
					return material
				}

			}

			// byUser is ignored, so the controller's goBack runs no matter what closed the popup.
			override fun onClose(byUser: Boolean) {
				scope.goBack()
			}

		},
		Center,
		Bottom,
		true,
		Color(0x40000000)
	)
}
