/*
 * Displays a mixed list of products, promotional offers and combo packs in a RecyclerView through
 * a ListAdapter that diffs submitted lists with ProductsDiffCallback. Each item's runtime class
 * picks a view type in getItemViewType, and onCreateViewHolder then pairs that type with the Style
 * fixed at construction to choose a layout binding and holder. Every holder gets the same
 * ItemClickListener, so user actions go straight from holders to the listener. onBindViewHolder
 * has the holder render the item and then calls the matching bind hook, if one is set.
 */
package com.cyrolor.ui.shop.products.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.cyrolor.data.db.entity.promotion.SetInPromotionOffer
import com.cyrolor.databinding.ItemComboPackBinding
import com.cyrolor.databinding.ItemComboPackCheckoutBinding
import com.cyrolor.databinding.ItemProductCheckoutBinding
import com.cyrolor.databinding.ItemProductHorizontalBinding
import com.cyrolor.databinding.ItemProductVerticalBinding
import com.cyrolor.databinding.ItemPromotionalOfferBinding
import com.cyrolor.databinding.ItemPromotionalOfferCheckoutBinding
import com.cyrolor.ui.shop.packs.adapter.PackDH
import com.cyrolor.ui.shop.products.adapter.dh.IProductDH
import com.cyrolor.ui.shop.products.adapter.dh.ProductDH
import com.cyrolor.ui.shop.products.adapter.vh.BaseProductVH
import com.cyrolor.ui.shop.products.adapter.vh.CheckoutPromotionOfferHolder
import com.cyrolor.ui.shop.products.adapter.vh.ComboPackCheckoutHolder
import com.cyrolor.ui.shop.products.adapter.vh.ComboPackHolder
import com.cyrolor.ui.shop.products.adapter.vh.ProductCheckoutHolder
import com.cyrolor.ui.shop.products.adapter.vh.ProductHorizontalHolder
import com.cyrolor.ui.shop.products.adapter.vh.ProductVerticalHolder
import com.cyrolor.ui.shop.products.adapter.vh.PromotionOfferHolder

/**
 * itemStyle is fixed for the adapter's lifetime and picks the layout for every view type, while
 * isEditable is passed only to PromotionOfferHolder, which is used in the non-checkout styles.
 */
