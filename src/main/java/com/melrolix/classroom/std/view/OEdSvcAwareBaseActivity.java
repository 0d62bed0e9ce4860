/*
 * Decides for each activity whether API calls go to the master or the effective web service, from
 * a required "intent_use_master_api" boolean. doOnCreate reads the flag from saved state or from
 * intent extras. When the flag is missing, it logs, reports an event and finishes without calling
 * the parent's doOnCreate. getServiceType maps the flag to a service type, through which
 * getApiService and getApiHost resolve against AppContext's client. Activities started from here
 * inherit the flag, and onSaveInstanceState keeps it across recreation.
 */
package com.melrolix.classroom.std.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.support.SupportUtils;
import com.melrolix.classroom.std.view.base.ISvcAware;
import com.melrolix.commons.service.ApiClient;
import com.melrolix.commons.service.ApiService;

/**
 * For Android client to access either the master or the effective web service.
 */
public abstract class OEdSvcAwareBaseActivity extends OEdPostLoginActivity implements ISvcAware{

    public static String TAG = "OEdSvcAwareBaseAct";

    /**
     * false selects the effective service.
     */
    private boolean useMasterApi = false;

    @Override
    protected void doOnCreate(Bundle savedInstanceState){
        Bundle bundle = savedInstanceState == null ? getIntent().getExtras() : savedInstanceState;
        if(bundle != null && bundle.containsKey("intent_use_master_api")) {
            useMasterApi = bundle.getBoolean("intent_use_master_api");
            super.doOnCreate(savedInstanceState);
        }
        else {
            String errMsg = "no intent_use_master_api in bundle! activty class: " + getLocalClassName();
            Log.e(TAG, errMsg);
            SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_std_no_intent_use_master_api", errMsg);
            finish();
        }
    }

    @Override
    public boolean isApiServiceReady() {
        return getApiService().isLoggedIn();
    }


    @Override
    public ApiClient.ServiceType getServiceType(){
        return useMasterApi ? ApiClient.ServiceType.svcMaster : ApiClient.ServiceType.svcEffective;
    }

    @Override
    public final ApiService getApiService(){
        return AppContext.getApiClient().getApiService(getServiceType());
    }

    @Override
    public void startSvcAwareActivity(Intent intent) {
        // Child activities receive the same flag this activity was started with.
        startSvcAwareActivity(intent, useMasterApi);
    }

    @Override
    public void startSvcAwareActivityForResult(Intent intent, int requestCode) {
        // The flag is added to the intent so the started activity passes its own doOnCreate check.
        intent.putExtra("intent_use_master_api", useMasterApi);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public final String getApiHost(){
        return getApiService().getApiHost();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState){
        // Saved so that doOnCreate finds the key after recreation instead of finishing.
        outState.putBoolean("intent_use_master_api", useMasterApi);
        super.onSaveInstanceState(outState);
    }
}
