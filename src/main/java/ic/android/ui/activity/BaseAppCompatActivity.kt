/*
 * Each framework call runs a fixed path: AppCompatActivity's caller reaches an override here, the
 * override runs AbstractActivity's default body, that body calls impl, and impl calls back into
 * AppCompatActivity through the matching super hook. The impl object holds all of the activity's
 * added state, because this class declares no other field. The task scope members read and change
 * that same impl state, so isOpen and task tracking follow the lifecycle calls that pass through
 * impl. A subclass that overrides a lifecycle method must still call super so that the path stays
 * whole.
 */
package ic.android.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import ic.android.ui.activity.impl.ActivityImpl
import ic.design.task.scope.TaskScope
import ic.ifaces.cancelable.Cancelable

/**
 * AppCompatActivity with the AbstractActivity behaviour, like BaseComponentActivity. It is a
 * TaskScope through impl: open from onCreate until onDestroy, which cancels its tasks.
 */
abstract class BaseAppCompatActivity : AppCompatActivity(),
    AbstractActivity, TaskScope {

//==================================================================================================
//  IMPLS ===========================================================================================
//==================================================================================================

    /**
     * Реализация [AbstractActivity], вызывающая методы суперкласса
     */
    override val impl: ActivityImpl = object : ActivityImpl() {
        // Each hook names AppCompatActivity explicitly, so it reaches the framework code directly.
        // A plain call such as onCreate() would re-enter this class's override instead. The impl
        // is built in a property initializer, so it already exists when attachBaseContext runs
        // before onCreate.
        override fun superAttachBaseContext(newBase: Context): Unit = super<AppCompatActivity>@BaseAppCompatActivity.attachBaseContext(newBase)
        // impl decides when the framework's onCreate runs relative to its own setup, so subclasses
        // reach AppCompatActivity's onCreate only through this hook.
        override fun superOnCreate(stateBundle: Bundle?): Unit = super<AppCompatActivity>@BaseAppCompatActivity.onCreate(stateBundle)
        override fun superOnStart(): Unit = super<AppCompatActivity>@BaseAppCompatActivity.onStart()
        override fun superOnResume(): Unit = super<AppCompatActivity>@BaseAppCompatActivity.onResume()
        override fun superOnPause(): Unit = super<AppCompatActivity>@BaseAppCompatActivity.onPause()
        override fun superOnStop(): Unit = super<AppCompatActivity>@BaseAppCompatActivity.onStop()
        override fun superOnDestroy(): Unit = super<AppCompatActivity>@BaseAppCompatActivity.onDestroy()
        // AbstractActivity.onBackButton calls this hook by default, so a subclass that doesn't
        // override onBackButton gets the framework's back handling.
        override fun superOnBackPressed(): Unit = super<AppCompatActivity>@BaseAppCompatActivity.onBackPressed()
        // AbstractActivity calls this for every request code before it checks for its own code,
        // 4096, so the framework still handles results it didn't request through
        // requestPermission.
        override fun superOnRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray): Unit =
            super<AppCompatActivity>@BaseAppCompatActivity.onRequestPermissionsResult(requestCode, permissions, grantResults)
        override fun superFinish(): Unit = super<AppCompatActivity>@BaseAppCompatActivity.finish()
        override fun superStartActivityForResult(intent: Intent, requestCode: Int): Unit =
            super<AppCompatActivity>@BaseAppCompatActivity.startActivityForResult(intent, requestCode)
        override fun superStartActivityForResult(intent: Intent, requestCode: Int, options: Bundle?): Unit =
            super<AppCompatActivity>@BaseAppCompatActivity.startActivityForResult(intent, requestCode, options)
        override fun superOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Unit =
            super<AppCompatActivity>@BaseAppCompatActivity.onActivityResult(requestCode, resultCode, data)
        override fun superOnSaveInstanceState(stateBundle: Bundle) = super<AppCompatActivity>@BaseAppCompatActivity.onSaveInstanceState(stateBundle)
        // A null view never gets here, since AbstractActivity.setContentView unwraps it with !!
        // first; layout ids also end here after inflation.
        override fun superSetContentView(view: View) = super<AppCompatActivity>@BaseAppCompatActivity.setContentView(view)

        // AbstractActivity's content members use this instance for findViewById and
        // LayoutInflater.
        override val activity: Activity get() = this@BaseAppCompatActivity
    }

//==================================================================================================
//  TASK SCOPE ======================================================================================
//==================================================================================================

    override val isOpen: Boolean get() = impl.isOpen
    /**
     * Tasks that use this activity as their scope register and unregister in impl, and they are
     * canceled there too.
     */
    override fun notifyTaskStarted(task: Cancelable) = impl.notifyTaskStarted(task)
    override fun notifyTaskFinished(task: Cancelable) = impl.notifyTaskFinished(task)
    override fun cancelTasks() = impl.cancelTasks()

//==================================================================================================
//  FUNCTIONS ========================================================================================
//==================================================================================================

    override fun attachBaseContext(newBase: Context): Unit = super<AbstractActivity>.attachBaseContext(newBase)
    /**
     * AppCompatActivity and AbstractActivity both declare these members. The qualifier selects
     * AbstractActivity's body instead of the framework one.
     */
    override fun onCreate(stateBundle: Bundle?): Unit = super<AbstractActivity>.onCreate(stateBundle)
    override fun onStart(): Unit = super<AbstractActivity>.onStart()
    override fun onResume(): Unit = super<AbstractActivity>.onResume()
    override fun onPause(): Unit = super<AbstractActivity>.onPause()
    override fun onStop(): Unit = super<AbstractActivity>.onStop()
    override fun onDestroy(): Unit = super<AbstractActivity>.onDestroy()
    /**
     * Back presses go to impl first. Following triggerBackButton's contract, blocking listeners
     * get the first chance, and onBackButton runs only if none of them handles the press.
     */
    override fun onBackPressed(): Unit = super<AbstractActivity>.onBackPressed()
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray): Unit =
        super<AbstractActivity>.onRequestPermissionsResult(requestCode, permissions, grantResults)
    /**
     * The nav extension startActivityForResult(Class, requestCode, extras) calls the two-argument
     * form on Activity, so by dispatch it also lands here and passes through impl.
     */
    override fun startActivityForResult(intent: Intent, requestCode: Int): Unit = super<AbstractActivity>.startActivityForResult(intent, requestCode)
    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?): Unit =
        super<AbstractActivity>.startActivityForResult(intent, requestCode, options)
    /**
     * finishWithResult calls finish() after it sets the result, so that call also goes through
     * impl rather than straight to the framework.
     */
    override fun finish(): Unit = super<AbstractActivity>.finish()
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Unit = super<AbstractActivity>.onActivityResult(requestCode, resultCode, data)
    /**
     * This is the path on which saveStateToBundle runs. Whatever it writes comes back as the
     * bundle in onCreate.
     */
    override fun onSaveInstanceState(stateBundle: Bundle): Unit = super<AbstractActivity>.onSaveInstanceState(stateBundle)
    override fun setContentView(view: View?): Unit = super<AbstractActivity>.setContentView(view)
    /**
     * The layout is inflated with a null parent. For example, a root layout_height of 200dp in the
     * XML is dropped, and the container's default layout params apply instead.
     */
    override fun setContentView(layoutResId: Int): Unit = super<AbstractActivity>.setContentView(layoutResId)
}
