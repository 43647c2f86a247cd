/*
 * Screen whose whole view is a WebView that loads the Url argument, with the Title argument and a
 * back arrow on the activity toolbar.
 */
package com.lorsara.curetomerv3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.navigation.Navigation
import com.lorsara.curetomerv3.helper.BaseFragment

/** Shows the page of the "Url" argument, with the "Title" argument in the toolbar. */
class WebViewFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(requireContext()).apply { loadUrl(arguments?.getString("Url") ?: "") }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing title shows as empty text. The back arrow navigates up through the controller
        // found from this view.
        setuptoolbar(arguments?.getString("Title") ?: "", Navigation.findNavController(view))
    }
}
