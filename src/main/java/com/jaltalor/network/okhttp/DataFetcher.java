/*
 * Contract for opening a remote stream with request headers and later closing it.
 */
package com.jaltalor.network.okhttp;

import java.io.InputStream;
import java.util.Map;

public interface DataFetcher {

  InputStream open(Map<String, String> headers, String url);

  void close();

}
