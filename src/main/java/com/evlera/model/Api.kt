/*
 * Retrofit endpoints that both send an Access-Token header, fetching cocktail details by an
 * objectid query or a random ad.
 */
package com.evlera.model

import com.evlera.model.repo.cocktails.AdDetails
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface Api {
    @GET(".")
    fun loadCocktailDetails(@Header("Access-Token") token: String, @Query("objectid") objectId: String): Call<Cocktail>

    @GET("/site/rand-adv")
    fun loadAdDetails(@Header("Access-Token") token: String) : Call<AdDetails>
}
