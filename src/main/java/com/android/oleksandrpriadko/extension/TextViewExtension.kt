/*
 * Sets a TextView's text from HTML markup in legacy mode, and reads its text back as a plain
 * String.
 */
package com.android.oleksandrpriadko.extension

import android.widget.TextView
import androidx.core.text.HtmlCompat

fun TextView.setHtml(html: String) {
    text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
}

fun TextView.text(): String = text.toString()
