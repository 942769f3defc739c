/*
 * Distinguishes the two directions of a shift change: handing over versus taking over.
 */
package com.selbelia.isee.app.entity.comm;

public enum ChangeShiftType {
    SEND,      //交班
    RECEIVE    //接班
}
