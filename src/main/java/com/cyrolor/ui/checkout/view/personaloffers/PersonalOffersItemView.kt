/*
 * Builds a checkout list row for a personal-offer product: a rounded thumbnail, the name, an
 * optional info line, the current price, a struck-through old price, and a small quantity badge
 * drawn over the row. Every text and the thumbnail read the product through getProduct when they
 * update, so the row shows whatever state the provider returns at that moment, not a copy taken at
 * construction. The thumbnail view compares the url on each update, cancels its previous load and
 * starts a new one, and on close it cancels the load and forgets the url. The old-price slot
 * switches on every read between the price text and one cached empty space, depending on whether
 * an old price exists.
 */
package com.cyrolor.ui.checkout.view.personaloffers

import com.cyrolor.R
import com.cyrolor.ui.checkout.CheckoutViewController
import com.cyrolor.ui.checkout.state.CheckoutPersonalOfferProductState
import com.cyrolor.ui.common.colors.pribeTorBlack
import com.cyrolor.ui.common.colors.pribeTorBlue
import com.cyrolor.ui.common.colors.pribeTorGray1
import com.cyrolor.ui.common.colors.pribeTorLightGray
import com.cyrolor.ui.common.colors.pribeTorLighterGray
import ic.android.storage.res.getResString
import ic.base.prim.float64.ext.toString
import ic.design.status.Status
import ic.design.task.Task
import ic.graphics.color.Color
import ic.graphics.image.Image
import ic.graphics.image.fromurl.imageFromUrl
import ic.graphics.util.ResizeMode
import ic.gui.align.bottom
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.align.top
import ic.gui.font.Font
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.row.Row
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.ext.updateSelf
import ic.gui.view.simple.image.ImageView
import ic.gui.view.simple.image.ScaleMode
import ic.struct.list.List

/**
 * getProduct is called from each text's getText lambda, from the thumbnail's onUpdate and from the
 * old-price slot's subview getter, so it runs many times per update of the row.
 */
