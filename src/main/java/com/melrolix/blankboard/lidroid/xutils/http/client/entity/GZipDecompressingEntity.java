/*
 * Wraps an HTTP entity so that its body is read through a GZIP decompressor.
 */
package com.melrolix.blankboard.lidroid.xutils.http.client.entity;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

public class GZipDecompressingEntity extends DecompressingEntity {
	public GZipDecompressingEntity(HttpEntity entity) {
		super(entity);
	}

	@Override
	InputStream decorate(InputStream wrapped) throws IOException {
		return new GZIPInputStream(wrapped);
	}

	/**
	 * Returns null so that callers treat the body as already decoded and do not decompress it a
	 * second time.
	 */
	@Override
	public Header getContentEncoding() {
		// This HttpEntityWrapper has dealt with the Content-Encoding.
		return null;
	}
}
