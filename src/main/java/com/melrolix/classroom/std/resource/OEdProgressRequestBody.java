package com.melrolix.classroom.std.resource;

import com.melrolix.classroom.std.utils.ProgressRequestBody;

import okhttp3.RequestBody;

/**
 * Progress-reporting body for resource uploads (the board image); progress is in percent.
 */
public class OEdProgressRequestBody extends ProgressRequestBody {

    public interface UploadListener extends ProgressRequestBody.Listener {
    }

    public OEdProgressRequestBody(RequestBody body, UploadListener listener) {
        super(body, listener);
    }
}
