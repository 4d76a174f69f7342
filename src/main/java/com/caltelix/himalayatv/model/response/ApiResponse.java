/*
 * Adds no fields or methods, so it behaves exactly as BaseResponse does.
 */
package com.caltelix.himalayatv.model.response;

import com.caltelix.himalayatv.api.BaseResponse;

public class ApiResponse extends BaseResponse {
}
