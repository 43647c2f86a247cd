/*
 * Shows the user's profile screen, choosing between a logged-in layout and a login prompt by
 * whether user details are stored in shared preferences. onViewCreated finds the NavController,
 * wires every click to a navigation action or helper, and fills name, phone, email and reward
 * value from the stored LoginResponse JSON and from MainActivity. setLocationAdapter rebuilds the
 * address list from the stored AddressList JSON. deleteAddress calls the API through
 * DeleteAddressViewModel; on success it fetches a fresh list through MainActivity, writes it back
 * to preferences and rebuilds the adapter. Sign-out clears the stored keys and restarts the app
 * through MainActivity.
 */
package com.lorsara.curetomerv3.home

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.NavController
import androidx.navigation.Navigation

import com.google.gson.Gson
import com.lorsara.api.data.api.ApiHelper
import com.lorsara.api.data.api.RetrofitBuilder
import com.lorsara.api.data.model.addresslist.AddressList
import com.lorsara.api.data.model.login.response.LoginResponse
import com.lorsara.api.ui.base.ViewModelFactory
import com.lorsara.api.ui.main.viewmodel.DeleteAddressViewModel
import com.lorsara.api.utils.CommonUtils
import com.lorsara.api.utils.PrefKeys
import com.lorsara.api.utils.SharedPrefUtils
import com.lorsara.api.utils.Status
import com.lorsara.curetomerv3.CommonUtilsApp
import com.lorsara.curetomerv3.MainActivity
import com.lorsara.curetomerv3.R
import com.lorsara.curetomerv3.address.LocalAddressAdapter
import com.lorsara.curetomerv3.common.progress.geometricprogressview.GeometricProgressView
import com.lorsara.curetomerv3.helper.ConfirmationAlert
import kotlinx.android.synthetic.main.fragment_profile.view.*

class ProfileFragment : Fragment() {


