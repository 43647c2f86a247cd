/*
 * Lets the user add a new address or edit an existing one; the mode depends only on whether the
 * arguments carry a "from" string. Focusing the address field opens a fullscreen Places
 * autocomplete limited to US addresses, and onActivityResult stores the picked place and shows its
 * formatted address. On submit, updateAddressApi builds an UpdateAddressRequest from the picked
 * place, or from the prefilled arguments when none was picked, and tries to refine address and
 * pincode by reverse geocoding. It then sends the request through the view model's add or update
 * call. The returned LiveData shows or hides a progress overlay on the host activity, and on
 * success the fragment hands itself to MainActivity's address list calls and stores that list as
 * JSON in shared preferences.
 */
package com.lorsara.curetomerv3

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.lorsara.api.data.api.ApiHelper
import com.lorsara.api.data.api.RetrofitBuilder
import com.lorsara.api.data.model.address.request.UpdateAddressRequest
import com.lorsara.api.data.model.addresslist.AddressListItem
import com.lorsara.api.ui.base.ViewModelFactory
import com.lorsara.api.ui.main.viewmodel.UpdateAddressViewModel
import com.lorsara.api.utils.PrefKeys
import com.lorsara.api.utils.SharedPrefUtils
import com.lorsara.api.utils.Status
import com.lorsara.curetomerv3.common.progress.geometricprogressview.GeometricProgressView
import com.lorsara.curetomerv3.helper.BaseFragment
import java.util.Locale

/**
 * The success paths cast activity to MainActivity, so this fragment must be hosted there; any
 * other host makes the cast throw ClassCastException.
 */
class UpdateAddressFragment : BaseFragment() {
    /**
     * Null until onActivityResult receives a successful autocomplete result; updateAddressApi
     * reads it to choose between picked and prefilled values.
     */
    var place: Place? = null
    private lateinit var navController: NavController
    private lateinit var updateAddressViewModel: UpdateAddressViewModel
    /**
     * editArguments never sets "from", so a fragment opened with those arguments stays in edit
     * mode with this false.
     */
    private var isNewAddress:Boolean =false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_update_add, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        navController = Navigation.findNavController(view)
        // Only the key's presence is checked; its value is never read.
        if (arguments?.getString("from")!=null) {
            isNewAddress = true
            setuptoolbar("Add New Address", navController)
        } else {
            setuptoolbar("Update Address", navController)
            view.findViewById<TextInputEditText>(R.id.et_address)
                .setText(arguments?.getString("title"))
            view.findViewById<TextInputEditText>(R.id.address_ed)
                .setText(arguments?.getString("address"))
        }
        // Places must be initialized before the autocomplete intent is built, and doing it here
        // runs before the focus listener below can fire.
        Places.initialize(requireContext(), getString(R.string.google_maps_key))

        view.findViewById<TextInputEditText>(R.id.address_ed).onFocusChangeListener = View.OnFocusChangeListener { view, b ->
            if (b) {
                // Dropping focus at once, and moving it to the submit button after launch, means a
                // later tap on the field changes focus again and reopens the picker instead of
                // leaving the field focused with no new focus event.
                requireView().findViewById<TextInputEditText>(R.id.address_ed).clearFocus()
                val fields =
                    arrayListOf(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG, Place.Field.ADDRESS)

                // Start the autocomplete intent.
                val intent = Autocomplete.IntentBuilder(
                    AutocompleteActivityMode.FULLSCREEN, fields
                )
                    .setTypeFilter(TypeFilter.ADDRESS)
                    .setCountry("US")
                    .build(requireContext())
                // The picked place comes back through onActivityResult.
                startActivityForResult(intent, 5555)
                requireView().findViewById<AppCompatButton>(R.id.btnSubmit).requestFocus()
            }
        }

        // The view model must exist before the submit listener below can reach updateAddressApi.
        setupViewModel()

