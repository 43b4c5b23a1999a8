/*
 * Shows a Snackbar anchored to a view, pinned to the bottom, with an optional text colour and an
 * optional action.
 */
package com.evlera.util

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

import androidx.annotation.ColorRes

import com.google.android.material.snackbar.Snackbar
import com.evlera.R

class SnackbarUtil {
    companion object {

        /**
         * Each optional int uses -1 as its sentinel. For duration, -1 matches
         * Snackbar.LENGTH_SHORT; for textColor and the action's string resource, it means leave
         * unset.
         */
        fun showShortSnackbar(
            anchorView: View,
            message: String,
            @ColorRes textColor: Int = -1,
            actionPair: Pair<Int, View.OnClickListener>? = null,
            duration: Int = -1
        ) {
            Snackbar.make(anchorView, message, duration).apply {
                if (textColor != -1) {
                    setTextColor(anchorView.resources.getColor(textColor))
                }
                actionPair?.let {
                    if (it.first != -1) {
                        setAction(it.first, it.second)
                        setActionTextColor(anchorView.resources.getColor(R.color.colorAccentBright))
                    }
                }
                // Forces bottom gravity on the snackbar's own layout params before it is shown.
                val params = view.layoutParams as FrameLayout.LayoutParams
                params.gravity = Gravity.BOTTOM
                view.layoutParams = params
            }.show()
        }
    }
}
