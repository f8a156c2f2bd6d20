/* Stand-in for xUtils 2's HttpException: the error that RequestCallBack.onFailure receives. */
package com.lidroid.xutils.exception;

import java.io.IOException;

public class HttpException extends IOException {
    public HttpException(String message) {
        super(message);
    }
}
