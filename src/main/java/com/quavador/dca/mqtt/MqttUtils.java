package com.quavador.dca.mqtt;

public class MqttUtils {
}
