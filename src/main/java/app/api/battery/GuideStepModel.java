/*
 * Declares no members of its own; it only implements Callbacks.
 */
package app.api.battery;

import app.callback.Callbacks;

public class GuideStepModel implements Callbacks {
}