        view.findViewById<AppCompatButton>(R.id.btnSubmit).setOnClickListener {
            updateAddressApi()

        }
    }


    /**
     * ViewModelProviders scopes the view model to this fragment, and the factory wraps the
     * Retrofit service in an ApiHelper for it.
     */
    private fun setupViewModel() {
      updateAddressViewModel = ViewModelProviders.of(
          this, ViewModelFactory(
          ApiHelper(RetrofitBuilder.getApiService(requireContext()))
      )
      ).get(UpdateAddressViewModel::class.java)

    }

    private fun updateAddressApi() {
        // A new address needs a picked place. An edit without one keeps the prefilled address.
        if (isNewAddress && place == null) return

        // Starts as the place name and is replaced by the geocoder's first address line when the
        // lookup succeeds. Pincode stays empty if the lookup fails or has no postal code. Without a
        // picked place, the prefilled address, coordinates and pincode are sent.
        var address = place?.name ?: arguments?.getString("address") ?: ""
        // Example: editing without picking a place sends the stored pincode; picking a place
        // starts it empty, so the old address's pincode is never sent with new coordinates.
        var pincode = if (place == null) arguments?.getString("pincode") ?: "" else ""


        requireContext().also { context ->
            val geocoder = Geocoder(context, Locale.getDefault())
            try {
                // With no picked place the non-null assertion throws here, the catch absorbs it,
                // and address and pincode keep their prefilled values.
                var latitude = place!!.latLng!!.latitude
                var longitude = place!!.latLng!!.longitude
                // Asks for at most one result; an empty list makes addresses[0] throw, which the
                // catch also absorbs, leaving the place name as the address.
                val addresses: List<Address> = geocoder.getFromLocation(latitude, longitude, 1)

                val obj: Address = addresses[0]
                address = obj.getAddressLine(0)
                // Only a result whose postalCode is set replaces the pincode; otherwise it stays
                // empty for a picked place.
                if (obj.postalCode != null) {
                    pincode = obj.postalCode
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Bundle getInt and getDouble return 0 and 0.0 for missing keys, so an added address sends
        // id 0, and a picked place without coordinates sends 0.0. The title is taken as typed in
        // the et_address field.
        val addressModel =
            UpdateAddressRequest(
                address,
                arguments!!.getInt("id"),
                place?.latLng?.latitude ?: arguments!!.getDouble("latitude"),
                place?.latLng?.longitude ?: arguments!!.getDouble("longitude"),
                requireView().findViewById<TextInputEditText>(R.id.et_address).text.toString(),
                pincode
            )
      // Both branches handle the response the same way and differ only in which view model call
      // they observe.
      if (isNewAddress){
          // Observed with viewLifecycleOwner, so updates stop once this fragment's view is
          // destroyed.
          updateAddressViewModel.addNewAddress(addressModel).observe(
              viewLifecycleOwner, Observer { it ->
                  it?.let { resource ->
                      when (resource.status) {
                          // SUCCESS and ERROR both hide the overlay that LOADING shows, so it
                          // stays visible only while the request is pending.
                          Status.SUCCESS -> {
                              (activity?.findViewById<GeometricProgressView>(
                                  R.id.waiting_bar
                              ))?.visibility = View.GONE
                              activity?.findViewById<View>(R.id.view_bg)?.visibility =
                                  View.GONE

                              // Registers an observer that writes each value of MainActivity's
                              // locationLiveData to shared preferences as JSON under key_Address;
                              // the call on the next line then passes this fragment to
                              // MainActivity's other overload.
                              context?.let {context->  (activity as MainActivity).getAddressListFromApi().locationLiveData.observe(viewLifecycleOwner,
                                  {
                                      SharedPrefUtils().saveData(requireContext(),PrefKeys.key_Address,Gson().toJson(it))
                                  })}
                              (activity as MainActivity).getAddressListFromApi(this)
                          }
                          Status.ERROR -> {
                              (activity?.findViewById<GeometricProgressView>(
                                  R.id.waiting_bar
                              ))?.visibility = View.GONE
                              activity?.findViewById<View>(R.id.view_bg)?.visibility =
                                  View.GONE
                          }
                          // Shows both the waiting bar and the background view; either may be
                          // absent from the activity, which the safe calls allow.
                          Status.LOADING -> {
                              (activity?.findViewById<GeometricProgressView>(
                                  R.id.waiting_bar
                              ))?.visibility = View.VISIBLE
                              activity?.findViewById<View>(R.id.view_bg)?.visibility =
                                  View.VISIBLE
                          }
                      }
                  }
              }
          )
      }
        else {
          updateAddressViewModel.updateAddress(addressModel).observe(
              viewLifecycleOwner, Observer { it ->
                  it?.let { resource ->
                      when (resource.status) {
                          Status.SUCCESS -> {
                              (activity?.findViewById<GeometricProgressView>(
                                  R.id.waiting_bar
                              ))?.visibility = View.GONE
                              activity?.findViewById<View>(R.id.view_bg)?.visibility =
                                  View.GONE
                              // Same list handling as the add branch: each emitted list is saved
                              // as JSON under key_Address before this fragment is passed to
                              // MainActivity.
                              context?.let {context->  (activity as MainActivity).getAddressListFromApi().locationLiveData.observe(viewLifecycleOwner,
                                  {
                                      SharedPrefUtils().saveData(requireContext(),PrefKeys.key_Address,Gson().toJson(it))
                                  })}
                              (activity as MainActivity).getAddressListFromApi(this)
                          }
                          Status.ERROR -> {
                              (activity?.findViewById<GeometricProgressView>(
                                  R.id.waiting_bar
                              ))?.visibility = View.GONE
                              activity?.findViewById<View>(R.id.view_bg)?.visibility =
                                  View.GONE
                          }
                          Status.LOADING -> {
                              (activity?.findViewById<GeometricProgressView>(
                                  R.id.waiting_bar
                              ))?.visibility = View.VISIBLE
                              activity?.findViewById<View>(R.id.view_bg)?.visibility =
                                  View.VISIBLE
                          }
                      }
                  }
              }
          )
      }

    }

    private fun validate(): Boolean {
        val username = requireView().findViewById<TextInputEditText>(R.id.et_username).text.toString()
        val password = requireView().findViewById<TextInputEditText>(R.id.et_password).text.toString()
        if (username.isBlank()) {
            requireView().findViewById<TextInputLayout>(R.id.username_layout).error = "User Name is required"
            return false
        } else if (password.isBlank()) {
            requireView().findViewById<TextInputLayout>(R.id.password_layout).error = "Password is required"
            return false
        }
        return true
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A non-OK result, such as backing out of the picker, leaves place, the field and the
        // button unchanged.
        if (resultCode == RESULT_OK) {
            // Replacing place here makes the next submit use this pick rather than the prefilled
            // arguments, and lets add mode pass its guard in updateAddressApi.
            place = Autocomplete.getPlaceFromIntent(data!!)
            val geocoder = Geocoder(requireContext(), Locale.getDefault())
            try {
                var latitude = place!!.latLng!!.latitude
                var longitude = place!!.latLng!!.longitude

                // The submit button is restyled and made clickable once the place has coordinates
                // and a formatted address, whether or not the geocoding below succeeds. Otherwise
                // it keeps its previous state.
                val mAddress = place!!.address!!

                // Shows the formatted address in the field that opened the picker;
                // updateAddressApi later sends the geocoded line or the place name, not this text.
                requireView().findViewById<TextInputEditText>(R.id.address_ed).setText(mAddress)
                requireView().findViewById<AppCompatButton>(R.id.btnSubmit)
                    .background = ContextCompat.getDrawable(requireContext(),R.drawable.btn_bg_bs_location)
                requireView().findViewById<AppCompatButton>(R.id.btnSubmit).isClickable  =true
                val addresses: List<Address> = geocoder.getFromLocation(latitude, longitude, 1)
                val obj: Address = addresses[0]
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


    }

    /**
     * The keys match those read in onViewCreated and updateAddressApi, and no "from" key is
     * written, so these arguments always open edit mode.
     */
    companion object {
        /** Edit mode's arguments: the address to prefill, and to send back when no place is picked. */
        fun editArguments(address: AddressListItem) = bundleOf("id" to address.id, "title" to address.title,
            "address" to address.address, "latitude" to address.latitude, "longitude" to address.longitude,
            "pincode" to address.pincode)
    }
}
