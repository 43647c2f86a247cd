/*
 * Builds the ApiService client, which reads and writes JSON with Gson. Every call makes a new
 * Retrofit instance, and MainActivity makes one in each onCreate.
 */
package com.lorsara.api.data.api

import android.content.Context
import com.lorsara.curetomerv3.R
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitBuilder {

    // The server address is the base_url setting, so no address is written in code.
    fun getApiService(context: Context): ApiService = Retrofit.Builder()
        .baseUrl(context.getString(R.string.base_url))
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiService::class.java)
}
