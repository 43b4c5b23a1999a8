/*
 * Extension that casts any Application to App; it throws ClassCastException when the running
 * application is another class.
 */
@file:JvmName("AppKt")

package com.evlera

import android.app.Application

fun Application.app(): App {
    return this as App
}
