/*
 * Empty class with no fields or methods beyond implementing Callbacks.
 */
package app.api.account;

import app.callback.Callbacks;

public class SetEmailModel implements Callbacks {
}
