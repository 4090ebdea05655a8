/*
 * Wraps an ErrorEnvelope in an unchecked exception, so a code and message can travel up the stack
 * without throws clauses.
 */
package com.quavador.companionapp.sdk.http.exception;

import android.support.annotation.NonNull;

/**
 * 后台异常处理
 */
public final class ApiException extends RuntimeException {

  @NonNull private final ErrorEnvelope errorEnvelope;

  public ApiException(final @NonNull ErrorEnvelope errorEnvelope) {
    this.errorEnvelope = errorEnvelope;
  }

  @NonNull public ErrorEnvelope errorEnvelope() {
    return errorEnvelope;
  }
}
