/*
 * Room database with two cart tables, one for cart items and one for cart promotions, both reached
 * through a single DAO. Columns that hold lists or maps are stored through the registered
 * MapTypeConverter.
 */
package com.cyrolor.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.cyrolor.data.db.dao.CartDao
import com.cyrolor.data.db.entity.cart.ItemInCart
import com.cyrolor.data.db.entity.cart.PromotionInCart
import com.cyrolor.extensions.MapTypeConverter

@Database(
    entities = [
        ItemInCart::class,
        PromotionInCart::class
    ],
    exportSchema = false,
    version = 3
)
@TypeConverters(MapTypeConverter::class)
abstract class PribeTorDatabase : RoomDatabase() {
    abstract val cartDao: CartDao
}
