// A stand-in for the Facebook SDK's request methods (see GraphRequest).
package com.facebook;

public enum HttpMethod {
    GET, POST, DELETE
}
