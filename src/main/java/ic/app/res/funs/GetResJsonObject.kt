/*
 * Loads the resource named name plus ".json", decodes its bytes as UTF-8 and parses them as a
 * JsonObject. A parse failure is rethrown as an unchecked error that carries the JSON text. The
 * OrNull variant maps only a missing resource to null, and getResJsonObject then throws
 * NullPointerException.
 */
package ic.app.res.funs

import ic.base.throwables.NotExistsException
import ic.base.throwables.UnableToParseException
import ic.stream.sequence.ext.toByteArray
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.parseOrThrow
import ic.util.text.charset.Charset
import ic.util.text.charset.ext.bytesToString

@Throws(NotExistsException::class)
fun getResJsonObjectOrThrow (name: String): JsonObject {
    val resFile = getResFileOrThrow(name + ".json")
    val jsonString = Charset.utf8.bytesToString(resFile.toByteArray())
    try {
        return JsonObject.parseOrThrow(jsonString)
    } catch (e: UnableToParseException) {
        throw UnableToParseException.Runtime("jsonString: " + jsonString)
    }

}

fun getResJsonObjectOrNull (name: String): JsonObject? {
    return try {
        getResJsonObjectOrThrow(name)
    } catch (e: NotExistsException) {
        null
    }

}


fun getResJsonObject (name: String) = getResJsonObjectOrNull(name)!!
