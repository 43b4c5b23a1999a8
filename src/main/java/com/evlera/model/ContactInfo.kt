/*
 * Plain holder that Gson fills from JSON, mapping each of eleven nullable string properties to the
 * short key named in its SerializedName. Every property starts as an empty string, and Gson leaves
 * that value in place when the key is missing from the JSON.
 */
package com.evlera.model

import com.google.gson.annotations.SerializedName

class ContactInfo {
    @SerializedName("o_v")
    var oV: String? = ""

    @SerializedName("m_v")
    var maV: String? = ""

    @SerializedName("r")
    var r: String? = ""

    @SerializedName("cc_p")
    var coccPro: String? = ""

    @SerializedName("cc_d")
    var coccDeve: String? = ""

    @SerializedName("i_p")
    var iPr: String? = ""

    @SerializedName("i_d")
    var iDe: String? = ""

    @SerializedName("c_d")
    var coDe: String? = ""

    @SerializedName("c_p")
    var coPr: String? = ""

    @SerializedName("d")
    var d: String? = ""

    @SerializedName("y")
    var y: String? = ""
}
