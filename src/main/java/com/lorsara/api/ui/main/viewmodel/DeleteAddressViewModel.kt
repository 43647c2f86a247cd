/*
 * Deletes an address by id. Each call returns a new LiveData that sends the DELETE once it is
 * observed.
 */
package com.lorsara.api.ui.main.viewmodel

import androidx.lifecycle.ViewModel
import com.lorsara.api.data.repository.MainRepository
import com.lorsara.api.utils.resourceLiveData

class DeleteAddressViewModel(private val mainRepository: MainRepository) : ViewModel() {

    fun deleteAddress(id: Int) = resourceLiveData { mainRepository.deleteAddress(id) }
}
