/*
 * Builds the Retrofit interfaces for one server and carries a logged-in flag for it. Two Retrofit
 * instances share the base URL and the OkHttpClient. One converts with scalars, then Gson, and
 * backs FleafService, RayService and NetworkService. The other tries Bitmap, then scalars, then
 * Jackson, and backs the Jackson variants and ImageService. Calls through either are adapted to
 * RxJava Observables that subscribe on the io scheduler.
 */
package com.melrolix.commons.service;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melrolix.classroom.std.BitmapConverterFactory;
import com.melrolix.classroom.std.resource.FleafService;
import com.melrolix.classroom.std.resource.FleafServiceJackson;
import com.melrolix.classroom.std.resource.ImageService;
import com.melrolix.classroom.std.resource.NetworkService;
import com.melrolix.classroom.std.resource.RayService;
import com.melrolix.classroom.std.resource.RayServiceJackson;
import com.melrolix.classroom.std.utils.DateDeserializerUtils;
import com.melrolix.classroom.std.utils.ServerInfoStore;
import com.melrolix.commons.utils.ConvertUtils;
import com.melrolix.model.server.EffectiveServerInfoDTO;

import java.text.DateFormat;
import java.util.Date;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import rx.schedulers.Schedulers;

public class ApiService {
    private FleafService fleafService;
    private RayService rayService;
    private FleafServiceJackson fleafServiceJackson;
    private RayServiceJackson rayServiceJackson;
    private ImageService imageService;
    private NetworkService networkService;
    private EffectiveServerInfoDTO serverInfo;
    /**
     * A plain flag, changed only by the constructor and setLoggedIn. It makes no network check,
     * and ApiClient uses it to track sign-in.
     */
    private boolean isLoggedIn = true;

    public ApiService(EffectiveServerInfoDTO serverInfo, OkHttpClient client, boolean loggedIn) {
        this.serverInfo = serverInfo;
        this.isLoggedIn = loggedIn;
        // Retrofit rejects a base URL whose path does not end in '/', so the host string returned
        // here must meet that rule.
        String baseUrl = ServerInfoStore.getServerHostByDomain(serverInfo.getAppServer());

        // Lenient mode accepts slightly malformed JSON. Date fields go through
        // DateDeserializerUtils.
        Gson gson = new GsonBuilder()
                .setLenient()
                .registerTypeAdapter(Date.class, new DateDeserializerUtils())
                .setDateFormat(DateFormat.LONG).create();

        // Retrofit asks converter factories in the order they were added, so String and primitive
        // bodies go to scalars before Gson sees them. Observables from these interfaces subscribe
        // on Schedulers.io(), which keeps network work off the caller's thread.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build();
        this.fleafService = retrofit.create(FleafService.class);
        this.rayService = retrofit.create(RayService.class);
        this.networkService = retrofit.create(NetworkService.class);


        // Second instance on the same URL and client. The Bitmap converter is listed first, so it
        // is consulted before scalars or Jackson.
        Retrofit retrofitJackson = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(BitmapConverterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(JacksonConverterFactory.create(ConvertUtils.newObjectMapper()))
                .client(client)
                .build();

        this.fleafServiceJackson = retrofitJackson.create(FleafServiceJackson.class);
        this.rayServiceJackson = retrofitJackson.create(RayServiceJackson.class);
        this.imageService = retrofitJackson.create(ImageService.class);
    }

    public FleafService getFleafService() {
        return fleafService;
    }

    public RayService getRayService() {
        return rayService;
    }

    public FleafServiceJackson getFleafServiceJackson() {
        return fleafServiceJackson;
    }

    public RayServiceJackson getRayServiceJackson() {
        return rayServiceJackson;
    }

    public ImageService getImageService() {
        return imageService;
    }


    public NetworkService getNetworkService() {
        return networkService;
    }

    /**
     * Uses a different ServerInfoStore lookup from the one behind the Retrofit base URL.
     * getApiHost() returns that one.
     */
    public String getApiBaseUrl() {
        return ServerInfoStore.getServerBaseUrlByDomain(serverInfo.getAppServer());
    }

    public String getApiHost() {
        return ServerInfoStore.getServerHostByDomain(serverInfo.getAppServer());
    }

    public boolean isLoggedIn() {
        return isLoggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.isLoggedIn = loggedIn;
    }
}
