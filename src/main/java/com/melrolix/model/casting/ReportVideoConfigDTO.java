package com.melrolix.model.casting;

/**
 * Request body of FleafServiceJackson.reportVideoConfig, which nothing calls yet, so it declares
 * no field.
 */
public class ReportVideoConfigDTO {
}
