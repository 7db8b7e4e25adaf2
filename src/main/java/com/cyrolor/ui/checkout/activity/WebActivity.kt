/*
 * Shows a web page or HTML form inside a navigation graph, opened for a result through
 * startActivity, which puts the url, title and form into the intent. onCreate reads those extras
 * into WebFragmentArgs for the graph's start destination. It then watches the view model's close
 * flag while resumed. Both that flag and the back button set a BACK payment result under
 * PAYMENT_RESULT_CODE before finishing. onResume and onPause pass lifecycle changes on to the view
 * model.
 */
package com.cyrolor.ui.checkout.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.cyrolor.R
import com.cyrolor.base.BaseActivity
import com.cyrolor.databinding.ActivityCheckoutWebBinding
import com.cyrolor.ui.checkout.activity.result.handler.PaymentResult
import com.cyrolor.ui.checkout.activity.viewmodel.WebActivityVM
import com.cyrolor.ui.terms.WebFragmentArgs
import com.cyrolor.util.AnalyticsManager
import ic.ifaces.mutable.Mutable
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import kotlinx.coroutines.launch

class WebActivity : BaseActivity<ActivityCheckoutWebBinding>(ActivityCheckoutWebBinding::inflate),
    LifecycleObserver {

    /**
     * Resolved on first use, which here comes after super.onCreate in onCreate.
     */
    private val navController: NavController by lazy {
        findNavController(R.id.nav_host_fragment)
    }

    internal val viewModel by viewModels<WebActivityVM>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val logger = globalLogger
        if (logger.isLogLevelEnabled(LogLevel.Debug)) {
            // The cast assumes the global logger is Mutable; its mutex is held around implementLog
            // and released in finally even if logging throws.
            val mutex = (logger as Mutable).mutex
            mutex.seize()
            try {
                logger.implementLog(LogLevel.Debug, "EasyPay", "WebActivity onCreate")
            } finally {
                mutex.release()
            }
        }

        navController.setGraph(
            R.navigation.navigation_web,
            WebFragmentArgs(
                intent.getStringExtra(KEY_URL) ?: "",
                intent.getStringExtra(KEY_HTML_FORM),
                intent.getStringExtra(KEY_TITLE)
            ).toBundle()
        )

        lifecycleScope.launch {
            // Collection stops when the activity leaves RESUMED and starts again when it returns.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.isActivityMustBeClosed.collect { isActivityMustBeClosed ->
                    if (isActivityMustBeClosed) {
                        val intent = Intent()
                        intent.putExtra("PAYMENT_RESULT", PaymentResult.BACK)
                        setResult(PAYMENT_RESULT_CODE, intent)
                        finish()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.calculateDifferenceBetweenMinutes()
    }

    override fun onPause() {
        super.onPause()
        viewModel.notifyActivityGoneToBackground()
    }

    override fun onBackButton() {
        val intent = Intent()
        intent.putExtra("PAYMENT_RESULT", PaymentResult.BACK)
        setResult(PAYMENT_RESULT_CODE, intent)

        // navigateUp returns false at the graph's start destination, and only then is the activity
        // finished; otherwise back steps within the web graph. The result is set first, so either
        // path leaves it in place.
        if (!navController.navigateUp()) {
            AnalyticsManager.setNextScreenViewViewType(AnalyticsManager.ViewType.BACK_ARROW)
            finish()
        }
        super.onBackButton()
    }

    companion object {
        /**
         * Request code for startActivityForResult, paired with PAYMENT_RESULT_CODE (412) as the
         * result code set by this activity.
         */
        const val REQUEST_REFRESH_CHECKOUT: Int = 345
        const val PAYMENT_RESULT_CODE: Int = 412

        const val KEY_URL = "url"
        const val KEY_TITLE = "title"
        const val KEY_HTML_FORM = "html_form"

        fun startActivity(activity: FragmentActivity, url: String, title: String?, htmlForm: String? = null) {
            val intent = Intent(activity, WebActivity::class.java)
            intent.putExtra(KEY_URL, url)
            intent.putExtra(KEY_TITLE, title)
            intent.putExtra(KEY_HTML_FORM, htmlForm)
            // The calling activity gets the result in its onActivityResult under
            // REQUEST_REFRESH_CHECKOUT.
            activity.startActivityForResult(intent, REQUEST_REFRESH_CHECKOUT)
        }
    }
}
