/*
 * Resolves LiveFirebaseDbManager through Koin each time it is invoked, forwarding the qualifier
 * and parameters factory given at construction.
 */
package com.cyrolor.ui.checkout.impl

import com.cyrolor.data.firebase.LiveFirebaseDbManager

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

import kotlin.jvm.internal.Lambda

@OptIn(KoinInternalApi::class)
class InjectLiveFirebaseDbManager(
	private val thisInject: KoinComponent,
	private val qualifierArg: Qualifier?,
	private val parametersArg: (() -> ParametersHolder)?
) : Lambda<LiveFirebaseDbManager>(0), () -> LiveFirebaseDbManager {

	/**
	 * The lookup uses the component's own scope when it is a KoinScopeComponent and the root scope
	 * from getKoin() otherwise; get throws if no matching definition exists.
	 */
	override fun invoke(): LiveFirebaseDbManager = thisInject.run {
		(if (this is KoinScopeComponent) scope else getKoin().scopeRegistry.rootScope)
			.get(
				clazz = LiveFirebaseDbManager::class,
				qualifier = qualifierArg,
				parameters = parametersArg
			)
	}
}
