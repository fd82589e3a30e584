// Stands in for xUtils 2 ResponseInfo: the answer handed to RequestCallBack.onSuccess.
package com.lidroid.xutils.http;

/**
 * Carries only the result, unlike xUtils, whose ResponseInfo also gives the status code, reason
 * phrase and headers.
 */
public class ResponseInfo<T> {

    public T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
