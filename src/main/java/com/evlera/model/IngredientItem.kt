/*
 * Abstract base that gives every ingredient list item a fixed, non-null objectId set at
 * construction.
 */
package com.evlera.model

abstract class IngredientItem(val objectId: String)
