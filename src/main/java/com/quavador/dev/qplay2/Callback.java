/*
 * Result callback that carries a status code, CODE_OK or a negative error constant, with a
 * payload.
 */
package com.quavador.dev.qplay2;

public interface Callback<T> {

    int CODE_OK = 0;
    int ERR_INNER = -1;
    int ERR_JSON = -2;
    int CODE_TIMEOUT = -3;
    int ERR_CAST = -4;
    int ERR_REQUEST = -5;// 请求服务端失败

    void onResult(int code, T t);
}
