package com.cyrolor.databinding

import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.cyrolor.R
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import com.cyrolor.AppTestRunner
import org.junit.runner.RunWith
import org.robolectric.Robolectric

import java.io.File

/** Every view-binding class in the build inflates its layout and finds all the views it binds. */
@RunWith(AppTestRunner::class)
class BindingsTest {

	@Test
	fun everyBindingInflatesItsLayout() {
		val names = File("target/classes/com/cyrolor/databinding").list()!!.filter { it.endsWith("Binding.class") }.map { it.removeSuffix(".class") }
		assertTrue(names.isNotEmpty())
		for (name in names) {
			// An activity hosts the layouts that hold fragments (a new one each, as their hosts share ids); the app theme
			// styles the material views.
			val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().apply { setTheme(R.style.AppTheme) }
			val inflater = LayoutInflater.from(host)
			val binding = Class.forName("com.cyrolor.databinding.$name")
				.getMethod("inflate", LayoutInflater::class.java)
				.invoke(null, inflater) as ViewBinding
			for (field in binding.javaClass.fields) assertNotNull("$name.${field.name}", field.get(binding))
		}
	}

}
