package com.caltelix.himalayatv.promo;

/**
 * Has no fields, so Gson drops any keys found under "data".
 */
public class PromoText {
    // Has no implementation; calling it always throws a NullPointerException.
    public String getText() {
        throw null;
    }
}
