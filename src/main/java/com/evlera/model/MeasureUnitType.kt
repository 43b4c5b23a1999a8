/*
 * Lists the measure units, each with a stored key and a display name. UNIT displays as an empty
 * name.
 */
package com.evlera.model

enum class MeasureUnitType(val key: String, val displayName: String) {
    ML("ml", "ml"),
    OZ("oz", "oz"),
    CUP("cup", "cup"),
    GRAM("gram", "gram"),
    BARSPOON("barspoon", "barspoon"),
    WEDGE("wedge", "wedge"),
    DROP("drop", "drop"),
    UNIT("unit", ""),
    DASH("dash", "dash"),
    PINCH("pinch", "pinch");
}
