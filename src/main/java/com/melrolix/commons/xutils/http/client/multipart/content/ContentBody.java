package com.melrolix.commons.xutils.http.client.multipart.content;

import com.melrolix.commons.xutils.http.client.multipart.MultipartEntity;

import java.io.IOException;
import java.io.OutputStream;

/**
 * An abstract content body that can be transmitted as part of a multipart
 * form entity.
 */
public interface ContentBody extends ContentDescriptor {

    /**
     * Set by the owning MultipartEntity so this body shares its progress state.
     */
    public abstract void setCallBackInfo(MultipartEntity.CallBackInfo callBackInfo);
    /**
     * Returns <code>filename</code> parameter of the <code>Content-Disposition</code> header
     * or <code>null</code>.
     */
    public abstract String getFilename();

    /**
     * Writes the entity content out to the output stream.
     *
     * @param out the output stream to write entity content to
     * @throws IOException
     */
    public abstract void writeTo(OutputStream out) throws IOException;
}
