package com.quavador.dca.entity.device;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * JSONObject marked as Serializable.
 */
public class SerialJsonObject extends JSONObject implements Serializable {

}
