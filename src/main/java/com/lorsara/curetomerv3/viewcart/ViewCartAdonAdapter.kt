/*
 * Lists plain strings, one per row, using the platform's single-line list item layout. That
 * layout's root is a TextView, which is why the inflated view can be cast directly.
 */
package com.lorsara.curetomerv3.viewcart

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class ViewCartAdonAdapter(private val list: List<String>) : RecyclerView.Adapter<ViewCartAdonAdapter.ViewHolder>() {

    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
    )

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.textView.text = list[position]
    }
}
