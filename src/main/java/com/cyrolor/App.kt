/*
 * Sets up the process at start: onLaunch stores the singleton, then brings up Firebase, Koin with
 * the project's modules, Reteno, a global RxJava error handler and the Velvetec style. It then
 * registers itself with the process lifecycle and starts analytics last. The resume and pause
 * callbacks keep appInBackground in step with the whole app's visibility, and WorkManager reads
 * its configuration from this class.
 */
package com.cyrolor

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration
import com.cyrolor.data.velvetec.VelvetecStyle
import com.cyrolor.di.provideKoinModules
import com.cyrolor.io.analytics.initAnalytics
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.reteno.core.Reteno
import com.reteno.core.RetenoConfig
import ic.android.app.BaseApplication
import ic.app.tier.Tier
import io.reactivex.plugins.RxJavaPlugins
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level

class App : BaseApplication(), LifecycleObserver, Configuration.Provider {

    companion object {
        /**
         * Assigned first thing in onLaunch; reading it before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: App
    }

    override val tier: Tier = Tier.Production
    override val defaultLanguageCode =
        "uk"
    var appIsTechnicalNow: Boolean = false
    /**
     * Starts true and changes only through the lifecycle callbacks below, so it reads as
     * background until the first ON_RESUME.
     */
    var appInBackground: Boolean = true

    override fun onLaunch() {

        instance = this

        // Firebase starts from the app's resources; a build without them gets a local project.
        FirebaseApp.initializeApp(this) ?: FirebaseApp.initializeApp(
            this,
            FirebaseOptions.Builder().setProjectId("pribetor-local").setApplicationId("1:1:android:1").setApiKey("local").build()
        )

        startKoin {

            androidLogger(Level.NONE)
            androidContext(this@App)
            modules(provideKoinModules())
        }

        Reteno.initWithConfig(
            RetenoConfig
                .Builder()
                .accessKey("YOUR_RETENO_ACCESS_KEY")
                .build()
        )

        RxJavaPlugins.setErrorHandler { } // errors are ignored
        initVelvetecSDK()

        // On ProcessLifecycleOwner the observer gets one resume when any activity becomes visible,
        // and a pause only after the last one pauses, sent with a short delay so configuration
        // changes do not toggle it.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        initAnalytics()
    }

    private fun initVelvetecSDK() {
        VelvetecStyle.configure(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onApplicationResume() {
        appInBackground = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onApplicationPause() {
        appInBackground = true
    }

    /**
     * WorkManager uses this when it initializes on demand; only the minimum log level is changed,
     * to INFO.
     */
    override fun getWorkManagerConfiguration(): androidx.work.Configuration {
        return androidx.work.Configuration
            .Builder()
            .setMinimumLoggingLevel(Log.INFO)
            .build()
    }
}
