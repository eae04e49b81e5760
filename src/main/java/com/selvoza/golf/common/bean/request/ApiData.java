/*
 * Abstract Serializable base for API payload classes, annotated with InheritanceMeta.
 */
package com.selvoza.golf.common.bean.request;

import com.selvoza.golf.common.apiservice.InheritanceMeta;

import java.io.Serializable;

@InheritanceMeta
public abstract class ApiData implements Serializable {

    private static final long serialVersionUID = 1L;

}
