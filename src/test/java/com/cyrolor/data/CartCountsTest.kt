package com.cyrolor.data

import com.cyrolor.AppTestRunner
import com.cyrolor.LocalBackend
import com.cyrolor.data.db.entity.cart.ItemInCart
import com.cyrolor.data.db.entity.cart.PromotionInCart
import com.cyrolor.io.cart.decrementCartQuantity
import com.cyrolor.io.cart.getCartItems
import com.cyrolor.io.cart.getCartSize
import com.cyrolor.io.cart.incrementCartQuantity
import com.cyrolor.io.products.all.getAllProducts
import com.cyrolor.offMain
import com.cyrolor.signInWithHomeOutlet
import ic.struct.list.ext.copy.copyToKotlinMutableList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith

/** Cart counts in Room: add, change and remove a product as the catalog's count buttons do, and promotions. */
@RunWith(AppTestRunner::class)
class CartCountsTest {

	companion object {
		@JvmStatic @BeforeClass fun backend() { LocalBackend.server }
	}

	private val dao get() = database.cartDao

	private fun quantities() = offMain { getCartItems() }.copyToKotlinMutableList().associate { it.productId to it.quantity }

	@Test
	fun addChangeRemove() {
		signInWithHomeOutlet()
		val products = offMain { getAllProducts() }.copyToKotlinMutableList()
			.filter { it.id != "b9423793-0223-44a7-9188-821665ce8cc1" }
		val (water, other) = products
		offMain { incrementCartQuantity(water, 0) }
		val createdAt = offMain { dao.getItem(water.id)!!.createdAt }
		offMain { incrementCartQuantity(water, 1) }
		offMain { incrementCartQuantity(other, 0) }
		assertEquals(mapOf(water.id to 2, other.id to 1), quantities())
		assertEquals(3, offMain { dao.mainProductCount() })
		assertEquals(2, offMain { getCartSize() })
		// A changed count keeps the time the product first went into the cart.
		assertEquals(createdAt, offMain { dao.getItem(water.id)!!.createdAt })

		offMain { decrementCartQuantity(water, 2) }
		assertEquals(mapOf(water.id to 1, other.id to 1), quantities())
		// Down from one: the product leaves the cart.
		offMain { decrementCartQuantity(water, 1) }
		assertNull(offMain { dao.getItem(water.id) })
		assertEquals(mapOf(other.id to 1), quantities())
		assertEquals(1, offMain { getCartSize() })
		offMain { decrementCartQuantity(other, 1) }
		assertEquals(emptyMap<String, Int>(), quantities())
		assertEquals(0, offMain { getCartSize() })
	}

	@Test
	fun promotionsAndClearing() {
		val set = PromotionInCart("offer-1", listOf("a", "b"), listOf(2, 1), 1, false, createdAt = 1000)
		offMain { dao.insertPromotion(set) }
		// The same set again keeps its first time; another make-up of the same offer is a row of its own.
		offMain { dao.insertPromotion(set.copy(count = 2, createdAt = 2000)) }
		offMain { dao.insertPromotion(set.copy(productCounts = listOf(1, 1), createdAt = 3000)) }
		val promotions = offMain { dao.getPromotionCart() }.sortedBy { it.createdAt }
		assertEquals(listOf(1000L to 2, 3000L to 1), promotions.map { it.createdAt to it.count })

		// Clearing the cart takes the products and, with the promotion table, the sets.
		offMain { dao.insertProductToCart(ItemInCart("p", 3, true)) }
		offMain { dao.clearCart().andThen(dao.clearPromotionCart()).blockingAwait() }
		assertEquals(0, offMain { dao.getCartItems() }.size)
		assertEquals(0, offMain { dao.getPromotionCart() }.size)
	}

}
