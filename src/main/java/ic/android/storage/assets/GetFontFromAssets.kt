/*
 * Loads Typefaces from the fonts folder of the app's assets and memoises the lookups by name in a
 * RamCache. getFontFromAssets is the variant that throws when the lookup gives null.
 */
package ic.android.storage.assets

import android.graphics.Typeface

import ic.android.app.thisApp
import ic.util.cache.RamCache

private val cache = RamCache<String, Typeface?>()

private fun implGetFontFromAssetsOrNull (name: String?) : Typeface? =
    thisApp.assets.run {
        // Names that end in .ttf or .otf, in any letter case, are loaded as given. Any other name,
        // for example "Title", is looked up as fonts/Title.ttf and then as fonts/Title.otf.
        when {
            name?.endsWith(".ttf", ignoreCase = true) == true ->
                Typeface.createFromAsset(this, "fonts/$name")
            name?.endsWith(".otf", ignoreCase = true) == true ->
                Typeface.createFromAsset(this, "fonts/$name")
            else ->
                // No extension given: try .ttf first, then .otf
                try {
                    Typeface.createFromAsset(this, "fonts/$name.ttf")
                } catch (e: Exception) {
                    try {
                        Typeface.createFromAsset(this, "fonts/$name.otf")
                    } catch (e: Exception) {
                        null
                    }
                }
        }
    }

fun getFontFromAssetsOrNull (name: String) =
    cache.getOr(name) {

        implGetFontFromAssetsOrNull(name)

    }

fun getFontFromAssets (name: String) = getFontFromAssetsOrNull(name)!!
