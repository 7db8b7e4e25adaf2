package com.cyrolor

import org.junit.runners.model.InitializationError
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.internal.AndroidTestEnvironment
import org.robolectric.internal.AndroidSandbox.TestEnvironmentSpec
import org.robolectric.internal.ShadowProvider
import org.robolectric.pluginapi.Sdk
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import javax.inject.Inject
import javax.inject.Named

/**
 * Robolectric, starting the app as Android does: the manifest's content providers (the SDKs' start-up providers,
 * androidx.startup) are installed before App.onCreate. Robolectric leaves that step out by default. Each test starts a
 * new App in the same process, so the Koin that App starts is stopped after each test.
 */
class AppTestRunner @Throws(InitializationError::class) constructor(testClass: Class<*>) : RobolectricTestRunner(
	testClass,
	defaultInjector().bind(TestEnvironmentSpec::class.java, TestEnvironmentSpec(ProvidersInstalled::class.java)).build()
) {

	class ProvidersInstalled @Inject constructor(
		@Named("runtimeSdk") runtimeSdk: Sdk,
		@Named("compileSdk") compileSdk: Sdk,
		shadowProviders: Array<ShadowProvider>,
		lifecyclePlugins: Array<TestEnvironmentLifecyclePlugin>
	) : AndroidTestEnvironment(runtimeSdk, compileSdk, shadowProviders, lifecyclePlugins) {
		init { setInstallContentProviders(true) }

		override fun resetState() {
			super.resetState()
			stopKoin()
		}
	}

}
