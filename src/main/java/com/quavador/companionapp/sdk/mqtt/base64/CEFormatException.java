/*
 * Signals, as an IOException carrying a text message, that received bytes do not follow the
 * expected encoding.
 */
package com.quavador.companionapp.sdk.mqtt.base64;

import java.io.IOException;

/**
  本包中的编解码器将字节输入流解析为一系列令牌，
  然后把这样的一个令牌序列翻译为一串字节。

  对这些编码器或者解码器来说，一个FormatException意味着
  由于传输或者存储过程中数据损坏或者恶意篡改，接收到的字节序列
  并不符合这里所说的编码协议。
   
*/
public class CEFormatException extends IOException {
    public CEFormatException(String s) {
	super(s);
    }
}
