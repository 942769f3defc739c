/*
 * Builds one Retrofit instance per configured environment and hands out API service objects for
 * the environment ConfigManager has selected. init derives, for each environment, a client with an
 * HTTP logging interceptor plus an adapter for empty successful bodies. create looks up the
 * wrapper at the selected index and caches services per wrapper by class name. Since the index is
 * read on each call, switching environment makes later create calls return services for the new
 * base URL while objects already handed out keep the old one.
 */
package app.manager;

import com.google.gson.reflect.TypeToken;

import io.reactivex.rxjava3.core.Observable;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import okhttp3.OkHttpClient;
import okhttp3.internal.platform.Platform;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {

    private final String tag = RetrofitManager.class.getSimpleName();

    /**
     * Index i holds the i-th environment given to init; create relies on this matching
     * ConfigManager's index.
     */
    private final List<RetrofitWrapper> clients = new ArrayList<>();

    private RetrofitManager() {
    }

    public static RetrofitManager getInstance() {
        return RetrofitManagerHolder.getInstance();
    }

    private RetrofitWrapper getCurrentClient() {
        ConfigManager instance = ConfigManager.getInstance();
        int index = instance.getEnvironmentIndex();
        return clients.get(index);
    }

    public <T> T create(Class<T> serviceClass) {
        if (serviceClass == null) {
            throw new RuntimeException("service can not be null");
        }
        RetrofitWrapper wrapper = getCurrentClient();
        if (wrapper == null) {
            throw new RuntimeException("init retrofit manager first");
        }
        Retrofit retrofit = wrapper.getRetrofit();
        Map<String, Object> services = wrapper.getServices();
        String serviceName = serviceClass.getName();

        // A cache hit returns the same object, so each service interface is built once per
        // environment.
        Object service = services.get(serviceName);
        if (service != null) {
            // The cast holds because the key is the class name and the value came from
            // retrofit.create for that class.
            return (T) service;
        }

        service = retrofit.create(serviceClass);
        services.put(serviceName, service);
        return (T) service;

    }

    public void init(List<ConfigManager.Environment> environment, OkHttpClient client) {
        if (environment != null) {
            for (ConfigManager.Environment e : environment) {
                // Every environment gets the same caller client; each derives its own copy
                // carrying its own interceptor.
                Retrofit retrofit = buildRetrofit(e, client);
                RetrofitWrapper wrapper = new RetrofitWrapper(retrofit);
                clients.add(wrapper);
            }
        }
    }

    private Retrofit buildRetrofit(ConfigManager.Environment environment, OkHttpClient client) {

        HttpLoggingInterceptor.Logger logger = new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {

                NetLogConfig config = NetLogConfig.getInstance();

                // Lines go to the platform log too, but only while the net log is enabled.
                if (config.isNetLogEnabled()) {
                    Platform.get().log(message, Platform.INFO, null);
                    LogManager.getInstance().net(message);
                }

            }
        };

        HttpLoggingInterceptor interceptor =
                new HttpLoggingInterceptor(logger);
        // BODY level logs full requests and responses, including headers, while the net log is enabled.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // newBuilder shares the given client's connection pool and settings, and adding the
        // interceptor leaves the caller's client unchanged.
        client = client == null
                ? new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .build()
                : client.newBuilder()
                .addInterceptor(interceptor)
                .build();

        // Retrofit asks call adapter factories in the order added, so the empty-body factory is
        // tried before the RxJava one for every return type.
        return new Retrofit.Builder()
                .client(client)
                .baseUrl(environment.getUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new EmptyBodyCallAdapterFactory())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();
    }

    /**
     * A 2xx reply without a body (204, or a body of null) reaches the observer as
     * NoSuchElementException, which the password calls take as success; the RxJava adapter alone
     * would hand RxJava a null element. Other replies pass as the adapter passes them.
     */
    private static class EmptyBodyCallAdapterFactory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            // Anything but a parameterised Observable gets null, so Retrofit moves on to the next
            // factory.
            if (getRawType(returnType) != Observable.class || !(returnType instanceof ParameterizedType)) {
                return null;
            }
            // Example: for Observable<User>, bodyType is User and responseType becomes
            // Observable<Response<User>>.
            Type bodyType = getParameterUpperBound(0, (ParameterizedType) returnType);
            Type responseType = TypeToken.getParameterized(Observable.class,
                    TypeToken.getParameterized(Response.class, bodyType).getType()).getType();
            // nextCallAdapter skips factories up to and including this one, so the RxJava adapter
            // handles the wrapped type.
            @SuppressWarnings("unchecked")
            CallAdapter<Object, Observable<Response<Object>>> delegate = (CallAdapter<Object, Observable<Response<Object>>>)
                    retrofit.nextCallAdapter(this, responseType, annotations);
            return new CallAdapter<Object, Observable<Object>>() {
                @Override
                public Type responseType() {
                    // Reports the body type inside Response, so the converter parses into User in
                    // the example.
                    return delegate.responseType();
                }

                @Override
                public Observable<Object> adapt(Call<Object> call) {
                    return delegate.adapt(call).flatMap(response -> {
                        // A non-2xx reply becomes an HttpException carrying the response.
                        if (!response.isSuccessful()) {
                            return Observable.error(new HttpException(response));
                        }
                        Object body = response.body();
                        return body == null ? Observable.error(new NoSuchElementException()) : Observable.just(body);
                    });
                }
            };
        }
    }

    private static class RetrofitWrapper {

        /**
         * Keyed by fully qualified interface name and touched only by create.
         */
        private final Map<String, Object> services = new HashMap<>();
        private final Retrofit retrofit;

        public RetrofitWrapper(Retrofit retrofit) {
            this.retrofit = retrofit;
        }

        public Retrofit getRetrofit() {
            return retrofit;
        }

        public Map<String, Object> getServices() {
            return services;
        }
    }

    private static class RetrofitManagerHolder {
        private static final RetrofitManager instance = new RetrofitManager();

        private static RetrofitManager getInstance() {
            return instance;
        }
    }

}
