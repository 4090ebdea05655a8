/*
 * Empty class with no fields or methods; it carries no data.
 */
package com.quavador.dui.account.user;

public class QuavaDorUserInfo {
}
