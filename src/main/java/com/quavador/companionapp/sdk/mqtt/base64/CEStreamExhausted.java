package com.quavador.companionapp.sdk.mqtt.base64;

import java.io.IOException;

/**
 * 字节输入流已经消耗完毕
 */
public class CEStreamExhausted extends IOException {}
