/*
 * Converts drink measures between millilitres and ounces, chooses the unit to show after such a
 * conversion, and maps a stored key string back to a MeasureUnitType. The Realm object itself only
 * persists that key as its primary key. convertMeasure and defineMeasureUnitType take the same
 * (current, preferred) pair and agree on it: only ML to OZ and OZ to ML change anything, and every
 * other pair leaves both the value and the unit as they were. To get a value and a label that
 * match, call both with the same pair.
 */
package com.evlera.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import kotlin.math.roundToInt

open class MeasureUnit() : RealmObject() {

    @PrimaryKey
    open var key: String? = ""

    companion object {

        /**
         * One ounce is taken as 30 ml in both directions.
         */
        private const val OZ_TO_ML_RATIO = 30.0

        fun convertMeasure(
            measure: Double,
            currentMeasureUnitType: MeasureUnitType,
            preferredMeasureUnitType: MeasureUnitType
        ): Double {
            var resultMeasure = measure

            when (currentMeasureUnitType) {
                MeasureUnitType.ML -> when (preferredMeasureUnitType) {
                    // Exact ml values from the table map to hand-picked ounce figures. Any other
                    // value is divided by 30 and rounded to two decimals; for example, 35.0 gives
                    // 35 / 30 * 100 = 116.67, which rounds to 117 and returns 1.17.
                    MeasureUnitType.OZ -> {
                        //Fix some popular ml values for having friendly rounded values
                        resultMeasure = if (resultMeasure == 5.0) 0.2
                        else if (resultMeasure == 7.5) 0.25
                        else if (resultMeasure == 10.0) 0.33
                        else if (resultMeasure == 15.0) 0.5
                        else if (resultMeasure == 20.0) 0.66
                        else if (resultMeasure == 22.5) 0.75
                        else if (resultMeasure == 30.0) 1.0
                        else if (resultMeasure == 37.5) 1.25
                        else if (resultMeasure == 40.0) 1.33
                        else if (resultMeasure == 45.0) 1.5
                        else if (resultMeasure == 50.0) 1.66
                        else if (resultMeasure == 60.0) 2.0
                        else if (resultMeasure == 75.0) 2.5
                        else if (resultMeasure == 90.0) 3.0
                        else if (resultMeasure == 100.0) 3.33
                        else if (resultMeasure == 120.0) 4.0
                        else if (resultMeasure == 150.0) 5.0
                        else if (resultMeasure == 180.0) 6.0
                        else if (resultMeasure == 200.0) 6.66
                        else if (resultMeasure == 250.0) 8.33
                        else (resultMeasure / OZ_TO_ML_RATIO * 100.0).roundToInt() / 100.0
                    }
                    else -> {
                    }
                }
                MeasureUnitType.OZ -> when (preferredMeasureUnitType) {
                    // This direction has no lookup table, so table values do not round-trip
                    // exactly: 0.33 oz becomes 9.9 ml, not 10.
                    MeasureUnitType.ML -> resultMeasure *= OZ_TO_ML_RATIO
                    else -> {
                    }
                }
                else -> {
                }
            }
            return resultMeasure
        }

        /**
         * Returns the preferred type only for an ml/oz pair and the current type otherwise,
         * matching the cases where convertMeasure changes the value.
         */
        fun defineMeasureUnitType(
            currentMeasureUnitType: MeasureUnitType,
            preferredMeasureUnitType: MeasureUnitType
        ): MeasureUnitType {
            when (currentMeasureUnitType) {
                MeasureUnitType.ML -> when (preferredMeasureUnitType) {
                    MeasureUnitType.OZ -> return MeasureUnitType.OZ
                    else -> return currentMeasureUnitType
                }
                MeasureUnitType.OZ -> when (preferredMeasureUnitType) {
                    MeasureUnitType.ML -> return MeasureUnitType.ML
                    else -> return currentMeasureUnitType
                }
                else -> return currentMeasureUnitType
            }
        }

        fun defineTypeByKey(key: String): MeasureUnitType {
            // Keys that match no entry fall back to ML, and matching is case-sensitive, so "tsp"
            // or "OZ" in capitals both resolve to ML.
            var measureUnitType = MeasureUnitType.ML
            when (key) {
                MeasureUnitType.ML.key -> measureUnitType = MeasureUnitType.ML
                MeasureUnitType.OZ.key -> measureUnitType = MeasureUnitType.OZ
                MeasureUnitType.BARSPOON.key -> measureUnitType = MeasureUnitType.BARSPOON
                MeasureUnitType.WEDGE.key -> measureUnitType = MeasureUnitType.WEDGE
                MeasureUnitType.UNIT.key -> measureUnitType = MeasureUnitType.UNIT
                MeasureUnitType.DROP.key -> measureUnitType = MeasureUnitType.DROP
                MeasureUnitType.DASH.key -> measureUnitType = MeasureUnitType.DASH
                MeasureUnitType.CUP.key -> measureUnitType = MeasureUnitType.CUP
                MeasureUnitType.GRAM.key -> measureUnitType = MeasureUnitType.GRAM
                MeasureUnitType.PINCH.key -> measureUnitType = MeasureUnitType.PINCH
            }
            return measureUnitType
        }
    }
}