    // Assigned in onViewCreated; setLocationAdapter and deleteAddress read it, so they must not
    // run before the view is created.
    lateinit var navController: NavController
    // Set to true in onViewCreated when the user details key holds a value; picks which set of
    // sections is shown.
    var isLogedIn = false
    // Reassigned on every deleteAddress call before its LiveData is observed.
    private lateinit var viewModelDeleteAddress: DeleteAddressViewModel
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(
            R.layout.fragment_profile,
            container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Looked up from the view so it resolves the enclosing navigation host; every click
        // handler below uses it.
        navController = Navigation.findNavController(view)

        requireView().tv_order_his.setOnClickListener {
            navController.navigate(R.id.action_homeFragmentDashboard_to_orderHistoryFragment)
        }

        requireView().tv_change_pass.setOnClickListener {
            navController.navigate(R.id.action_homeFragmentDashboard_to_changePasswordFragment)
        }


        requireView().txtRateUs.setOnClickListener {
            CommonUtils.launchMarket(context)
        }
        requireView().txtShareApp.setOnClickListener {
            CommonUtilsApp.shareAppLink(activity)
        }
        requireView().txtTerms.setOnClickListener {
            // The URL comes from preferences under termUrl; if the fragment has no context the
            // bundle carries a null Url.
            val bundle = bundleOf("Url" to context?.let {it1->
                SharedPrefUtils().getStringData(
                    it1,
                    PrefKeys.termUrl)}, "Title" to "Terms And Condition")
            navController
                .navigate(R.id.action_homeFragmentDashboard_to_webView, bundle)
        }
        requireView().layAddNewAddressSelcted.setOnClickListener {

            // Tells the address form that it was opened from this screen.
            val bundle = bundleOf("from" to "Profile")
            navController
                .navigate(R.id.action_homeFragmentDashboard_to_updateAddressFragment, bundle)
        }
        requireView().tv_signout.setOnClickListener {
            ConfirmationAlert(activity, getString(R.string.logout),
                getString(R.string.logout_msg),

                { dialog, which ->
                    val bundle = bundleOf("from" to "profile")
                    // Writes null under the user details key, the same key onViewCreated checks to
                    // decide login state, so the restarted app starts logged out.
                    SharedPrefUtils().saveData(
                        requireContext(),
                        PrefKeys.key_UserDetails,
                        null
                    )
                    SharedPrefUtils().saveData(
                        requireContext(),
                        PrefKeys.key_Profile,
                        null
                    )
                    SharedPrefUtils().saveData(requireContext(), PrefKeys.key_Address, null)
                    // Clears the batch number as well; the restart below runs only after all four
                    // keys have been written.
                    SharedPrefUtils().saveData(requireContext(), PrefKeys.batchNumber, null)

                    (activity as MainActivity).restartApp()
                },
                3
            ).show()
        }
        requireView().findViewById<Button>(R.id.b_login).setOnClickListener {

            val bundle = bundleOf("from" to "profile")
            navController
                .navigate(R.id.action_homeFragmentDashboard_to_loginFragment, bundle)
        }
        // Login state rests only on the user details string being non-null; the token or contents
        // are not checked.
        if (SharedPrefUtils().getStringData(
                requireContext(),
                PrefKeys.key_UserDetails
            ) != null
        ) {
            isLogedIn = true
        }
        if (isLogedIn) {
            // The reward card follows the restaurant's isRewardPoints flag, and appears only for
            // logged-in users.
            if ((activity as MainActivity).resturantData.isRewardPoints) {
                requireView().cl_reward.visibility = View.VISIBLE
            } else {
                requireView().cl_reward.visibility = View.GONE
            }
            requireView().findViewById<ConstraintLayout>(R.id.detail_layout)
                .setOnClickListener {
                    navController
                        .navigate(R.id.action_homeFragmentDashboard_to_updateProfile)
                }

            // Prefixes MainActivity's currency to the formatted reward value; when rewardResponse
            // or its value is null, the text "null" is what reaches decimalFormatFromSting.
            requireView().tv_reward.text=(activity as MainActivity).currency + CommonUtils.decimalFormatFromSting(
                ((activity as MainActivity).rewardResponse)?.value.toString())
            requireView().findViewById<ConstraintLayout>(R.id.detail_layout).visibility =
                View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.cl_address).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_settings).visibility =
                View.VISIBLE
            requireView().findViewById<CardView>(R.id.cv_order_history).visibility =
                View.VISIBLE
            requireView().cv_login.visibility = View.GONE

            val gson = Gson()
            val profileData: LoginResponse
            // Safe to parse here only because the branch was entered after the same key was found
            // non-null.
            profileData = gson.fromJson(
                SharedPrefUtils().getStringData(
                    requireContext(), PrefKeys.key_UserDetails
                ),
                LoginResponse::class.java
            )
            requireView().tv_name.text = profileData.fullName

            requireView().tv_mob_no.text = profileData.mobile
            requireView().tv_emial_id.text = profileData.email
            // Prepares the recycler before setLocationAdapter gives it an adapter.
            CommonUtils().setRecyclerView(requireView().recyclerView, requireContext())

