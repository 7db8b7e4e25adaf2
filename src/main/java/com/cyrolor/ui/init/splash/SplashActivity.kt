package com.cyrolor.ui.init.splash

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.cyrolor.Constants
import com.cyrolor.data.firebase.models.TechWork
import com.cyrolor.data.firebase.models.TechWorkEntity
import com.cyrolor.io.common.firebase.firebaseDatabase
import com.cyrolor.io.onboard.isOnboardingPassed
import com.cyrolor.io.onboard.isWelcomeScreenPassed
import com.cyrolor.ui.init.auth.welcome.startWelcomeActivity
import com.cyrolor.ui.init.onboard.startOnboardingActivity
import com.cyrolor.ui.main.startMainActivity

/**
 * The launcher. Reads the technical work node once, opens the first screen the app's state calls
 * for, and finishes. A failed read counts as no technical work.
 */
class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        firebaseDatabase.getReference(Constants.Firebase.REFERENCE_TECHNICAL_WORK).get()
            .addOnSuccessListener { snapshot -> openFirstScreen(snapshot.getValue(TechWorkEntity::class.java)) }
            .addOnFailureListener { openFirstScreen(null) }
    }

    private fun openFirstScreen(techWork: TechWorkEntity?) {
        when {
            // While the node exists, technical work is on.
            techWork != null -> startActivity(
                TechnicalWorkActivity.intentOf(
                    this,
                    TechWork(techWork.descr, techWork.hotline, techWork.title, techWork.beginDate, techWork.finishDate)
                )
            )
            !isOnboardingPassed() -> startOnboardingActivity()
            !isWelcomeScreenPassed() -> startWelcomeActivity()
            else -> startMainActivity()
        }
        finish()
    }

}
