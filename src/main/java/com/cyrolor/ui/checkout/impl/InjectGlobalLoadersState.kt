/*
 * Provider that looks up GlobalLoadersState in Koin each time it is invoked, passing the stored
 * qualifier and parameters factory on unchanged.
 */
package com.cyrolor.ui.checkout.impl

import com.cyrolor.data.GlobalLoadersState

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

import kotlin.jvm.internal.Lambda

@OptIn(KoinInternalApi::class)
class InjectGlobalLoadersState(
	private val thisInject: KoinComponent,
	private val qualifierArg: Qualifier?,
	private val parametersArg: (() -> ParametersHolder)?
) : Lambda<GlobalLoadersState>(0), () -> GlobalLoadersState {

	/**
	 * A KoinScopeComponent resolves from its own scope; any other KoinComponent resolves from the
	 * root scope of its Koin instance.
	 */
	override fun invoke(): GlobalLoadersState = thisInject.run {
		(if (this is KoinScopeComponent) scope else getKoin().scopeRegistry.rootScope)
			.get(
				clazz = GlobalLoadersState::class,
				qualifier = qualifierArg,
				parameters = parametersArg
			)
	}
}
