package com.quavador.dca.mqtt;

/**
 * @Desc mqtt 环境地址
 */
public class MqttConstants {

    public static String TIME_URL="https://www.baidu.com";

    public static String IOT_HUB_ADDR = "ssl://iot-hub.example:8883";

    // the broker's RSA public key (Base64 X.509) for the login password; the tree holds none
    public static String PUBLIC_KEY = "";

    public static void setEnv(int env){
        switch (env){
            case 1:
                break;
            case 2:
                break;
            case 3:
                //beta
                IOT_HUB_ADDR = "ssl://iot-hub.beta.example:8883";
                break;
            case 4:
                //online
                IOT_HUB_ADDR = "ssl://iot-hub.example:8883";
                break;
        }
    }

}
