/*
 * Receives either a request's response code and body, or its I/O failure.
 */
package com.quavador.dca;

import java.io.IOException;

public interface DcaListener {
    void onResult(int code, String body);

    void onFailure(IOException e);
}
