// Stands in for xUtils 2 HttpException: a failed request (I/O error or non-2xx status).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    public HttpException(String detail) {
        super(detail);
    }
}
