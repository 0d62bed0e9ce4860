package com.melrolix.model;

/**
 * Received from the server inside other DTOs; the app reads none of its fields, so it declares
 * none (unknown JSON properties are ignored).
 */
public class OfflineResourceDTO {
}
