/*
 * Progress bar used as a waiting indicator. It is made indeterminate, so it animates without any
 * progress value.
 */
package com.lorsara.curetomerv3.common.progress.geometricprogressview

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** The activity's waiting indicator: a plain indeterminate progress bar. */
class GeometricProgressView(context: Context, attrs: AttributeSet?) : ProgressBar(context, attrs) {
    init {
        isIndeterminate = true
    }
}
