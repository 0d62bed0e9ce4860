/*
 * Pairs a payload with a flag that says whether it came as a batch, and create(data) without a
 * flag sets it to false.
 */
package com.melrolix.model;

public class BatchAwareData<T> {
    private T data;

    private boolean batch;

    /**
     * Package-private, so code outside this package builds instances only through the two create
     * factories.
     */
    BatchAwareData(T data, boolean isBatch) {
        this.data = data;
        this.batch = isBatch;
    }

    public boolean isBatch() {
        return batch;
    }

    public T getData() {
        return data;
    }

    public static <T> BatchAwareData<T> create(T data) {
        return new BatchAwareData<T>(data, false);
    }

    public static <T> BatchAwareData<T> create(T data, boolean batch) {
        return new BatchAwareData<T>(data, batch);
    }

}
