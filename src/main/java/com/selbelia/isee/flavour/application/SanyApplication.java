package com.selbelia.isee.flavour.application;

import com.selbelia.isee.base.application.BaseApplication;

/**
 * Flavour application; adds nothing to BaseApplication.
 */
public abstract class SanyApplication extends BaseApplication {
}
