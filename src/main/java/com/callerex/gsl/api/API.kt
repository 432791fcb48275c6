/*
 * Builds Retrofit services on one shared OkHttp client. create reads host as it stands at that
 * call and wires in the envelope converter and the Single adapter. Only service methods that
 * return Single use that adapter, and each subscription runs its own copy of the call, so a Single
 * can be subscribed again. Host lookups go through the caching DNS manager.
 */
package com.callerex.gsl.api

import com.callerex.gsl.api.dns.GslHttpDnsManager
import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.common.utils.gson
import com.google.gson.JsonParser
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass

/**
 * Retrofit services of the live SDK against the room server ([host], set through the SDK's
 * configHost). Every answer is an envelope {code, msg, data}: code 0 gives data parsed as the
 * service's type, any other code fails the Single with GslException(code, msg). Calls run on an
 * I/O thread and answer on the main thread; the room token of the session goes along as header.
 */
object API {

    @JvmStatic
    var host: String = ""

    /**
     * Built lazily once and shared by every service. The interceptor reads the token on each
     * request, so a token set later still goes along; a null or empty token sends no header.
     */
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .dns(GslHttpDnsManager.getInstance())
            .addInterceptor { chain ->
                val token = GslGlobalConfigurator.getInstance().globalInfo?.token
                val request = if (token.isNullOrEmpty()) chain.request()
                else chain.request().newBuilder().header("token", token).build()
                chain.proceed(request)
            }
            .build()
    }

    fun <T : Any> create(service: KClass<T>): T = create(service.java)

    fun <T> create(service: Class<T>): T {
        // Retrofit rejects a base URL whose path does not end in a slash, so one is appended when
        // missing.
        val base = if (host.endsWith("/")) host else "$host/"
        return Retrofit.Builder()
            .baseUrl(base)
            .client(client)
            .addConverterFactory(EnvelopeConverterFactory)
            .addCallAdapterFactory(SingleCallAdapterFactory)
            .build()
            .create(service)
    }

    private object EnvelopeConverterFactory : Converter.Factory() {
        override fun responseBodyConverter(
            type: Type, annotations: Array<out Annotation>, retrofit: Retrofit
        ): Converter<ResponseBody, *> = Converter<ResponseBody, Any?> { body ->
            body.use {
                val envelope = JsonParser.parseString(it.string()).asJsonObject
                // A missing code counts as -1, so a body without a code fails too. A body that is
                // not a JSON object throws in asJsonObject.
                val code = envelope.get("code")?.asInt ?: -1
                if (code != 0) {
                    // A missing or JSON-null msg gives the exception a null message.
                    throw GslException(code, envelope.get("msg")?.takeIf { m -> !m.isJsonNull }?.asString)
                }
                // data is parsed into the method's declared body type. When data is absent, the
                // converter yields null, which the adapter then turns into GslException(-1).
                gson.fromJson<Any?>(envelope.get("data"), type)
            }
        }
    }

    private object SingleCallAdapterFactory : CallAdapter.Factory() {
        override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
            // Other return types are left to Retrofit's other adapter factories.
            if (getRawType(returnType) != Single::class.java) return null
            // For Single<User>, bodyType is User, and that is the type handed to the converter.
            val bodyType = getParameterUpperBound(0, returnType as ParameterizedType)
            return object : CallAdapter<Any, Single<Any>> {
                override fun responseType(): Type = bodyType

                override fun adapt(call: Call<Any>): Single<Any> = Single.fromCallable {
                    // clone gives each subscription a fresh call, and the blocking execute runs on
                    // the io scheduler.
                    val response = call.clone().execute()
                    // HTTP failures carry the status code and reason. Envelope failures are thrown
                    // by the converter from inside execute.
                    if (!response.isSuccessful) throw GslException(response.code(), response.message())
                    response.body() ?: throw GslException(-1, "empty answer")
                }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            }
        }
    }
}
