/*
 * Koin-backed factory for ServerApi: each invoke looks the instance up with the qualifier and
 * parameter supplier given at construction.
 */
package com.cyrolor.ui.checkout.impl

import com.cyrolor.data.api.ServerApi

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

import kotlin.jvm.internal.Lambda

@OptIn(KoinInternalApi::class)
class InjectServerApi(
	private val thisInject: KoinComponent,
	private val qualifierArg: Qualifier?,
	private val parametersArg: (() -> ParametersHolder)?
) : Lambda<ServerApi>(0), () -> ServerApi {

	/**
	 * Scoped components resolve from their own scope and others from the root scope, so which
	 * definition answers depends on what thisInject is.
	 */
	override fun invoke(): ServerApi = thisInject.run {
		(if (this is KoinScopeComponent) scope else getKoin().scopeRegistry.rootScope)
			.get(
				clazz = ServerApi::class,
				qualifier = qualifierArg,
				parameters = parametersArg
			)
	}
}
