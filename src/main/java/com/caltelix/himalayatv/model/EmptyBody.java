/*
 * Has no fields, so Gson serializes an instance as an empty JSON object {}.
 */
package com.caltelix.himalayatv.model;

public class EmptyBody {

}
