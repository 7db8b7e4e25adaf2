package com.cyrolor.extensions

import io.reactivex.subjects.BehaviorSubject

/**
 * A subject that replays [value] to its subscribers until the next onNext.
 */
fun <T : Any> behaviorSubjectOf(value: T): BehaviorSubject<T> = BehaviorSubject.createDefault(value)
