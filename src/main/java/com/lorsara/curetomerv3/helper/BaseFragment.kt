/*
 * Base for screens that set their own toolbar title and a back arrow that navigates up.
 * setuptoolbar needs the fragment attached to an activity whose layout holds R.id.toolbar.
 */
package com.lorsara.curetomerv3.helper

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import com.lorsara.curetomerv3.R

open class BaseFragment : Fragment() {

    fun setuptoolbar(title: String, navController: NavController) {
        val toolbar = requireActivity().findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = title
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material)
        toolbar.setNavigationOnClickListener { navController.navigateUp() }
    }
}
