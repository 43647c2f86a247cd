/*
 * Callback through which a view passes an index with the list of pickup questions, or asks for
 * hideView.
 */
package com.lorsara.api

import com.lorsara.api.data.model.distance.response.PickupQuestions

interface CardRadioButtonCallback {
    fun radioButtonClick(i: Int, list: ArrayList<PickupQuestions>)
    fun hideView()
}
