// Stand-in for com.google.firebase.ktx.Firebase (Firebase KTX, not served here): the object that
// the Firebase Kotlin extensions hang from.
package com.google.firebase.ktx

object Firebase
