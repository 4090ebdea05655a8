/*
 * Empty class with no fields or methods; it carries no data.
 */
package com.quavador.dca.tts.bean;

public class DeleteRequest {
}
