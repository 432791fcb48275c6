/*
 * Builds two lazily created OkHttp clients and caches Retrofit instances over them. okHttpClient
 * adds token and header interceptors plus the SSL socket factory and trust manager from
 * HttpsUtils. basicOkHttpClient has only the optional proxy interceptor and logging. getService
 * picks a client by isBasic and reuses one Gson-backed Retrofit per base URL and client choice.
 */
package com.soldador.base.net.core

import com.solvadex.base.GSBaseConstants
import com.lzy.okgo.https.HttpsUtils
import com.soldador.base.utils.OkhttpLogInterceptor
import com.soldador.base.utils.ProxyInterceptor
import com.rennoria.sdk.agent.engine.external.OkHttp3Instrumentation
import com.rennoria.sdk.agent.engine.external.Retrofit2Instrumentation

import javax.net.ssl.HttpsURLConnection

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object GN {

    /**
     * Application interceptors run in the order added: token-invalid, header, token-refresh, then
     * proxy when present. The log interceptor is a network interceptor, so it sees each request
     * after all of them. Kotlin's lazy builds the client once, on first access.
     */
    val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor(InterceptorFactory.getTokenInvalidInterceptor())
            .addInterceptor(InterceptorFactory.getHeaderInterceptor())
            .addInterceptor(InterceptorFactory.getTokenRefreshInterceptor())
            .run {
                val sslHttpInfo = HttpsUtils.getSslSocketFactory()
                val sSLSocketFactory = sslHttpInfo.sSLSocketFactory
                val x509TrustManager = sslHttpInfo.trustManager
                OkHttp3Instrumentation.sslSocketFactory(this, sSLSocketFactory, x509TrustManager)
                hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
            }.run {
                // ProxyInterceptor is added only when isSupportProxy is false; otherwise the
                // builder is returned unchanged.
                if (!GSBaseConstants.isSupportProxy){
                    addInterceptor(ProxyInterceptor())
                }else {
                    this
                }
            }.addNetworkInterceptor(OkhttpLogInterceptor()).run {
                OkHttp3Instrumentation.builderInit(this)
            }

    }

    val basicOkHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .run {
                if (!GSBaseConstants.isSupportProxy) {
                    addInterceptor(ProxyInterceptor())
                } else {
                    this
                }
            }
            .addNetworkInterceptor(OkhttpLogInterceptor())
            .run {
               OkHttp3Instrumentation.builderInit(this)
            }
    }

    // One Retrofit instance is cached per base URL and client type
    private val retrofits = HashMap<Pair<String, Boolean>, Retrofit>(8)

    /**
     * The cache key pairs the base URL with isBasic, so the same URL gets two separate Retrofit
     * instances for the basic and full clients. Synchronized access stops two threads from
     * building and storing different instances for the same key at once.
     */
    @Synchronized
    fun <S> getService(service: Class<S>, baseUrl: String, isBasic: Boolean = false): S {
        return (retrofits[baseUrl to isBasic] ?: Retrofit.Builder().run builder@{
            (if (isBasic) basicOkHttpClient else okHttpClient).run {
                Retrofit2Instrumentation.client(this@builder, this)
            }
        }.run {
            baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .run {
                    Retrofit2Instrumentation.build(this)
                }
        }.also { retrofits[baseUrl to isBasic] = it }).create(service)
    }

    /**
     * Reified overloads let Kotlin callers write getService<Api>(url). The one-argument form
     * always uses the full client.
     */
    inline fun <reified S : Any> getService(baseUrl: String, isBasic: Boolean = false): S {
        return getService(S::class.java, baseUrl, isBasic)
    }

    inline fun <reified S : Any> getService(baseUrl: String): S {
        return getService(S::class.java, baseUrl, false)
    }
}
