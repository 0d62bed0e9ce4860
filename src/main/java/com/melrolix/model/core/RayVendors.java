package com.melrolix.model.core;

/**
 * Plain enum of vendor identifiers; declaration order fixes each ordinal.
 */
public enum RayVendors {
	ray, 
	boya,
    boyu,
    dayup,
	futureClass,
    futureSchool,
    futureSchool2,
	hal,
    hal2,
	hanwang,
    kangBang,
    oedClass,
	weiDong,
    youngBook
}
