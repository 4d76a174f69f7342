package com.caltelix.himalayatv.model.audio;

/**
 * applyVolume takes the level as a float; this class keeps no state.
 */
public class Volume {
    public void applyVolume(float volume) {
    }
}
