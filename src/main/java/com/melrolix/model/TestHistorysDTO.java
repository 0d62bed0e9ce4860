package com.melrolix.model;

/**
 * Returned by a service call whose callers read none of its fields, so it declares none
 * (unknown JSON properties are ignored).
 */
public class TestHistorysDTO {
}
