/*
 * Exposes a compressed entity's content through the stream a subclass's decorate wraps around it,
 * and reports an unknown length. A streaming entity can be read only once, so its decorated stream
 * is built once and returned again on later calls. A repeatable entity gets a fresh decorated
 * stream each time.
 */
package com.melrolix.commons.xutils.http.client.entity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

/**
 * Wraps a compressed entity and hands out its content through the stream that decorate puts
 * around it; the decompressed length is unknown.
 */
abstract class DecompressingEntity extends HttpEntityWrapper {

    private InputStream content;

    DecompressingEntity(final HttpEntity wrapped) {
        super(wrapped);
    }

    abstract InputStream decorate(final InputStream wrapped) throws IOException;

    @Override
    public InputStream getContent() throws IOException {
        // Reusing one stream here keeps decorate from being applied to an already consumed source.
        if (wrappedEntity.isStreaming()) {
            if (content == null) {
                content = decorate(wrappedEntity.getContent());
            }
            return content;
        }
        return decorate(wrappedEntity.getContent());
    }

    @Override
    public long getContentLength() {
        // The wrapped length is the compressed size, so no length is given for the decompressed
        // content.
        return -1;
    }

    @Override
    public void writeTo(OutputStream outStream) throws IOException {
        InputStream in = getContent();
        try {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                outStream.write(buffer, 0, n);
            }
        } finally {
            // Closes the content stream even when copying fails.
            in.close();
        }
    }
}
