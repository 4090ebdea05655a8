/*
 * Empty class with no fields, so a result of this type carries no data.
 */
package com.quavador.dca.entity.device;

public class AddQuickResult {
}
