/*
 * Builds the metadata for one API call from a request class, using reflection and naming rules:
 * the URI, HTTP method, encryption type, required OAuth clients and the matching response class.
 * from() reads the ApiRequestMeta, Encryption and OAuthRequired annotations through
 * ReflectionUtil.findAnnotation and fills gaps by convention from the package and class names. It
 * then creates the concrete subclass through its declared five-argument constructor and sets the
 * OAuth client set after construction. Instances are immutable after from() returns, and equality
 * and hashing depend only on the runtime class and the URI.
 */
package com.selvoza.golf.common.apiservice;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Sets;
import com.selvoza.golf.common.bean.request.Request;
import com.selvoza.golf.common.bean.request.Response;
import com.selvoza.golf.thirdparty.common.bean.domain.oauth.OAuthClientId;

import java.lang.reflect.Constructor;
import java.util.Set;

import app.util2.ReflectionUtil;

public abstract class AbsApiServiceMeta {
    private final String uri;
    private final Class<? extends Request> requestType;
    private final Class<? extends Response> responseType;
    private final HttpMethod httpMethod;
    private final Encryption.Type encryptionType;
    /**
     * Not final because from() assigns it after reflective construction; it stays null when the
     * request class has no OAuthRequired annotation and is an empty set when the annotation lists
     * no clients.
     */
    private Set<OAuthClientId> requiredOAuthClientIds;

    protected AbsApiServiceMeta(String uri, Class<? extends Request> requestType, Class<? extends Response> responseType, HttpMethod httpMethod, Encryption.Type encryptionType) {
        this.uri = uri;
        this.requestType = requestType;
        this.responseType = responseType;
        this.httpMethod = httpMethod;
        this.encryptionType = encryptionType;
    }

    public static AbsApiServiceMeta from(Class<? extends Request> requestType, String basePackage, String requestEnding, String responseEnding, Class<? extends AbsApiServiceMeta> subClz) {
        String requestTypeSimpleName = requestType.getSimpleName();
        // Both the default URI and the response class name strip this suffix, so a name without it
        // fails here with IllegalArgumentException.
        Preconditions.checkArgument(requestTypeSimpleName.endsWith(requestEnding), requestTypeSimpleName + " not end with '" + requestEnding + "'");
        Class<? extends Response> responseType = getResponseType(requestType, requestEnding, responseEnding);

        // extract ApiRequestMeta
        String uri = null;
        String dir = null;
        // A request class without ApiRequestMeta is treated as POST.
        HttpMethod httpMethod = HttpMethod.POST;
        ApiRequestMeta requestMeta = ReflectionUtil.findAnnotation(requestType, ApiRequestMeta.class);
        if (requestMeta != null) {
            httpMethod = requestMeta.method();
            Preconditions.checkNotNull(httpMethod, "httpMethod should not be null.");
            dir = requestMeta.dir();
            uri = requestMeta.uri();
        }
        // The request package is expected to start with basePackage; the remainder becomes the
        // directory, e.g. base "a.b" and package "a.b.user.login" give subPackage ".user.login"
        // and dir "user/login", while the same package gives an empty remainder and no directory.
        if (Strings.isNullOrEmpty(dir)) {
            // dir is empty, use package as dir
            String requestDataPackageName = requestType.getPackage().getName();
            String requestBasePackageName = basePackage;
            String subPackage = requestDataPackageName.substring(requestBasePackageName.length());
            if (!Strings.isNullOrEmpty(subPackage)) {
                // requestDataPackageName contains requestBasePackageName
                dir = subPackage.substring(1).replaceAll("\\.", "/"); // trim first '.'
            }
        }
        // Default URI is the simple name minus the suffix with a lowercase first letter, e.g.
        // "LoginRequestData" with "RequestData" gives "login".
        if (Strings.isNullOrEmpty(uri)) {
            // uri is empty, use simple name of requestData as uri
            uri = Character.toLowerCase(requestTypeSimpleName.charAt(0)) +
                  requestTypeSimpleName.substring(1, requestTypeSimpleName.length() - requestEnding.length());
        }
        // The directory is prefixed to annotation-supplied URIs as well, so with dir "user/login"
        // and uri "login" the result is "user/login/login".
        if (!Strings.isNullOrEmpty(dir)) {
            // dir is not empty, combine dir and uri
            uri = dir + "/" + uri;
        }

        // extract Encryption
        Encryption encryption = ReflectionUtil.findAnnotation(requestType, Encryption.class);
        // A null type means no encryption: needEncrypt() and needAuth() both return false.
        Encryption.Type encryptionType = encryption == null ? null : encryption.value();

        // extract RequiredOAuthClientIds
        Set<OAuthClientId> requiredOAuthClientIds = null;
        OAuthRequired oAuthRequired = ReflectionUtil.findAnnotation(requestType, OAuthRequired.class);
        if (oAuthRequired != null) {
            requiredOAuthClientIds = Sets.newHashSet();
            for (OAuthRequired.Client client : oAuthRequired.value()) {
                requiredOAuthClientIds.add(client.oAuthClientId);
            }
        }

        // instantiate
        AbsApiServiceMeta meta;
        try {
            // The subclass must declare a constructor with exactly these erased parameter types;
            // setAccessible lets private constructors such as ApiServiceMeta's be used.
            Constructor<? extends AbsApiServiceMeta> constructor = subClz.getDeclaredConstructor(String.class, Class.class, Class.class, HttpMethod.class, Encryption.Type.class);
            constructor.setAccessible(true);
            meta = constructor.newInstance(uri, requestType, responseType, httpMethod, encryptionType);
            meta.requiredOAuthClientIds = requiredOAuthClientIds;
        } catch (Exception e) {
            // Any reflective failure, including one thrown inside the constructor, is rethrown
            // unchecked.
            throw new RuntimeException(e);
        }

        return meta;
    }

    /**
     * Looks for the response class in the request's own package, e.g. "LoginRequestData" with
     * endings "RequestData"/"ResponseData" resolves "<package>.LoginResponseData"; a missing class
     * becomes a RuntimeException and the cast is unchecked.
     */
    private static Class<? extends Response> getResponseType(Class<? extends Request> requestType, String requestEnding, String responseEnding) {
        String className = requestType.getSimpleName();
        String responseDataClassName =
            requestType.getPackage().getName() + "." +
            className.substring(0, className.length() - requestEnding.length()) + responseEnding;
        try {
            return (Class<? extends Response>) Class.forName(responseDataClassName);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        // Two metas are equal only when they have the same runtime class and the same URI; method,
        // types and encryption are ignored, matching hashCode.
        if (!this.getClass().equals(o.getClass())) return false;
        AbsApiServiceMeta other = (AbsApiServiceMeta) o;
        return this.uri.equals(other.getUri());
    }

    public Encryption.Type getEncryptionType() {
        return encryptionType;
    }

    public HttpMethod getHttpMethod() {
        return httpMethod;
    }

    public Class<? extends Request> getRequestType() {
        return requestType;
    }

    public Set<OAuthClientId> getRequiredOAuthClientIds() {
        return requiredOAuthClientIds;
    }

    public String getUri() {
        return uri;
    }

    @Override
    public int hashCode() {
        return this.uri.hashCode();
    }

    /**
     * True only for AES_USER; AES_USER_OR_COMMON and AES_COMMON return false.
     */
    public boolean needAuth() {
        return encryptionType == Encryption.Type.AES_USER;
    }

    public boolean needEncrypt() {
        return encryptionType != null;
    }

    public Class<? extends Response> getResponseType() {
        return responseType;
    }
}
