/*
 * Renders PickupInfo options as radio rows. The selection lives in each item's isExpandable flag,
 * not in the adapter. A click sets that flag on the clicked item alone, redraws the list, and
 * reports the pick to the callback. The same callback also receives every answer typed into a
 * row's field.
 */
package com.lorsara.curetomerv3.viewcart

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.RecyclerView
import com.lorsara.api.CardRadioButtonCallback
import com.lorsara.api.data.model.distance.response.PickupInfo
import com.lorsara.api.utils.EditTextCallback
import com.lorsara.curetomerv3.R

/**
 * Pickup options as a radio list. The chosen one (isExpandable) shows its instruction and, when it
 * has questions, an answer field hinted with the first question.
 */
class PickupKeysAdapter(
    private val list: List<PickupInfo>,
    private val width: Int,
    private val cardRadioButtonCallback: CardRadioButtonCallback,
    private val activity: Activity,
    private val editTextCallback: EditTextCallback
) : RecyclerView.Adapter<PickupKeysAdapter.ViewHolder>() {

    interface PickupInfoListener {
        fun setPickupInfo(pickupInfo: PickupInfo)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val radioButton: RadioButton = view.findViewById(R.id.radioButton)
        val txtInstruction: TextView = view.findViewById(R.id.txtInstruction)
        val etAnswer: EditText = view.findViewById(R.id.etAnswer)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder = ViewHolder(LayoutInflater.from(activity).inflate(R.layout.adapter_pickup_key, parent, false))
        // The watcher is added once per holder, not once per bind, so a recycled row never stacks
        // listeners. Every row's field reports to the same callback.
        holder.etAnswer.doAfterTextChanged { editTextCallback.edtTextClick(it.toString()) }
        return holder
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        holder.radioButton.text = item.title
        holder.radioButton.isChecked = item.isExpandable
        holder.txtInstruction.text = item.instruction
        holder.txtInstruction.visibility = if (item.isExpandable) View.VISIBLE else View.GONE
        holder.etAnswer.visibility = if (item.isExpandable && item.pickupQuestions.isNotEmpty()) View.VISIBLE else View.GONE
        // With no questions, firstOrNull gives null and the hint is cleared.
        holder.etAnswer.hint = item.pickupQuestions.firstOrNull()?.question
        holder.radioButton.setOnClickListener {
            // Identity comparison, so the clicked item is the only one left expanded, even if
            // another option has equal content.
            list.forEach { it.isExpandable = it === item }
            // The whole list is redrawn because the row that was checked before may be anywhere.
            notifyDataSetChanged()
            (cardRadioButtonCallback as? PickupInfoListener)?.setPickupInfo(item)
            // The questions are passed as a new ArrayList, so later changes to the item's own list
            // do not reach the callback.
            if (item.pickupQuestions.isEmpty()) cardRadioButtonCallback.hideView()
            else cardRadioButtonCallback.radioButtonClick(position, ArrayList(item.pickupQuestions))
        }
    }
}
