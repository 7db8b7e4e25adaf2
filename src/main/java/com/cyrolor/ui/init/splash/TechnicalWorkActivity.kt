/*
 * Builds its layout in code: the binding wraps a centered vertical LinearLayout. onCreate reads
 * the TechWork that intentOf put in the extras and appends one centered TextView for each of its
 * title, description and hotline.
 */
package com.cyrolor.ui.init.splash

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.cyrolor.base.BaseActivity
import com.cyrolor.data.firebase.models.TechWork
import com.cyrolor.util.getLocalized

/**
 * Shown instead of the app while technical work is on: its title, description and hotline, in the
 * app's language. The screen is built in code.
 */
class TechnicalWorkActivity : BaseActivity<ViewBinding>({ inflater ->
    val root = LinearLayout(inflater.context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        // Converts 24 dp to pixels; for example, at density 2.0 the padding is 48 px.
        val padding = (24 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
    }
    ViewBinding { root }
}) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val techWork = intent.getParcelableExtra<TechWork>(EXTRA_TECH_WORK)
        val root = binding.root as LinearLayout
        // A missing extra or a null field gives null text, but its TextView is still added. The
        // title uses size 22 and the other two fields size 16, both in sp.
        listOf(techWork?.title to 22F, techWork?.description to 16F, techWork?.hotline to 16F).forEach { (text, size) ->
            root.addView(TextView(this).apply {
                this.text = text?.getLocalized()
                textSize = size
                gravity = Gravity.CENTER
                setPadding(0, 0, 0, (12 * resources.displayMetrics.density).toInt())
            })
        }
    }

    companion object {

        /**
         * intentOf writes the extra under this key, and onCreate reads it back with the same key.
         */
        private const val EXTRA_TECH_WORK = "techWork"

        fun intentOf(context: Context, techWork: TechWork): Intent =
            Intent(context, TechnicalWorkActivity::class.java).putExtra(EXTRA_TECH_WORK, techWork)

    }

}
