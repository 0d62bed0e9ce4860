package com.melrolix.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Received from the server inside other DTOs; the app reads none of its fields, so it declares
 * none (unknown JSON properties are ignored; the annotation also lets the app store it as JSON, as an empty object).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SchoolClassTeacherDTO {
}
