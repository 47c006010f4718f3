/*
 * Builds one Retrofit RestAdapter for a base URL, caches it, and hands out service proxies from
 * it. getInstance works out the URL, which a system property can override. It reuses the cached
 * adapter while the URL stays the same and rebuilds it when the URL changes. call wraps
 * getInstance and creates the interface implementation. Each adapter uses an OkHttp client with
 * long timeouts and a Gson converter, and sends Retrofit's full log through registrarLog, which
 * fills CallbackV1's static debug lists.
 */
package br.com.obbetec.droidlib.service;

import android.util.Log;

import br.com.obbetec.droidlib.service.retrofit.callback.CallbackV1;
import br.com.obbetec.droidlib.util.AndroidUtil;
import br.com.obbetec.droidlib.util.BaseArrayTo64Adapter;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.bind.DateTypeAdapter;
import com.squareup.okhttp.OkHttpClient;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

public class ServiceAdapter {

    /**
     * One adapter is shared by the whole process and is replaced whenever a different base URL is
     * requested.
     */
    private static RestAdapter mInstance;

    /**
     * Base URL the cached adapter was built with; each getInstance call compares against it.
     */
    private static String mURL_BASE;

    private ServiceAdapter() {

    }

    public static RestAdapter getInstance(String URL_BASE) {
        // When set, the "servico.url" property replaces the caller's URL (points the app at another service).
        URL_BASE = System.getProperty("servico.url", URL_BASE);

        if(mInstance == null) {
            mURL_BASE = URL_BASE;
            mInstance = createAdapterInstance(URL_BASE);
        } else {
            // Only one adapter is kept at a time. After calls with URL A, A, then B, the second
            // call reuses the first adapter and the third replaces it. URL_BASE must not be null
            // here, because equals is called on it.
            if(!URL_BASE.equals(mURL_BASE)) {
                mURL_BASE = URL_BASE;
                mInstance = createAdapterInstance(URL_BASE);
            }
        }
        return mInstance;
    }

    private static RestAdapter createAdapterInstance(String URL_BASE) {
        // TimeoutService
        OkHttpClient okHttpClient = new OkHttpClient();
        // The read, connect and write limits are each ten minutes, and OkHttp may retry a failed
        // connection.
        okHttpClient.setReadTimeout(10, TimeUnit.MINUTES);
        okHttpClient.setConnectTimeout(10, TimeUnit.MINUTES);
        okHttpClient.setWriteTimeout(10, TimeUnit.MINUTES);
        okHttpClient.setRetryOnConnectionFailure(true);

        // GSON
        Gson gson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE)
                .registerTypeAdapter(Date.class, new DateTypeAdapter())
                .registerTypeHierarchyAdapter(byte[].class, new BaseArrayTo64Adapter())
                .create();



        // The converter's Gson maps Java fields to UpperCamelCase JSON keys, so ocorreuErro is
        // read from "OcorreuErro". Date fields use DateTypeAdapter and byte arrays use
        // BaseArrayTo64Adapter.
        mInstance = new RestAdapter.Builder() // Criação da instância/adaptador REST
                .setEndpoint(URL_BASE) // Caminho base da URL, pode incluir IP e porta do servidor
                .setConverter(new GsonConverter(gson)) // Conversão entre objetos e JSON via Gson
                .setClient(new OkClient(okHttpClient)) // Definindo o tipo de canal de comunicação
                .setLogLevel(RestAdapter.LogLevel.FULL) // Nível de detalhamento do log
                .setLog(new RestAdapter.Log() { // Gerenciando o log
                    @Override
                    public void log(String message) {
                        registrarLog(message);
                    }
                })
                .build();

        return mInstance;
    }

    private static void registrarLog(String message) {
        // Nothing is recorded unless the debugger flag is set. Each message goes to logcat and
        // logRetrofitCompleto only once CallbackV1 has created that list. Messages whose first
        // character is '{' are taken as JSON bodies and are also added to logRetrofitJson.
        if(AndroidUtil.IS_DEBUGGER_CONNECTED) {
            if (CallbackV1.logRetrofitCompleto != null) {
                Log.d("Retrofit Completo", message);
                CallbackV1.logRetrofitCompleto.add(message);
            }
            if (message != null && message.length() > 0 && message.charAt(0) == '{') {
                Log.d("Retrofit Json", message);
                if (CallbackV1.logRetrofitJson != null) {
                    CallbackV1.logRetrofitJson.add(message);
                }
            }
        }
    }

    /**
     * Returns a Retrofit-generated implementation of the interface classe, bound to the adapter
     * for urlBase.
     */
    public static <T> T call(String urlBase, Class<T> classe) {
        RestAdapter restAdapter = getInstance(urlBase);
        return restAdapter.create(classe);
    }

}
