/*
 * Defines a fixed set of MIME types, each pairing a file extension with a type name, and looks
 * them up by either field. The constructor is private, so only the companion's instances exist,
 * and both lookups scan mimeTypes in order and stop at the first exact, case-sensitive match.
 */
package ic.util.mimetype

import ic.base.escape.skip.Skip
import ic.struct.list.List

class MimeType private constructor (
    val extension: String,
    val name: String
) {

    companion object {

        val TEXT = MimeType(extension = "txt", name = "text/plain")
        val Html = MimeType(extension = "html", name = "text/html")
        val CSS = MimeType(extension = "css", name = "text/css")
        val JS = MimeType(extension = "js", name = "text/javascript")
        val Json = MimeType(extension = "json", name = "application/json")

        /**
         * On the JVM, json and Json would both compile to a getter named getJson, so the lowercase
         * aliases get distinct getter names; they return the same instances.
         */
        @get:JvmName("getJsonLowerCase")
        val json get() = Json

        @get:JvmName("getHtmlLowerCase")
        val html get() = Html

        val CSV = MimeType(extension = "csv", name = "text/csv")
        val PNG = MimeType(extension = "png", name = "image/png")
        val JPG = MimeType(extension = "jpg", name = "image/jpg")
        val JPEG = MimeType(extension = "jpeg", name = "image/jpeg")
        val WEBP = MimeType(extension = "webp", name = "image/webp")
        val GIF = MimeType(extension = "gif", name = "image/gif")
        val SVG = MimeType(extension = "svg", name = "image/svg+xml")
        val ICO = MimeType(extension = "ico", name = "image/x-icon")
        val TTF = MimeType(extension = "ttf", name = "font/ttf")
        val WOFF = MimeType(extension = "woff", name = "font/woff")
        val WOFF2 = MimeType(extension = "woff2", name = "font/woff2")
        val MP3 = MimeType(extension = "mp3", name = "audio/mpeg")
        val OGG = MimeType(extension = "ogg", name = "audio/ogg")
        val XML = MimeType(extension = "xml", name = "text/xml")
        val Pdf = MimeType(extension = "pdf", name = "application/pdf")
        val SH = MimeType(extension = "sh", name = "text/x-shellscript")
        val JAR = MimeType(extension = "jar", name = "application/java-archive")
        val Zip = MimeType(extension = "zip", name = "application/zip")
        val FormUrlEncoded = MimeType(extension = "jar", name = "application/x-www-form-urlencoded")

        /**
         * Lookups follow this order, so if two entries share an extension the earlier one is
         * returned; the aliases need no entries of their own.
         */
        val mimeTypes = List(
            TEXT, Html, CSS, JS, Json, CSV, PNG, JPG, JPEG, WEBP, GIF, SVG, ICO, TTF, WOFF, WOFF2,
            MP3, OGG, XML, Pdf, SH, JAR, Zip, FormUrlEncoded
        )

        fun byNameOrNull(name: String?): MimeType? {
            // A null name yields null without scanning.
            name ?: return null
            var result: MimeType? = null
            var atLeastOne = false
            try {
                // The block runs once per element; throwing Skip.instance ends the walk at the
                // first match, and the catch below swallows it.
                mimeTypes.invoke {
                    if (it.name == name) {
                        result = it
                        atLeastOne = true
                        throw Skip.instance
                    }
                }
            } catch (_: Skip) {}
            // atLeastOne is only set together with result, so a name with no match, such as
            // "text/markdown", returns null.
            return if (atLeastOne) result else null
        }

        /**
         * Same scan as byNameOrNull but on extension: "png" gives PNG, while "PNG" gives null
         * because the comparison is exact.
         */
        fun byExtensionOrNull(extension: String?): MimeType? {
            extension ?: return null
            var result: MimeType? = null
            var atLeastOne = false
            try {
                mimeTypes.invoke {
                    if (it.extension == extension) {
                        result = it
                        atLeastOne = true
                        throw Skip.instance
                    }
                }
            } catch (_: Skip) {}
            return if (atLeastOne) result else null
        }

    }
}
