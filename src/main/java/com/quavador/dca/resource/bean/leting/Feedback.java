/*
 * Empty class with no fields or methods; it carries no data.
 */
package com.quavador.dca.resource.bean.leting;

public class Feedback {
}
