/*
 * Has no fields, so Gson deserializing a reply into it skips every key.
 */
package com.caltelix.himalayatv.model;

public class EmptyModel {
}
