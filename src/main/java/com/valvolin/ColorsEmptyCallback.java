/*
 * Relays the before-query hook to ColorsActivity's static emptyCallback; it holds no state.
 */
package com.valvolin;

import com.dalbevex.BeforeAction;

/**
 * ColorsActivity's before-query callback.
 */
public class ColorsEmptyCallback implements BeforeAction {

    @Override
    public void onBefore() {
        ColorsActivity.emptyCallback();
    }
}
