/*
 * Marks the view a presenter works with as a LifecycleOwner.
 */
package com.evlera.notes

import androidx.lifecycle.LifecycleOwner

interface PresenterView : LifecycleOwner
