package com.caltelix.himalayatv.common.contract;

/**
 * Roles of a screen that LoginActivity takes on. They declare no methods: the calls the screen
 * answers come through the LoginApi callbacks.
 */
public interface ViewContract {

    interface Renderer {
    }

    interface Controller {
    }

    interface Viewer {
    }

    interface Callback {
    }

    interface Listener {
    }
}
