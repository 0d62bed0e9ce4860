package com.melrolix.classroom.std.view.base;

import android.content.Intent;

import com.melrolix.commons.service.ApiClient;
import com.melrolix.commons.service.ApiService;

/**
 * Something that knows which web service (master or effective) it talks to. Activities answer for
 * themselves; fragments and views ask the activity that holds them.
 * OEdSvcAwareBaseActivity is the activity side.
 */
public interface ISvcAware {

    ApiClient.ServiceType getServiceType();

    ApiService getApiService();

    String getApiHost();

    /**
     * Starts an activity that uses the same service as this one.
     */
    void startSvcAwareActivity(Intent intent);

    void startSvcAwareActivityForResult(Intent intent, int requestCode);
}
