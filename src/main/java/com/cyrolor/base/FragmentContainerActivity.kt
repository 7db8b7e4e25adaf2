package com.cyrolor.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.Navigation
import com.cyrolor.R
import com.cyrolor.databinding.ActivityFragmentBinding
import com.cyrolor.util.AnalyticsManager

/**
 * The activity shows fragment in a container
 *
 * The activity should be started as startWithScreen
 */

class FragmentContainerActivity : BaseActivity<ActivityFragmentBinding>(ActivityFragmentBinding::inflate) {
    companion object {
        private const val KEY_SCREEN_TYPE = "screen_type"

        fun startWithScreen(context: Context, screenType: ScreenType) {
            val intent = Intent(context, FragmentContainerActivity::class.java)
            intent.putExtra(KEY_SCREEN_TYPE, screenType)
            context.startActivity(intent)
        }
    }

    enum class ScreenType {
        ONBOARDING // add another needed type here
    }

    private lateinit var navController: NavController
    /**
     * Read lazily from the extra set by startWithScreen; starting without it makes this cast fail
     * on first use.
     */
    private val screenType: ScreenType by lazy { intent.getSerializableExtra(KEY_SCREEN_TYPE) as ScreenType }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout hosts a FragmentContainerView, whose NavController is read from its fragment.
        navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

        when (screenType) {
            // add another cases here to set a navigation graph
            ScreenType.ONBOARDING -> navController.setGraph(R.navigation.navigation_onboarding)
        }
    }

    override fun onBackButton() {
        // Onboarding ignores back presses: the early return skips navigateUp, finish and super.
        when (screenType) {
            ScreenType.ONBOARDING -> {
                return
            }
          //  add another cases here
        }

        // navigateUp returns false at the start destination, so only then is the activity closed.
        if (!navController.navigateUp()) {
            // the next screen view is reported as reached through the toolbar back arrow
            AnalyticsManager.setNextScreenViewViewType(AnalyticsManager.ViewType.BACK_ARROW)
            finish()
        }
        super.onBackButton()
    }

    override fun finish() {
        // Runs after super.finish so the onboarding exit slides down instead of the default
        // transition.
        super.finish()

        when (screenType) {
            ScreenType.ONBOARDING -> overridePendingTransition(R.anim.nothing, R.anim.slide_out_bottom)
        }
    }
}
