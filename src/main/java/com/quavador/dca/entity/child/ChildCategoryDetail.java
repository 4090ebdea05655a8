/*
 * Declares an empty class with no fields or methods.
 */
package com.quavador.dca.entity.child;

public class ChildCategoryDetail {
}