            setLocationAdapter()
        } else {
            // Logged-out branch: only the login card and the settings list are visible; settings
            // stays visible in both branches.
            requireView().cv_login.visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.detail_layout).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.cl_reward).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.cl_address).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_settings).visibility =
                View.VISIBLE
            requireView().findViewById<CardView>(R.id.cv_order_history).visibility =
                View.GONE
        }
    }



    // Parses the address list saved under key_Address and gives a fresh LocalAddressAdapter this
    // fragment, MainActivity and the NavController. Called from onViewCreated and again after each
    // successful delete refresh, so the list always mirrors what is in preferences.
    fun setLocationAdapter() {
        // saved address list from preferences
        var gson = Gson()
        var locationdata = gson.fromJson(
            SharedPrefUtils().getStringData(requireActivity(), PrefKeys.key_Address),
            AddressList::class.java
        )
        // A new adapter replaces the previous one on every call, rather than the existing adapter
        // being updated.
        val adapter = LocalAddressAdapter(locationdata, "profile", activity as MainActivity, navController,this)

        requireView().recyclerView.adapter = adapter
    }


    // Builds a custom dialog with a text field and two buttons.
    private fun showDialog() {
        // Create a Dialog Object
        val mDialog = Dialog(requireContext())

        // Set The Custom dialog layout
        mDialog.setContentView(R.layout.custom_tip_dialog)
        // With cancel disabled, back presses and outside taps do not close it; only the cancel
        // button does.
        mDialog.setCancelable(false)
        // Initializing the views of the
        // dialog with their respective IDs
        val editTextT = mDialog.findViewById<EditText>(R.id.editTextTextPersonName)
        val submitButton = mDialog.findViewById<Button>(R.id.bt_submit)
        val cancelButton = mDialog.findViewById<Button>(R.id.bt_cancel)
        // Submit only shows a toast, asking for input when the field is empty or echoing the text,
        // and leaves the dialog open.
        submitButton.setOnClickListener {

            val string: String = editTextT.text.toString()
            if(string.isEmpty())
            {
                Toast.makeText(requireContext(), "Please Enter in Field", Toast.LENGTH_SHORT).show()
            }
            else {
                Toast.makeText(
                    requireContext(),
                    "$string is Entered",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        cancelButton.setOnClickListener {

            mDialog.dismiss()

        }
        mDialog.show()
    }
    // Sends a delete request for the address id and reflects its progress in the activity's shared
    // overlay (waiting_bar and view_bg).
    fun deleteAddress(id :Int) {
        // retrofit instance creation
        val retrofitService = RetrofitBuilder.getApiService(requireContext())
        // viewModel instance creation
        viewModelDeleteAddress =
            ViewModelProviders.of(this, ViewModelFactory(ApiHelper(retrofitService)))
                .get(DeleteAddressViewModel::class.java)
        // The observer is tied to the view lifecycle, so it is removed when the view is destroyed;
        // each call adds another observer for the new request.
        viewModelDeleteAddress.deleteAddress(id).observe(viewLifecycleOwner, {
            it?.let { resource ->


                when (resource.status) {
                    // On success the overlay is hidden before the response body is examined.
                    Status.SUCCESS -> {
                        activity?.findViewById<GeometricProgressView>(R.id.waiting_bar)?.visibility =
                            View.GONE
                        activity?.findViewById<View>(R.id.view_bg)?.visibility =
                            View.GONE
                        // When the server reports errors, only the first message in errors is
                        // shown and the list is not refreshed.
                        if (resource.data?.hasErrors!!) {
                            Toast.makeText(
                                requireContext(),
                                resource.data!!.errors[0],
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            (activity as MainActivity).getAddressListFromApi()
                                .locationLiveData.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
                                    // Each emitted list is stored as JSON first, because
                                    // setLocationAdapter reads from preferences and not from the
                                    // emitted value.
                                    SharedPrefUtils().saveData(
                                        requireContext(),PrefKeys.key_Address, Gson().toJson(it)

                                    )
                                        setLocationAdapter()
                                })
                            (activity as MainActivity).getAddressListFromApi(this)

                        }


                    }
                    // On failure the overlay is hidden and nothing else is shown to the user.
                    Status.ERROR -> {
                        activity?.findViewById<GeometricProgressView>(R.id.waiting_bar)?.visibility =
                            View.GONE
                        activity?.findViewById<View>(R.id.view_bg)?.visibility =
                            View.GONE
                    }
                    // While the request runs, the progress bar and its background view cover the
                    // screen.
                    Status.LOADING -> {
                        activity?.findViewById<GeometricProgressView>(R.id.waiting_bar)?.visibility =
                            View.VISIBLE
                        activity?.findViewById<View>(R.id.view_bg)?.visibility =
                            View.VISIBLE
                    }
                }
            }
        })
    }

}
