/*
 * Empty class with no fields or methods; it carries no data.
 */
package com.quavador.dca.qa.bean;

public class QaInitResult {
}
