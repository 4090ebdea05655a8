/*
 * An empty class that declares no fields, constructors or methods.
 */
package com.quavador.companionapp.sdk.entity.child;

public class ChildCategoryDetail {
}
