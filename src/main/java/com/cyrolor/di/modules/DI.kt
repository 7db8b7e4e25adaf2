/*
 * Each call creates a new PublishSubject; OtherModules registers one as a single.
 */
package com.cyrolor.di.modules

import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

fun provideDismissPopupsGlobalSubject(): Subject<Boolean> = PublishSubject.create()
