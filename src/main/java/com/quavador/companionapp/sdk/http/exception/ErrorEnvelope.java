/*
 * Holds an integer error code and a message, can pull itself out of a thrown ApiException, and can
 * be written to and rebuilt from an Android Parcel.
 */
package com.quavador.companionapp.sdk.http.exception;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * 定义错误码和错误消息
 */
public class ErrorEnvelope implements Parcelable{
  private int code;
  private String message;

  public ErrorEnvelope(int code,String message) {
    this.code = code;
    this.message= message;
  }

  public int getCode() {
    return code;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  @Nullable
  public static ErrorEnvelope fromThrowable(final @NonNull Throwable throwable) {
    // Only an ApiException carries an envelope; any other throwable yields null, so callers must
    // check the result.
    if (throwable instanceof ApiException) {
      return ((ApiException) throwable).errorEnvelope();
    }
    return null;
  }

  /**
   * Reads the code and then the message, the same order writeToParcel writes them; changing one
   * order without the other corrupts the rebuilt object.
   */
  protected ErrorEnvelope(Parcel in) {
    this.code = in.readInt();
    this.message = in.readString();
  }

  public static final Parcelable.Creator<ErrorEnvelope> CREATOR = new Creator<ErrorEnvelope>() {
    @Override
    public ErrorEnvelope createFromParcel(Parcel source) {
      return new ErrorEnvelope(source);
    }

    @Override
    public ErrorEnvelope[] newArray(int size) {
      return new ErrorEnvelope[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.code);
    dest.writeString(this.message);
  }
}
