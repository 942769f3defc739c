/*
 * Declares a result type with no fields, methods or state of its own.
 */
package com.selbelia.isee.app.entity.result;

public class VehicleNotice {
}
