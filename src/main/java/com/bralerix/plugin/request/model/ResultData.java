/*
 * Wrapper that every endpoint returns; the payload sits in its data field.
 */
package com.bralerix.plugin.request.model;

public class ResultData<T> {
    private T data;

    public T getData() {
        return data;
    }
}
