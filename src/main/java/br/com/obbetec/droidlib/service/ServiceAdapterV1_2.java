/*
 * Keeps the same kind of adapter cache as ServiceAdapter, but as a separate copy with its own
 * cached RestAdapter and URL. Its log output feeds the static lists of CallbackV1_2 instead of
 * CallbackV1. getInstance applies the "servico.url" property override, keeps the adapter while the
 * resolved URL is unchanged, and rebuilds it otherwise. call turns the adapter into a service
 * implementation. Adapters use an OkHttp client with ten-minute timeouts, an UpperCamelCase Gson
 * converter and full Retrofit logging.
 */
package br.com.obbetec.droidlib.service;

import android.util.Log;

import br.com.obbetec.droidlib.service.retrofit.callback.CallbackV1_2;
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

public class ServiceAdapterV1_2 {

    /**
     * This cached adapter is independent of ServiceAdapter's, so the two classes can point at
     * different URLs at the same time.
     */
    private static RestAdapter mInstance;

    /**
     * Cache da URL utilizada
     */
    private static String mURL_BASE;

    /**
     * Construtor privativo
     */
    private ServiceAdapterV1_2() { }

    /**
     * Repeated calls with the same URL return the same object; for example, the sequence A, A, B
     * builds two adapters in total. URL_BASE must not be null once an adapter exists, because
     * equals is called on it.
     */
    public static RestAdapter getInstance(String URL_BASE) {
        // When set, the "servico.url" property replaces the caller's URL (points the app at another service).
        URL_BASE = System.getProperty("servico.url", URL_BASE);

        if(mInstance == null) {
            mURL_BASE = URL_BASE;
            mInstance = createAdapterInstance(URL_BASE);
        } else {
            if(!URL_BASE.equals(mURL_BASE)) {
                mURL_BASE = URL_BASE;
                mInstance = createAdapterInstance(URL_BASE);
            }
        }
        return mInstance;
    }

    /**
     * Builds a new adapter and also stores it in mInstance before returning it. Each field is read
     * under an UpperCamelCase JSON name, for example codigoErro from "CodigoErro". Date and byte[]
     * values go through the registered type adapters.
     */
    private static RestAdapter createAdapterInstance(String URL_BASE) {
        // TimeoutService
        OkHttpClient okHttpClient = new OkHttpClient();
        // All three socket timeouts are ten minutes, and OkHttp may retry connection failures.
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

    /**
     * Works only when the debugger flag is set. A message is written to logcat and to
     * logRetrofitCompleto only if that list exists. A message starting with '{' is logged as JSON
     * and added to logRetrofitJson.
     */
    private static void registrarLog(String message) {
        if(AndroidUtil.IS_DEBUGGER_CONNECTED) {
            if (CallbackV1_2.logRetrofitCompleto != null) {
                Log.d("Retrofit Completo", message);
                CallbackV1_2.logRetrofitCompleto.add(message);
            }
            if (message != null && message.length() > 0 && message.charAt(0) == '{') {
                Log.d("Retrofit Json", message);
                CallbackV1_2.logRetrofitJson.add(message);
            }
        }
    }

    /**
     * Retrofit builds the proxy for classe from the adapter cached for urlBase.
     */
    public static <T> T call(String urlBase, Class<T> classe) {
        RestAdapter restAdapter = getInstance(urlBase);
        return restAdapter.create(classe);
    }

}
