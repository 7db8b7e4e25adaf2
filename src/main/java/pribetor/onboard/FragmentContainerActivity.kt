/*
 * Hosts a navigation graph chosen by a ScreenType handed over in the launching Intent.
 * startWithScreen stores the enum as a serializable extra, screenType reads it back lazily,
 * onCreate sets the matching graph on the nav host, and finish adds the onboarding exit
 * transition. For onboarding, onBackButton returns at once, so leaving the screen is up to the
 * hosted fragments.
 */
package pribetor.onboard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.cyrolor.R
import com.cyrolor.base.BaseActivity
import com.cyrolor.databinding.ActivityFragmentBinding
import com.cyrolor.util.AnalyticsManager

class FragmentContainerActivity : BaseActivity<ActivityFragmentBinding>(ActivityFragmentBinding::inflate) {

	enum class ScreenType {
		ONBOARDING;
	}

	companion object {

		private const val KEY_SCREEN_TYPE = "screen_type"

		fun startWithScreen(context: Context, screenType: ScreenType) {
			val intent = Intent(context, FragmentContainerActivity::class.java)
			intent.putExtra(KEY_SCREEN_TYPE, screenType)
			context.startActivity(intent)
		}
	}

	/**
	 * Throws if the activity is started without this extra, so launch it only through
	 * startWithScreen.
	 */
	private val screenType by lazy { intent.getSerializableExtra(KEY_SCREEN_TYPE) as ScreenType }

	private lateinit var navController: NavController

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		navController = Navigation.findNavController(this, R.id.nav_host_fragment)

		when (screenType) {
			ScreenType.ONBOARDING -> navController.setGraph(R.navigation.navigation_onboarding)
		}

	}

	override fun onBackButton() {
		when (screenType) {
			ScreenType.ONBOARDING -> return
		}

		if (!navController.navigateUp()) {
			AnalyticsManager.setNextScreenViewViewType(AnalyticsManager.ViewType.BACK_ARROW)
			finish()
		}
		super.onBackButton()
	}

	/**
	 * The transition is overridden after super.finish, which makes it apply to this closing
	 * activity.
	 */
	override fun finish() {
		super.finish()
		when (screenType) {
			ScreenType.ONBOARDING ->
				overridePendingTransition(
					R.anim.nothing,
					R.anim.slide_out_bottom
				)
		}

	}

}
