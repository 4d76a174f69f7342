package com.caltelix.himalayatv.model.audio;

import com.google.gson.annotations.SerializedName;

/**
 * The user's balance, as the balance call answers it or a screen sets it with applyVolume.
 */
public class Volume {
    @SerializedName("user_balance")
    private float volume;

    public void applyVolume(float volume) {
        this.volume = volume;
    }

    public float getVolume() {
        return volume;
    }
}
