/*
 * Registers the database and its cart DAO as Koin singletons; the DAO provider resolves the
 * database single through get(), so both come from one shared instance.
 */
package com.cyrolor.di.modules

import com.cyrolor.data.database
import com.cyrolor.data.db.PribeTorDatabase
import com.cyrolor.data.db.dao.CartDao
import org.koin.dsl.module

val databaseModule = module {
    single<PribeTorDatabase> { provideAppDatabase() }
    single<CartDao> { provideCartDao(get()) }
}

private fun provideAppDatabase(): PribeTorDatabase = database
private fun provideCartDao(database: PribeTorDatabase) = database.cartDao
