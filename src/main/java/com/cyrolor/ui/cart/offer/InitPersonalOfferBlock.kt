/*
 * Builds the cart screen's personal offer block and mounts it as the only child of
 * binding.cartOfferBlock. The block is a column of two Hideable sections whose visibility lambdas
 * read the fragment's personalOfferCartItems and cartPersonalOffer. The first section lists offer
 * products already in the cart, and the second shows a tappable banner while none of them are.
 * Tapping the banner sets a fragment flag and then opens the personal offers screen for the cart.
 */
package com.cyrolor.ui.cart.offer

import com.cyrolor.R
import com.cyrolor.io.cart.personaloffer.personalOfferCartItems
import com.cyrolor.io.checkout.getOrderItems
import com.cyrolor.ui.cart.CartFragment
import com.cyrolor.ui.cart.offer.view.OfferProductsView
import com.cyrolor.ui.common.colors.pribeTorLighterGray
import com.cyrolor.ui.common.colors.pribeTorSilver
import com.cyrolor.ui.common.dimens.pribeTorPadding
import com.cyrolor.ui.personaloffers.PersonalOffersType
import com.cyrolor.ui.personaloffers.startPersonalOffersActivity
import ic.android.storage.res.getResString
import ic.android.ui.view.group.ext.setSingleChildView
import ic.graphics.util.ResizeMode
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.scope.ext.views.aspectratio.AspectRatio
import ic.gui.scope.ext.views.clickable.Clickable
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.hideable.Hideable
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.scope.ext.views.text.Text
import ic.gui.touch.TouchDirective
import ic.gui.view.simple.image.ScaleMode
import ic.struct.list.List

internal fun CartFragment.initPersonalOfferBlock() {
	// setSingleChildView puts the single column built here into the container, and also passes it
	// on to personalOfferBlockView.
	binding.cartOfferBlock.setSingleChildView {
		Column(
			width = Float.POSITIVE_INFINITY,
			height = Float.NEGATIVE_INFINITY,
			children = List(
				
				// Products of the personal offer that are already in the cart
				Hideable(
					isVisible = {
						personalOfferCartItems.let { it != null && it.count != 0L }
					}
				) {
					Padding(
						horizontal = pribeTorPadding,
						child = Column(
							width = Float.POSITIVE_INFINITY,
							height = Float.NEGATIVE_INFINITY,
							children = List(
								Solid(
									color = pribeTorLighterGray,
									width = Float.POSITIVE_INFINITY,
									height = 1F
								),
								this@initPersonalOfferBlock.OfferProductsView()
							)
						)
					)
				},
				
				// Banner of the personal offer while none of its items is in the cart
				Hideable(
					isVisible = {
						cartPersonalOffer != null && personalOfferCartItems.count == 0L
					}
				) {
					// The banner section adds 24 units of top padding on top of the side insets,
					// separating it from the content above.
					Padding(
						horizontal = pribeTorPadding,
						top = 24F,
						child = Column(
							width = Float.POSITIVE_INFINITY,
							height = Float.NEGATIVE_INFINITY,
							children = List(
								
								Text(
									width = Float.POSITIVE_INFINITY,
									textHorizontalAlign = left,
									size = 14F,
									font = Font.defaultBold,
									color = pribeTorSilver,
									text = getResString(
										R.string.individuallyForYou
									).uppercase()
								),
								
								Space(
									height = pribeTorPadding
								),
								
								run {
									// Height follows from the width through the ratio, so a width
									// of 1000 gives a height of about 398.
									val bannerView = AspectRatio(
										width = Float.POSITIVE_INFINITY,
										height = Float.NEGATIVE_INFINITY,
										aspectRatio = 2.5114503F, // width / height
										child = Image(
											width = Float.POSITIVE_INFINITY,
											height = Float.POSITIVE_INFINITY,
											scaleMode = ScaleMode.Fit,
											resizeMode = ResizeMode.LeaveAsIs,
											getImageUrl = {
												cartPersonalOffer!!.bannerImageUrl
											}
										)
									)
									// The Stack copies the banner's alignment and size, so the
									// click area and the banner cover the same rounded region.
									Material(
										Stack(
											horizontalAlign = bannerView.layoutHorizontalAlign,
											verticalAlign = bannerView.layoutVerticalAlign,
											width = bannerView.layoutWidth,
											height = bannerView.layoutHeight,
											children = List(
												Clickable(
													width = Float.POSITIVE_INFINITY,
													height = Float.POSITIVE_INFINITY,
													clickTouchDirective = TouchDirective.Capture
												) {
													// The flag is assigned before the launch, so it is
													// already set when the personal offers screen
													// starts.
													toPreventClearStickyCartPersonalOfferItems = true
													requireActivity().startPersonalOffersActivity(
														PersonalOffersType.Cart
													) {
														// The order items are read when the launcher calls
														// this lambda, not when the banner is built.
														getOrderItems()
													}
												},
												bannerView
											)
										),
										cornersRadius = 38F
									)
								}
								
							)
						)
					)
				}
				
			)
		).also {
			// The column is assigned inside also, so the stored view and the mounted child are the
			// same object.
			personalOfferBlockView = it
		}
	}
}
