package com.melrolix.commons.xutils.http.client.multipart.content;

/**
 * What a multipart body part declares about its content (ContentBody extends it).
 */
public interface ContentDescriptor {
}
