/*
 * Reads and writes the cart's two tables. Product rows are split by an isPromotion flag, and
 * promotion rows are looked up by offer plus serialized product id and count lists. Room generates
 * the annotated queries. The default methods add logic on top: they convert lists to the stored
 * string form with MapTypeConverter, and they carry over a stored creation time before a REPLACE
 * insert. Reads come as blocking lists, Flow, RxJava Observable or LiveData, and some writes also
 * have Completable or Single forms.
 */
package com.cyrolor.data.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.cyrolor.data.db.entity.cart.ItemInCart
import com.cyrolor.data.db.entity.cart.PromotionInCart
import com.cyrolor.extensions.MapTypeConverter
import com.cyrolor.io.cart.notifyCartChanged
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow

@Dao
interface CartDao {
    @Query("select * from $CART_TABLE")
    fun loadCartItemsFlow(): Flow<List<ItemInCart>>

    /**
     * Rows with isPromotion = 0 are the plain products, so queries without this filter also return
     * promotion-flagged rows.
     */
    @Query("select * from $CART_TABLE WHERE isPromotion = 0")
    fun getCartItems(): List<ItemInCart>

    @Query("select * from $CART_TABLE WHERE id = :id")
    fun getItem(id: String): ItemInCart?

    @Query("select * from $PROMOTION_CART_TABLE")
    fun loadPromotionsFlow(): Flow<List<PromotionInCart>>

    // Keeps the original creation time when the product is already in the cart
    fun insertProduct(item: ItemInCart): Single<Long> = Single.fromCallable {
        // Runs only when the Single is subscribed. If no row is found (null), item is inserted
        // unchanged.
        val cart = getItem(item.id)?.let {
            val createdAt = it.createdAt
            item.copy(createdAt = createdAt)
        } ?: item
        // apply returns the inserted row id after notifyCartChanged has run. Among the insert
        // methods here, only this path calls it.
        insertProductToCart(cart).apply {
            notifyCartChanged()
        }
    }

    /**
     * REPLACE overwrites a conflicting row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertProductToCart(cartItem: ItemInCart): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertProductsToCartSingle(products: List<ItemInCart>): Single<List<Long>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPromotionToCart(item: PromotionInCart): Long

    // Keeps the original creation time when the same promotion is already in the cart
    fun insertPromotion(item: PromotionInCart): Long {
        // A match needs both lists serialized exactly as stored. The same products in another
        // order, or with any changed count, find no row, so item keeps its own createdAt.
        return getPromotionItem(
            item.offerId,
            MapTypeConverter.INSTANCE.stringListToString(item.productIds), MapTypeConverter.INSTANCE.intListToString(item.productCounts)
        )?.let { localItem ->
            val createdAt = localItem.createdAt
            item.copy(createdAt = createdAt)
        }.let { itemInCart -> insertPromotionToCart(itemInCart ?: item) }
    }

    @Query("DELETE from $CART_TABLE WHERE id = :productId AND isPromotion = 1")
    fun removeProduct(productId: String)

    @Query("DELETE from $CART_TABLE WHERE id = :productId AND isPromotion = 1")
    fun removeProductCompletable(productId: String): Completable

    // A product's own row (removeProduct above takes only promotion rows).
    @Query("DELETE from $CART_TABLE WHERE id = :productId")
    fun removeCartItem(productId: String)

    @Query("DELETE from $CART_TABLE WHERE id = :productId")
    fun removeCartItemCompletable(productId: String): Completable

    /**
     * Compares whole stored strings, so callers must build them with MapTypeConverter, as
     * insertPromotion and promotionItemLive do.
     */
    @Query("SELECT * from $PROMOTION_CART_TABLE WHERE offerId = :offerId AND productIds = :productIds AND productCounts = :productCounts")
    fun getPromotionItem(offerId: String, productIds: String, productCounts: String): PromotionInCart?

    @Query("UPDATE $PROMOTION_CART_TABLE SET productCounts = :productsCount WHERE offerId = :offerId")
    fun updatePromotion(offerId: String, productsCount: String)

    /**
     * Serializes the counts the same way they are stored, then updates every promotion row with
     * that offerId.
     */
    fun updatePromotion(offerId: String, productsCount: List<Int>) {
        updatePromotion(offerId, MapTypeConverter.INSTANCE.intListToString(productsCount))
    }

    @Query("SELECT * FROM $PROMOTION_CART_TABLE")
    fun getPromotionCart(): List<PromotionInCart>

    /**
     * Removes only plain products. Promotion-flagged rows in this table, and all rows of the
     * promotion table, stay.
     */
    @Query("DELETE FROM $CART_TABLE WHERE isPromotion = 0")
    fun clearCart(): Completable

    @Query("DELETE FROM $PROMOTION_CART_TABLE")
    fun clearPromotionCart(): Completable

    @Query("DELETE FROM $PROMOTION_CART_TABLE")
    fun clearPromotionTable()

    /**
     * Unlike clearCart, this also removes rows with isPromotion = 1.
     */
    @Query("DELETE FROM $CART_TABLE")
    fun clearTable()

    @Query("select * from $PROMOTION_CART_TABLE")
    fun loadPromotions(): List<PromotionInCart>

    /**
     * Room's Observable emits the current rows, then emits again after each change to the table.
     */
    @Query("select * from $CART_TABLE")
    fun productCartLive(): Observable<List<ItemInCart>>

    @Query("select * from $CART_TABLE WHERE isPromotion = 0")
    fun mainProductCartLive(): Observable<List<ItemInCart>>

    @Query(
        "select * from $PROMOTION_CART_TABLE WHERE offerId = :offerId AND productIds = :productIds AND productCounts = :productCounts"
    )
    fun promotionItemLive(offerId: String, productIds: String, productCounts: String): Observable<List<PromotionInCart>>

    fun promotionItemLive(item: PromotionInCart): Observable<List<PromotionInCart>> {
        return promotionItemLive(
            item.offerId,
            MapTypeConverter.INSTANCE.stringListToString(item.productIds),
            MapTypeConverter.INSTANCE.intListToString(item.productCounts)
        )
    }

    /**
     * Adds up the count column, so plain rows with counts 2 and 3 give 5, not the row total of 2.
     */
    @Query("select sum(count) from $CART_TABLE WHERE isPromotion = 0")
    fun mainProductCount(): Int

    @Query("select * from $PROMOTION_CART_TABLE")
    fun promotionCartLive(): Observable<List<PromotionInCart>>

    /**
     * Number of promotion rows, re-emitted whenever that table changes.
     */
    @Query("Select count(*) FROM $PROMOTION_CART_TABLE")
    fun promotionCartSizeLiveData(): LiveData<Int>

    /**
     * Deletes a row only when its offerId is absent from existOfferIds and its combo flag differs
     * from isComboPack. For example, with isComboPack false, an unlisted combo row is removed
     * while every non-combo row stays.
     */
    @Query("DELETE FROM $PROMOTION_CART_TABLE WHERE offerId not in (:existOfferIds) AND isComboPack != :isComboPack")
    fun clearNotExistPromotions(existOfferIds: List<String>, isComboPack: Boolean)

    /**
     * Room deletes the row whose primary key matches the item.
     */
    @Delete
    fun deletePromotion(item: PromotionInCart)
}
