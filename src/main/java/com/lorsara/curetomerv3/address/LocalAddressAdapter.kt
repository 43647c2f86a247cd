/*
 * Lists saved addresses in a RecyclerView, with behaviour chosen by the from string. In profile
 * mode each row wires edit to the update-address screen, delete to a confirmation that calls
 * ProfileFragment.deleteAddress, and a tap to MainViewModel.locationLiveData. In other modes rows
 * only show, with a check on selected ones.
 */
package com.lorsara.curetomerv3.address

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import com.lorsara.api.data.model.addresslist.AddressList
import com.lorsara.curetomerv3.MainActivity
import com.lorsara.curetomerv3.R
import com.lorsara.curetomerv3.UpdateAddressFragment
import com.lorsara.curetomerv3.helper.ConfirmationAlert
import com.lorsara.curetomerv3.home.ProfileFragment

/**
 * One row per address. From "profile" a row can be edited, deleted or chosen as the delivery
 * address; from "cart" it only shows, with a check when selected.
 */
class LocalAddressAdapter(
    private val list: AddressList?,
    private val from: String,
    private val mainActivity: MainActivity,
    private val navController: NavController,
    private val profileFragment: ProfileFragment?
) : RecyclerView.Adapter<LocalAddressAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvTitle: TextView = view.findViewById(R.id.tv_title)
        val tvAddress: TextView = view.findViewById(R.id.tv_address)
        val ivEdit: ImageView = view.findViewById(R.id.iv_edit)
        val ivDelete: ImageView = view.findViewById(R.id.iv_delete)
        val ivCheck: ImageView = view.findViewById(R.id.iv_check)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_address, parent, false))

    /**
     * A null list gives zero rows, so onBindViewHolder, which asserts the list with !!, is never
     * called without one.
     */
    override fun getItemCount() = list?.size ?: 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list!![position]
        holder.tvTitle.text = item.title
        holder.tvAddress.text = item.address
        // Only the exact string profile enables editing; any other value behaves like cart.
        val fromProfile = from == "profile"
        holder.ivEdit.visibility = if (fromProfile) View.VISIBLE else View.GONE
        holder.ivDelete.visibility = if (fromProfile) View.VISIBLE else View.GONE
        holder.ivCheck.visibility = if (!fromProfile && item.isSelected) View.VISIBLE else View.GONE
        // Rows outside profile get no listeners. Because from is fixed for the whole adapter, a
        // recycled row never keeps a profile listener.
        if (!fromProfile) return
        holder.ivEdit.setOnClickListener {
            navController.navigate(R.id.action_homeFragmentDashboard_to_updateAddressFragment,
                UpdateAddressFragment.editArguments(item))
        }
        // Deletion waits for the user to confirm. With no profileFragment, confirming does
        // nothing.
        holder.ivDelete.setOnClickListener {
            ConfirmationAlert(mainActivity, mainActivity.getString(R.string.delete_address),
                mainActivity.getString(R.string.delete_address_msg),
                { _, _ -> profileFragment?.deleteAddress(item.id) }, 0).show()
        }
        // Sets the value directly, which click listeners can do because they run on the main
        // thread. It replaces the delivery address that observers of locationLiveData see.
        holder.itemView.setOnClickListener { mainActivity.viewModel.locationLiveData.value = item }
    }
}
