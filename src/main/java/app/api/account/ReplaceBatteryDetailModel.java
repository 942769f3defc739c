/*
 * Empty class that implements Callbacks and adds no members.
 */
package app.api.account;

import app.callback.Callbacks;

public class ReplaceBatteryDetailModel implements Callbacks {
}
