/*
 * Callback that Executer runs on the UI thread after loading finishes.
 */
package com.dalbevex;

public interface AfterAction {
    void onAction() throws Exception;
}
