/*
 * Reads dimension resources as whole pixel sizes straight from a Context.
 */
package com.android.oleksandrpriadko.extension

import android.content.Context
import androidx.annotation.DimenRes

fun Context.dimenPixelSize(@DimenRes dimenId: Int): Int = resources.getDimensionPixelSize(dimenId)
