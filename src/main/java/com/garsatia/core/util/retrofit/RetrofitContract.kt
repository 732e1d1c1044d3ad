/*
 * Declares a single accessor that returns a configured Retrofit instance.
 */
package com.garsatia.core.util.retrofit

import retrofit2.Retrofit

interface RetrofitContract {

    fun getRetrofit(): Retrofit
}
