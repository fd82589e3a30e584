// Stand-in for the Yuntongxun IM SDK's ECError (a result code).
package com.yuntongxun.ecsdk;

public class ECError {
    public int errorCode;

    public ECError(int errorCode) {
        this.errorCode = errorCode;
    }
}
