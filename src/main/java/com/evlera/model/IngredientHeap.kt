/*
 * Holds one measured amount of an ingredient as a Realm record filled by Gson, and gives it a sort
 * order and a display text. compareTo ranks heaps by the ingredient's parent category, then by the
 * category's own priority through IngredientCategory.comparatorByOwnPriority, and finally by
 * measure. createSpannableWithBoldName uses MeasureUnit to build "value unit name" text with the
 * name in bold, and toString reuses it with MeasureUnitType.ML.
 */
package com.evlera.model

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.math.BigDecimal

open class IngredientHeap : RealmObject(), Comparable<IngredientHeap> {

    @PrimaryKey
    @SerializedName(value = "objectid", alternate = ["objectID", "objectId"])
    var objectId: String? = ""
    /**
     * A null or blank key makes the display text show the ingredient name alone.
     */
    @SerializedName(value = "unit", alternate = ["measure_unit"])
    var measureUnitKey: String? = ""
    /**
     * A null value counts as a missing measure when sorting and as 0.0 when displayed.
     */
    private var measure: Double? = 0.0
    var ingredient: Ingredient? = null

    override fun compareTo(other: IngredientHeap): Int {
        val parentCategory = ingredient?.category?.parentCategory
        val otherParentCategory = other.ingredient?.category?.parentCategory
        // When this heap has a parent, that parent's compareTo decides: higher priority comes
        // first, and a missing other parent counts as priority 0. Without a parent, this heap goes
        // first if the other one has a parent; otherwise the step ties.
        var result = parentCategory?.compareTo(otherParentCategory) ?: if (otherParentCategory != null) -1 else 0
        if (result == 0) {
            result = IngredientCategory.comparatorByOwnPriority().compare(ingredient?.category, other.ingredient?.category)
            if (result == 0) {
                // A present measure sorts after a missing one. Two missing measures give 0.
                result =
                        if (measure != null && other.measure != null) {
                            measure!!.compareTo(other.measure!!)
                        } else {
                            if (measure != null) {
                                1
                            } else {
                                if (other.measure != null) -1 else 0
                            }
                        }
            }
        }
        return result
    }

    override fun toString(): String {
        // Converting to String drops the bold span, leaving plain text in the unit chosen for ML.
        return createSpannableWithBoldName(MeasureUnitType.ML).toString()
    }

    fun createSpannableWithBoldName(preferredMeasureUnitType: MeasureUnitType): SpannableStringBuilder {
        val placeholder = "%s"
        val formattedText: String =
                if (measureUnitKey.isNullOrBlank()) {
                    // Java formatting prints a null name as the text null.
                    String.format(placeholder, ingredient?.name)
                } else {
                    val type = MeasureUnit.defineTypeByKey(measureUnitKey!!)
                    val recalculatedMeasureValue = MeasureUnit.convertMeasure(measure?: 0.0, type, preferredMeasureUnitType)
                    val measureUnitShort = MeasureUnit.defineMeasureUnitType(
                            MeasureUnit.defineTypeByKey(measureUnitKey!!),
                            preferredMeasureUnitType
                    ).displayName
                    // Going through the Double's string avoids the long binary expansion that
                    // BigDecimal(Double) would show. Stripping zeros then turns 250.0 into 250,
                    // and toPlainString prints 100.0 as 100 instead of 1E+2.
                    String.format(
                            placeholder + " " + placeholder + " " + placeholder,
                            BigDecimal(recalculatedMeasureValue.toString()).stripTrailingZeros().toPlainString(),
                            measureUnitShort,
                            ingredient?.name
                    )
                }

        // Bold part starts after the measure value and the unit
        val indexBoldStart = if (measureUnitKey.isNullOrBlank()) {
            0
        } else {
            // Example: "250 ml Milk" has its first space at index 3, so the search resumes at 4
            // and finds the next space at 6. Bolding starts at 7 and covers "Milk".
            val startPos = formattedText.indexOf(" ", 0, false) + 1
            formattedText.indexOf(" ", startPos, false) + 1
        }

        val result = SpannableStringBuilder(formattedText)
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge of the span out of the
        // bold style.
        result.setSpan(StyleSpan(Typeface.BOLD), indexBoldStart, formattedText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        return result
    }
}
