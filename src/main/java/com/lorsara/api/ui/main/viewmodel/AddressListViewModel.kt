/*
 * Loads the saved address list. MainActivity.getAddressListFromApi observes a request and posts a
 * successful list into locationLiveData, which screens observe; each getAddressList call sends a
 * new request.
 */
package com.lorsara.api.ui.main.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lorsara.api.data.model.addresslist.AddressList
import com.lorsara.api.data.repository.MainRepository
import com.lorsara.api.utils.resourceLiveData

class AddressListViewModel(private val mainRepository: MainRepository) : ViewModel() {

    val locationLiveData = MutableLiveData<AddressList>()

    fun getAddressList() = resourceLiveData { mainRepository.getAddressList() }
}
