/*
 * Loads fonts from platform resources through a shared cache keyed by font name alone, so a later
 * call with another path but the same name gets the first result. getResFont is the non-null form
 * built on getResFontOrNull.
 */
package ic.storage.res

import ic.base.escape.skip.Skip
import ic.gui.font.Font
import ic.gui.impl.guiPlatform
import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.default_.DefaultEditableMap
import ic.struct.value.ConstantVal
import ic.struct.value.Val

private val cache : EditableMap<String, Val<Font?>> = DefaultEditableMap()



fun getResFontOrNull (

        path: String,
        fontName: String

): Font? {

    // A missing font is cached as well, so the lookup happens only once per name
    var fontVal = cache.get(fontName)
    if (fontVal == null) {
        fontVal = ConstantVal(
                guiPlatform.resources.getFontOrNull(path, fontName)
        )
        cache.set(fontName, fontVal)
    }

    return try {
        // A Skip raised while reading the cached value is turned into null.
        fontVal.valueOrSkip
    } catch (skip: Skip) {
        null
    }

}



fun getResFont (

        path: String,
        fontName: String

): Font {

    // Fails with a NullPointerException when no font was found.
    return getResFontOrNull(path, fontName)!!

}
