/*
 * Lifecycle-owning view type that the hash tag presenter works with.
 */
package com.evlera.hashtag.allHashTags

import androidx.lifecycle.LifecycleOwner

interface PresenterView: LifecycleOwner
