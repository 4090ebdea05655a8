/*
 * Pluggable sink for leveled log messages, each taking a tag and text.
 */
package com.quavador.dca.log;

public interface ILog {
    void i(String TAG, String log);

    void d(String TAG, String log);

    void e(String TAG, String log);

    void w(String TAG, String log);

    void v(String TAG, String log);
}
