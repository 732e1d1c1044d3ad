/*
 * Hands callers of the contract the Retrofit instance that was passed in at construction.
 */
package com.garsatia.core.util.retrofit

import retrofit2.Retrofit

class RetrofitImpl(private var _retrofitObj: Retrofit) : RetrofitContract {

    override fun getRetrofit(): Retrofit = _retrofitObj
}
