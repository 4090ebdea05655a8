/*
 * Empty class with no fields or methods; instances carry no data.
 */
package com.quavador.dca.entity.home;

public class HomeMusicItemBean {
}
