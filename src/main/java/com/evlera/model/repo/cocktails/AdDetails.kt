/*
 * Gson-parsed ad payload holding an image link and a product link, each null when the JSON omits
 * it.
 */
package com.evlera.model.repo.cocktails

import com.google.gson.annotations.SerializedName

class AdDetails {

    @SerializedName(value = "img_link")
    var imageUrl: String? = null

    @SerializedName(value = "adv_link")
    var productUrl: String? = null
}
