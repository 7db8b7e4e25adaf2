/*
 * Holds the remaining water as a fraction and as a whole number of remaining days.
 */
package pribetor.home.remainingwater

data class RemainingWaterVState(

    val remainingFraction: Float,

    val remainingDays: Int,

)
