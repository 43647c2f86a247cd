/*
 * Adds or updates an address with the same request type. The two calls differ only in being sent
 * as POST or PUT, and both report their progress and result through resourceLiveData.
 */
package com.lorsara.api.ui.main.viewmodel

import androidx.lifecycle.ViewModel
import com.lorsara.api.data.model.address.request.UpdateAddressRequest
import com.lorsara.api.data.repository.MainRepository
import com.lorsara.api.utils.resourceLiveData

class UpdateAddressViewModel(private val mainRepository: MainRepository) : ViewModel() {

    fun addNewAddress(request: UpdateAddressRequest) = resourceLiveData { mainRepository.addAddress(request) }

    fun updateAddress(request: UpdateAddressRequest) = resourceLiveData { mainRepository.updateAddress(request) }
}
