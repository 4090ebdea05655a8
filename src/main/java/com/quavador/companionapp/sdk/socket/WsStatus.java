/*
 * Lists the three states a socket connection can be in.
 */
package com.quavador.companionapp.sdk.socket;

public enum WsStatus {

    /**
     * Socket连接成功状态
     */
    CONNECT_SUCCESS,

    /**
     * Socket连接失败状态
     */
    CONNECT_FAIL,

    /**
     * Socket正在连接状态
     */
    CONNECTING

}
