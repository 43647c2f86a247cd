/*
 * Builds the app's view models, each around a repository made from the one ApiHelper given to the
 * factory.
 */
package com.lorsara.api.ui.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lorsara.api.data.api.ApiHelper
import com.lorsara.api.data.repository.MainRepository
import com.lorsara.api.ui.main.viewmodel.AddressListViewModel
import com.lorsara.api.ui.main.viewmodel.DeleteAddressViewModel
import com.lorsara.api.ui.main.viewmodel.MainViewModel
import com.lorsara.api.ui.main.viewmodel.UpdateAddressViewModel

class ViewModelFactory(private val apiHelper: ApiHelper) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A new MainRepository is made on every create call, so view models share the ApiHelper
        // but not a repository.
        val mainRepository = MainRepository(apiHelper)
        // Classes are matched exactly, so a subclass of a listed view model falls to the else
        // branch and throws. The unchecked cast always holds, because each branch builds the class
        // it matched.
        return when (modelClass) {
            MainViewModel::class.java -> MainViewModel(mainRepository)
            AddressListViewModel::class.java -> AddressListViewModel(mainRepository)
            UpdateAddressViewModel::class.java -> UpdateAddressViewModel(mainRepository)
            DeleteAddressViewModel::class.java -> DeleteAddressViewModel(mainRepository)
            else -> throw IllegalArgumentException("Unknown class name")
        } as T
    }
}
