package com.cyrolor.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.test.core.app.ApplicationProvider
import androidx.viewbinding.ViewBinding
import com.cyrolor.R
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** Every view-binding class in the build inflates its layout and finds all the views it binds. */
@RunWith(RobolectricTestRunner::class)
class BindingsTest {

	@Test
	fun everyBindingInflatesItsLayout() {
		val names = File("target/classes/com/cyrolor/databinding").list()!!.filter { it.endsWith("Binding.class") }.map { it.removeSuffix(".class") }
		assertTrue(names.isNotEmpty())
		val inflater = LayoutInflater.from(ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme))
		for (name in names) {
			val binding = Class.forName("com.cyrolor.databinding.$name")
				.getMethod("inflate", LayoutInflater::class.java)
				.invoke(null, inflater) as ViewBinding
			for (field in binding.javaClass.fields) assertNotNull("$name.${field.name}", field.get(binding))
		}
	}

}
