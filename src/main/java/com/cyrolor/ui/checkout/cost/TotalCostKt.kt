/*
 * Computes the final checkout total from baseCost and discount. It adds the delivery price, then
 * subtracts referral points, the Fishka bonus and the discount. If baseCost or discount is null,
 * the result is null. For example, 100 + 20 delivery − 5 points − 10 bonus − 15 discount = 90.
 */
package com.cyrolor.ui.checkout.cost

import com.cyrolor.ui.checkout.CheckoutFragment
import com.cyrolor.ui.checkout.data.Fishka

import kotlin.math.absoluteValue

val CheckoutFragment.totalCost: Double?
    get() {
        return baseCost?.let { baseCost: Double ->
            val delivery = viewModel.deliveryLiveData.value?.price?.toDouble() ?: 0.0
            baseCost + delivery
        }?.let { updatingCost: Double ->
            val referralPoints = viewModel.referralPointsToUseLiveData.value ?: 0
            // Referral points are subtracted one-for-one as currency.
            updatingCost - referralPoints
        }?.let { updatingCost: Double ->
            val fishkaBonus: Int = viewModel.fishkaLiveData.value?.let { fishka: Fishka ->
                if (fishka.registered.not()) 0
                else if (fishka.selectBonusEnabled.not()) 0
                else fishka.selectedBonusCount
            }?.let { selectedBonusCount: Int ->
                selectedBonusCount.absoluteValue
            } ?: 0
            // The bonus counts only when Fishka is registered and bonus selection is enabled. Its
            // absolute value is used, so a negative count still lowers the cost.
            updatingCost - fishkaBonus
        }?.let { updatingCost: Double ->
            discount?.let { discount: Double ->
                updatingCost - discount
            }
        }
    }
