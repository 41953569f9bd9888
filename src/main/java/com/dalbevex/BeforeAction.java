/*
 * Callback with no arguments, passed to Executer's constructors alongside Runner and AfterAction.
 */
package com.dalbevex;

public interface BeforeAction {
    void onBefore();
}
