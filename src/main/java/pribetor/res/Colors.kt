/*
 * Defines app color constants: three opaque ARGB colors, and outline colors derived as translucent
 * copies of the shared black and blue.
 */
package pribetor.res

import com.cyrolor.ui.common.colors.PribeTorBlack
import com.cyrolor.ui.common.colors.PribeTorBlue
import ic.graphics.color.Color
import ic.graphics.color.ext.copy

val PribeTorLightBlue = Color(0xFFE5F3FE.toInt())
val pribeTorLighterBlue = Color(0xFFFAFCFF.toInt())
val pribeTorLightBlue2 = Color(0xFF33CFFF.toInt())
val outlineGray = PribeTorBlack.copy(alpha = 0.1F)
val outlineBlue = PribeTorBlue.copy(alpha = 0.3F)
