package com.quavador.companionapp.sdk.basemvp;

import unnamed.BasePresenter;

/**
 * Base of the screens whose own layout carries the title bar and its back view.
 */
public abstract class BaseTitleActivity<P extends BasePresenter> extends BaseActivity<P> {
}
