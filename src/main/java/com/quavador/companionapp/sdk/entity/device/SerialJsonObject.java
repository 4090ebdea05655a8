package com.quavador.companionapp.sdk.entity.device;

import java.io.Serializable;

import org.json.JSONObject;

public class SerialJsonObject extends JSONObject implements Serializable {

}
