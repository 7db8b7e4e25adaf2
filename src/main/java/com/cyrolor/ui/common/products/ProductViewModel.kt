/*
 * Describes one product row for display. The shared fields, such as name, info, label, image and
 * prices, sit in the base class, and two variants add their own way of handling the count. The
 * non-editable variant stores a fixed count. The editable variant hands its count, increment,
 * decrement and update hooks to functions passed in by the caller. Companion factories build
 * anonymous subclasses that forward each abstract member to a lambda, so callers never have to
 * write a subclass.
 */
package com.cyrolor.ui.common.products

import com.cyrolor.model.product.ProductLabel
import ic.base.throwables.MessageException

sealed class ProductViewModel(
    val label: ProductLabel?,
    val thumbnailImageUrl: String?,
    val name: String,
    val info: String,
    val priceUah: Double,
    val oldPriceUah: Double?,
) {

    companion object {

        /**
         * The count is captured once, so this model keeps showing that value even if the real
         * count changes later.
         */
        fun NonEditable(
            label: ProductLabel?,
            thumbnailImageUrl: String?,
            name: String,
            info: String,
            priceUah: Double,
            oldPriceUah: Double?,
            count: Int,
            onClick: () -> Unit,
        ): ProductViewModel = object : NonEditable(
            label = label,
            thumbnailImageUrl = thumbnailImageUrl,
            name = name,
            info = info,
            priceUah = priceUah,
            oldPriceUah = oldPriceUah,
            count = count,
        ) {

            override fun onClick() {
                onClick.invoke()
            }
        }

        /**
         * incrementOrThrow and decrement get the created model as their receiver, so the caller's
         * code can read its fields. None of these overrides calls onUpdated by itself.
         */
        fun Editable(
            label: ProductLabel?,
            thumbnailImageUrl: String?,
            name: String,
            info: String,
            priceUah: Double,
            oldPriceUah: Double?,
            getCount: () -> Int,
            onClick: () -> Unit,
            canIncrement: () -> Boolean,
            incrementOrThrow: ProductViewModel.() -> Unit,
            decrement: ProductViewModel.() -> Unit,
            onUpdated: () -> Unit,
        ): ProductViewModel = object : Editable(
            label = label,
            thumbnailImageUrl = thumbnailImageUrl,
            name = name,
            info = info,
            priceUah = priceUah,
            oldPriceUah = oldPriceUah,
        ) {

            // Calls getCount on every read, so the value follows outside changes without being
            // stored here.
            override val count: Int
                get() = getCount.invoke()

            override fun onClick() {
                onClick.invoke()
            }

            // Calls the captured function parameter, not this property
            override val canIncrement: Boolean
                get() = canIncrement()

            override fun incrementOrThrow() {
                incrementOrThrow.invoke(this)
            }

            override fun decrement() {
                decrement.invoke(this)
            }

            override fun onUpdated() {
                onUpdated.invoke()
            }
        }
    }

    abstract val count: Int

    /**
     * The count is a constructor value and stays fixed for the life of the instance.
     */
    abstract class NonEditable(
        label: ProductLabel?,
        thumbnailImageUrl: String?,
        name: String,
        info: String,
        priceUah: Double,
        oldPriceUah: Double?,
        override val count: Int,
    ) : ProductViewModel(
        label = label,
        thumbnailImageUrl = thumbnailImageUrl,
        name = name,
        info = info,
        priceUah = priceUah,
        oldPriceUah = oldPriceUah,
    )

    abstract class Editable(
        label: ProductLabel?,
        thumbnailImageUrl: String?,
        name: String,
        info: String,
        priceUah: Double,
        oldPriceUah: Double?,
    ) : ProductViewModel(
        label = label,
        thumbnailImageUrl = thumbnailImageUrl,
        name = name,
        info = info,
        priceUah = priceUah,
        oldPriceUah = oldPriceUah,
    ) {

        abstract val canIncrement: Boolean

        /**
         * Failure is signalled by throwing MessageException. canIncrement is a separate query that
         * the shown code does not check before this call.
         */
        @Throws(MessageException::class)
        abstract fun incrementOrThrow()

        abstract fun decrement()

        abstract fun onUpdated()
    }

    /**
     * Shared by both variants, so any row can react to a tap whether or not it is editable.
     */
    abstract fun onClick()
}
