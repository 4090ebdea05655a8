/*
 * Factory contract whose createHolder returns a ViewHolder of type VH.
 */
package com.jaltalor.platform.dynamicpage.holder;

public interface ViewHolderProvider<VH extends ViewHolder> {

    VH createHolder();

}