fun CheckoutViewController.PersonalOffersItemView(
    getProduct: () -> CheckoutPersonalOfferProductState
): StackView {

    // Loads the product thumbnail and reloads it whenever the url changes
    class ProductImageView : ImageView() {

        /**
         * Infinite width and height with weight 1 make the image fill the padded 80 by 80 box;
         * isSizeImmutable treats this pair as fixed, so a finished load takes the updateSelf
         * branch.
         */
        override val layoutWidth = Float.POSITIVE_INFINITY
        override val layoutHeight = Float.POSITIVE_INFINITY
        override val layoutWeight = 1f
        override val layoutHorizontalAlign = center
        override val layoutVerticalAlign = center
        override val opacity = 1f
        override val tint: Color? = null
        override val scaleMode: ScaleMode = ScaleMode.Fit
        override val toUseAntialiasing = true
        override val debugName: String? = null
        override val debugColor: Color? = null
        override val toExcludeFromBlur = false

        /**
         * Backing field for the overridden image property; setImage is its only writer.
         */
        private var imageValue = null as Image?

        fun setImage(image: Image?) {
            imageValue = image
        }

        override val image get() = imageValue

        /**
         * Handle to the running load; Task.Inactive is the starting value and stands for no load
         * to cancel.
         */
        private var task: Task = Task.Inactive
        /**
         * Last url acted on; it starts null, so a first update whose url is null sees no change
         * and does nothing.
         */
        var oldImageUrl = null as String?

        override fun onUpdate() {

            val imageUrl = getProduct().thumbnailImageUrl

            // The same url on later updates is skipped, so repeated redraws never restart a load
            // that is in progress or already done.
            if (imageUrl != oldImageUrl) {

                oldImageUrl = imageUrl

                // The earlier request is cancelled before a new one starts, so switching urls
                // drops the old request.
                if (task.isActive) task.cancel()

                // The box stays blank while the new image loads, and stays blank if the new url is
                // null.
                setImage(null)

                if (imageUrl != null) {

                    // Only a Success status sets the image; any other status leaves it null.
                    task = imageFromUrl(imageUrl, ResizeMode.LeaveAsIs).invoke { status ->
                        if (status is Status.Success) {
                            setImage(status.value)
                                // If the view's size cannot change with the new image, only this
                                // view is redrawn; otherwise every view is updated so the layout
                                // can follow the image's size.
                                if (isSizeImmutable()) this@ProductImageView.updateSelf()
                                else this@ProductImageView.updateAllViews()
                            }
                        }
                }
            }
        }

        /**
         * Clearing oldImageUrl means a later update loads again, even when the url is the same as
         * before.
         */
        override fun onClose() {
            if (task.isActive) task.cancel()
            oldImageUrl = null
            setImage(null)
        }

        /**
         * Returns true when both dimensions are POSITIVE_INFINITY or both are finite; any mix
         * returns false. Example: width 80 with height POSITIVE_INFINITY fails both checks and
         * gives false.
         */
        private fun isSizeImmutable(): Boolean {
            if (
                layoutWidth == Float.POSITIVE_INFINITY &&
                layoutHeight == Float.POSITIVE_INFINITY
            ) return true
            if (
                layoutWidth != Float.NEGATIVE_INFINITY &&
                layoutWidth != Float.POSITIVE_INFINITY &&
                layoutHeight != Float.NEGATIVE_INFINITY &&
                layoutHeight != Float.POSITIVE_INFINITY
            ) return true
            return false
        }

    }

    // The row sits underneath, and the count badge is drawn over it, placed by its 67 left padding
    // and bottom-left alignment.
    return Stack(

        Row(
            children = List(

            Padding(
                vertical = 4f,
                child = Material(
                    Stack(
                        children = List(
                        Solid(pribeTorLighterGray),
                        Padding(
                            left = 8f,
                            right = 12f,
                            top = 8f,
                            bottom = 12f,
                            child = ProductImageView()
                        )
                        ),
                        width = 80f,
                        height = 80f
                    ),
                    cornersRadius = 16f
                )
            ),

            Space(24f),

            Column(

                Text(
                    width = Float.POSITIVE_INFINITY,
                    textHorizontalAlign = left,
                    size = 15f,
                    font = Font.defaultBold,
                    color = pribeTorBlack,
                    maxLinesCount = 2,
                    toEllipsize = true,
                    getText = { getProduct().name }
                ),

                Text(
                    width = Float.POSITIVE_INFINITY,
                    textHorizontalAlign = left,
                    size = 13f,
                    color = pribeTorGray1,
                    maxLinesCount = 2,
                    toEllipsize = true,
                    getText = { getProduct().info ?: "" }
                ),

                Space(),

                Row(
                    children = List(

                    Text(
                        width = Float.NEGATIVE_INFINITY,
                        textHorizontalAlign = left,
                        size = 15f,
                        font = Font.defaultBold,
                        color = pribeTorBlue,
                        getText = { getProduct().priceUah.toString("0.00") + " " + R.string.uah.getResString() }
                    ),

                    Space(8f),

                    run {

                        // Built once and reused; subview returns it only while oldPriceUah is
                        // non-null.
                        val oldPriceView = Text(
                            width = Float.NEGATIVE_INFINITY,
                            verticalAlign = top,
                            textHorizontalAlign = left,
                            size = 12f,
                            color = pribeTorLightGray,
                            toStrikeThrough = true,
                            getText = { getProduct().oldPriceUah?.toString("0.00") + " " + R.string.uah.getResString() }
                        )

                        // Created on first use and then reused, so each read without an old price
                        // returns the same empty view instead of a new one.
                        var noView = null as View?

                        // The old price is shown only when the product has one
                        object : SizePreservingDecoratorView() {

                            // Debug names, debug color and opacity are fixed, so only subview
                            // varies.
                            override val debugName: String? get() = null
                            override val debugColor: Color? get() = null
                            override val touchDebugName: String? get() = null

                            override val opacity get() = 1f

                            // A getter rather than a stored value, so the choice follows the
                            // current product each time the decorator reads it.
                            override val subview: View get() {
                                if (getProduct().oldPriceUah != null) return oldPriceView
                                return noView ?: Space(0f, 0f).also {
                                    noView = it
                                }
                            }

                        }

                    },

                    Space(),

                    ),
                    width = Float.POSITIVE_INFINITY,
                    height = Float.NEGATIVE_INFINITY
                ),

                Space(height = 4f)

            ),

            Space(20f),

            ),
            width = Float.POSITIVE_INFINITY,
            height = Float.POSITIVE_INFINITY
        ),

        Padding(
            left = 67f,
            child = Material(
                Stack(
                    children = List(
                    Solid(Color.White),
                    Text(
                        width = Float.NEGATIVE_INFINITY,
                        textHorizontalAlign = left,
                        size = 12f,
                        font = Font.defaultBold,
                        color = pribeTorBlack,
                        getText = { getProduct().count.toString() }
                    )
                    ),
                    width = 18f,
                    height = 18f,
                    horizontalAlign = left,
                    verticalAlign = bottom
                ),
                cornersRadius = 9f,
                outlineThickness = 1f,
                outlineColor = pribeTorLightGray
            )
        )

    )
}
