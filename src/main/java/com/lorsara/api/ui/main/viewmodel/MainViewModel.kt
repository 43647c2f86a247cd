/*
 * Start-up loads for MainActivity: restaurant data, outlets, outlet features, rewards and delivery
 * conditions. Each is wrapped by resourceLiveData, so a request starts once observed and reports
 * loading, then success or error. MainActivity keeps this view model, and LocalAddressAdapter
 * writes the chosen address into locationLiveData.
 */
package com.lorsara.api.ui.main.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lorsara.api.data.model.addresslist.AddressListItem
import com.lorsara.api.data.model.distance.request.DistanceRequest
import com.lorsara.api.data.repository.MainRepository
import com.lorsara.api.utils.resourceLiveData

class MainViewModel(private val mainRepository: MainRepository) : ViewModel() {

    // The delivery address chosen on the profile.
    val locationLiveData = MutableLiveData<AddressListItem>()

    fun getRestaurantData(id: Int) = resourceLiveData { mainRepository.getRestaurantData(id) }

    /**
     * Uses the path-based outlet call, with the restaurant id in the URL, not the body-based
     * getOutletList.
     */
    fun getOutletList(id: Int) = resourceLiveData { mainRepository.getOutletListNew(id) }

    fun getFeatures(outId: Int) = resourceLiveData { mainRepository.getFeatures(outId) }

    fun getReward() = resourceLiveData { mainRepository.getReward() }

    fun getConditionsByDistance(distanceRequest: DistanceRequest) =
        resourceLiveData { mainRepository.getConditionsByDistance(distanceRequest) }
}
