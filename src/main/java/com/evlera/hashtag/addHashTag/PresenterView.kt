/*
 * The presenter's view is a LifecycleOwner and adds no members.
 */
package com.evlera.hashtag.addHashTag

import androidx.lifecycle.LifecycleOwner

interface PresenterView : LifecycleOwner
