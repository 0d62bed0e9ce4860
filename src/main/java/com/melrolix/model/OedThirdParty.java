/*
 * Declares a single enum constant naming one third party.
 */
package com.melrolix.model;

public enum OedThirdParty {
    haoWeiLai,
    
}
