/*
 * Parses a successful HTTP response body as a JSON array into a List of T, using Jackson with the
 * TypeReference given at construction, and hands the list to the base handler for delivery on the
 * UI thread.
 */
package com.melrolix.commons.http;

import android.app.Activity;

import com.fasterxml.jackson.core.type.TypeReference;
import com.melrolix.commons.utils.ConvertUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public abstract class OedJsonArrayHttpResponseHandler<T> extends OedBaseResponseHandler<List<T>> {

    private TypeReference<List<T>> typeReference;

    public OedJsonArrayHttpResponseHandler(Activity ctx, TypeReference<List<T>> tr) {
        super(ctx);
        this.typeReference = tr;
    }

    protected List<T> parseResponse(String rawJsonData) throws IOException {
        List<T> res = ConvertUtils.newObjectMapper().readValue(rawJsonData, typeReference);
        return res;
    }

    @Override
    protected List<T> preProcess(Call call, Response response) throws IOException {
        // A non-2xx status closes the body and throws, which the base class routes to onError.
        if (!response.isSuccessful()) {
            response.body().close();
            throw new IOException("Http error server response. status code: " + response.code());
        }
        List<T> obj = parseResponse(response.body().string());
        return obj;
    }

}
