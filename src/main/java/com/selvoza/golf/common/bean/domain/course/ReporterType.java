/*
 * Two server-side kinds of reporter, a plain user or an enterprise user.
 */
package com.selvoza.golf.common.bean.domain.course;

import com.selvoza.golf.common.apiservice.Server;

@Server
public enum ReporterType {
    BY_USER,
    BY_ENTERPRISE_USER,
}
