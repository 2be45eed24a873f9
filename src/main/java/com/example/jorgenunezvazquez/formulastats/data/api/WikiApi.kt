/*
 * Asks the MediaWiki query API for a page's lead image thumbnail up to 500 pixels. Because encoded
 * is true, the title is sent unescaped, so callers must percent-encode it.
 */
package com.example.jorgenunezvazquez.formulastats.data.api

import com.example.jorgenunezvazquez.formulastats.data.entities.remote.wikipedia.WikiResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface WikiApi {

    @GET("api.php?action=query&prop=pageimages&format=json&pithumbsize=500&formatversion=2")
    fun getDriverImageUrl(@Query("titles", encoded = true) pageTitle: String?): Call<WikiResponse>
}
