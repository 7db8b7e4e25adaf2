/*
 * Declares Koin singletons for several shared objects plus two Rx subjects; code that emits and
 * code that subscribes must inject the same registered type to share a subject.
 */
package com.cyrolor.di.modules

import com.cyrolor.data.GlobalLoadersState
import com.cyrolor.data.api.SyncCache
import com.cyrolor.data.firebase.LiveFirebaseDbManager
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import org.koin.core.module.Module
import org.koin.dsl.module

object OtherModules {
    // Builds a fresh module on every access.
    val module: Module
        get() = module {
            single<LiveFirebaseDbManager> { LiveFirebaseDbManager }
            single<SyncCache> { SyncCache }
            single<GlobalLoadersState> { GlobalLoadersState }
            single<PublishSubject<Any>> { PublishSubject.create<Any>() }
            // PublishSubject delivers only to subscribers present at emission, so a value emitted
            // before anyone subscribes is not replayed.
            single<Subject<Boolean>> { provideDismissPopupsGlobalSubject() }
        }
}
