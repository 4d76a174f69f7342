/*
 * Declares an empty public interface with no methods or constants.
 */
package com.caltelix.himalayatv.modules.main.channels;

public interface ChannelsContract {
}
