/*
 * Adds nothing to BaseResponse; it inherits all fields and behaviour unchanged.
 */
package com.caltelix.himalayatv.model.parcel;

import com.caltelix.himalayatv.api.BaseResponse;

public class ContentDataLegacy extends BaseResponse {
}
