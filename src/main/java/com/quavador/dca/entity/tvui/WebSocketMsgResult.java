/*
 * Holds one response string, stored and returned as is without parsing.
 */
package com.quavador.dca.entity.tvui;

public class WebSocketMsgResult {

    private String response;

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
