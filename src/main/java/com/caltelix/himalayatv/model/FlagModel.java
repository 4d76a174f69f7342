package com.caltelix.himalayatv.model;

import io.realm.f0;
import io.realm.s0;

public class FlagModel extends f0 implements s0 {

    /**
     * False until m(true) runs; m0 reads the current value.
     */
    private boolean enabled;

    @Override
    public void m(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean m0() {
        return enabled;
    }
}