class ProductsAdapter(
    private var itemClickListener: ItemClickListener,
    private val itemStyle: ProductsAdapter.Style = Style.VERTICAL,
    private val isEditable: Boolean
) : ListAdapter<IProductDH, BaseProductVH>(ProductsDiffCallback()) {

    /**
     * Both hooks run on every bind, so they fire again when a holder is rebound after scrolling or
     * a list update; leaving them null skips them.
     */
    var onItemBind: ((ProductDH) -> Unit)? = null
    var onPromoItemBind: ((PackDH.PromotionalOfferDH) -> Unit)? = null

    /**
     * These values only need to differ from each other and from the -1 that getItemViewType
     * returns for unrecognised items.
     */
    companion object {
        private const val TYPE_PRODUCT = 1
        private const val TYPE_PROMOTIONAL_OFFER = 2
        private const val TYPE_COMBO_PACKS = 8
    }

    /**
     * Every method has an empty default body, so an implementer overrides only the events it
     * handles; the add and minus overloads are told apart by parameter type, product or
     * promotional offer.
     */
    interface ItemClickListener {
        fun onClickProduct(product: ProductDH) = Unit
        fun onClickChangeCountManually(product: ProductDH) = Unit
        fun onClickAddToCart(product: ProductDH) = Unit
        fun onClickMinusFromCart(product: ProductDH) = Unit

        fun onClickPromotionalOffer(promoOffer: PackDH.PromotionalOfferDH, set: SetInPromotionOffer) = Unit
        fun onClickAddToCart(promoOffer: PackDH.PromotionalOfferDH) = Unit
        fun onClickMinusFromCart(promoOffer: PackDH.PromotionalOfferDH) = Unit

        fun onClickComboPack(comboPack: PackDH.ComboPackDH) = Unit
        fun onAddComboPackToCart(comboPack: PackDH.ComboPackDH) = Unit
        fun onDeleteComboPackFromCart(comboPack: PackDH.ComboPackDH) = Unit
    }

    enum class Style {
        HORIZONTAL, VERTICAL, CHECKOUT
    }

    /**
     * An item that is none of the three known classes yields -1, which onCreateViewHolder rejects
     * by throwing, so a new IProductDH implementation needs a branch here and a matching branch
     * below.
     */
    override fun getItemViewType(position: Int): Int = when (val item = getItem(position)) {
        is ProductDH -> TYPE_PRODUCT
        is PackDH.PromotionalOfferDH -> TYPE_PROMOTIONAL_OFFER
        is PackDH.ComboPackDH -> TYPE_COMBO_PACKS
        else -> -1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseProductVH {
        return when (viewType) {

            // Each style inflates its own product layout, and VERTICAL is also the style used when
            // the caller does not pass one.
            TYPE_PRODUCT -> when(itemStyle){
                Style.VERTICAL -> {
                    val inflater = LayoutInflater.from(parent.context)
                    val binding = ItemProductVerticalBinding
                        .inflate(inflater, parent, false)
                    ProductVerticalHolder(binding, itemClickListener)
                }
                Style.HORIZONTAL -> {
                    val inflater = LayoutInflater.from(parent.context)
                    val binding = ItemProductHorizontalBinding
                        .inflate(inflater, parent, false)
                    ProductHorizontalHolder(binding,itemClickListener)
                }
                Style.CHECKOUT -> {
                    val inflater = LayoutInflater.from(parent.context)
                    val binding = ItemProductCheckoutBinding
                        .inflate(inflater, parent, false)
                    ProductCheckoutHolder(binding, itemClickListener)
                }
                else -> {
                    val inflater = LayoutInflater.from(parent.context)
                    ProductVerticalHolder(
                        ItemProductVerticalBinding.inflate(inflater, parent, false),
                        itemClickListener)
                }
            }

            // Only CHECKOUT gets a separate promotional offer layout; HORIZONTAL and VERTICAL
            // share the regular offer layout and holder.
            TYPE_PROMOTIONAL_OFFER -> when(itemStyle) {
                Style.CHECKOUT -> {
                    val inflater = LayoutInflater.from(parent.context)
                    val binding = ItemPromotionalOfferCheckoutBinding.inflate(inflater, parent, false)
                    CheckoutPromotionOfferHolder(binding, itemClickListener)
                }
                else -> {
                    val inflater = LayoutInflater.from(parent.context)
                    val binding = ItemPromotionalOfferBinding.inflate(inflater, parent, false)
                    PromotionOfferHolder(binding, itemClickListener, isEditable)
                }
            }

            // Combo packs follow the same split as offers, with a checkout layout for CHECKOUT and
            // one shared layout for the other two styles.
            TYPE_COMBO_PACKS -> when(itemStyle) {
                Style.CHECKOUT -> {
                    val inflater = LayoutInflater.from(parent.context)
                    val binding = ItemComboPackCheckoutBinding.inflate(inflater, parent, false)
                    ComboPackCheckoutHolder(binding, itemClickListener)
                }
                else -> {
                    val inflater = LayoutInflater.from(parent.context)
                    val binding = ItemComboPackBinding.inflate(inflater, parent, false)
                    ComboPackHolder(binding, itemClickListener)
                }
            }

            else -> throw Exception("This type = $viewType not supported in current adapter")
        }
    }

    /**
     * The hook runs after render, so a callback sees the item once it is shown; combo packs have
     * no hook and get only render.
     */
    override fun onBindViewHolder(holder: BaseProductVH, position: Int) {
        val item = getItem(position)
        holder.render(item)
        if (item is ProductDH) onItemBind?.invoke(item)
        else if(item is PackDH.PromotionalOfferDH) onPromoItemBind?.invoke(item)
    }
}
