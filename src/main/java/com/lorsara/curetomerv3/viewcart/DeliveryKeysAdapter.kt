/*
 * Shows each DeliveryInfo key and value in its own card. Every card is sized when it is created,
 * so that together the cards share the width passed in.
 */
package com.lorsara.curetomerv3.viewcart

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorsara.api.data.model.distance.response.DeliveryInfo
import com.lorsara.curetomerv3.R

/** Delivery info as cards side by side, each an equal share of the width. */
class DeliveryKeysAdapter(private val list: List<DeliveryInfo>, private val width: Int) :
    RecyclerView.Adapter<DeliveryKeysAdapter.ViewHolder>() {

    interface DeliveryInfoListener {
        fun setDeliveryInfo(deliveryInfo: DeliveryInfo)
    }

    /**
     * Looks up both text views once per holder, so binding does not search the view tree again.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val txtKey: TextView = view.findViewById(R.id.txtKey)
        val txtValue: TextView = view.findViewById(R.id.txtValue)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_delivery_key, parent, false)
        // Integer division drops the remainder, so a width of 1000 over 3 entries gives cards of
        // 333 each. An empty list never reaches this line, because getItemCount is 0 and no holder
        // is created.
        view.layoutParams.width = width / list.size
        return ViewHolder(view)
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.txtKey.text = list[position].key
        holder.txtValue.text = list[position].value
    }
}
