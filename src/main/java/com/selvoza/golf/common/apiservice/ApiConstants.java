/*
 * Collects the shared API constants: HTTP header names and their fixed values, connection
 * timeouts, size limits, a 16-byte key array and the names of multipart parts; the private
 * constructor prevents instances.
 */
package com.selvoza.golf.common.apiservice;

public class ApiConstants {

    public static final String USER_AGENT_HEADER_NAME = "UA";
    public static final String APP_USER_AGENT_HEADER_NAME = "X-UA";
    public static final String PLATFORM_HEADER_NAME = "Platform";
    public static final String HAS_GCM_HEADER_NAME = "HasGcm";
    public static final String COMPRESSED_HEADER_NAME = "Compressed";
    public static final String TIMESTAMP_HEADER_NAME = "Timestamp";
    /**
     * String values for the Compressed header, compared as text rather than parsed as booleans.
     */
    public static final String COMPRESSED_TRUE = "true";
    public static final String COMPRESSED_FALSE = "false";
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_8_31)
    @Deprecated
    public static final String API_LEVEL_HEADER_NAME = "ApiLevel";
    public static final String DISABLE_ENCRYPTION_HEADER_NAME = "DisableEncryption";
    public static final String OAUTH_CLIENT_ID_HEADER_NAME = "OAuthClientId";
    public static final String USER_ID_HEADER_NAME = "UserId";
    public static final String SESSION_ID_HEADER_NAME = "SessionId";
    public static final String TOKEN_HEADER_NAME = "Token";

    public static final String ENCRYPTION_KEY_HEADER_NAME = "EncryptionKey";

    public static final String COMPRESS_METHOD_HEADER_NAME = "CompressMethod";
    public static final String COMPRESS_METHOD_GZIP = "gzip";
    public static final String COMPRESS_METHOD_ZIP = "zip";

    public static final String IS_BACKGROUND_HEADER_NAME = "IsBackground";

    /**
     * Timeouts are in milliseconds: 15000 here and 10000 for the server variant.
     */
    public static final int CONNECT_TIME_OUT_MS = 15 * 1000;
    @Server public static final int SERVER_CONNECT_TIME_OUT_MS = 10 * 1000;
    /**
     * Length threshold in bytes, 200, with no unit conversion applied.
     */
    public static final int MIN_COMPRESS_ENABLED_LENGTH_IN_BYTE = 200;

    /**
     * 1024 * 1024 * 15 = 15,728,640 bytes; the product fits in int before it is widened to long.
     */
    public static final long FILE_LENGTH_LIMIT = 1024 * 1024 * 15; // 15M

    // placeholder, set the real 16-byte common key here
    public static final byte[] COMMON_KEY = new byte[] {
        (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
        (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
        (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
        (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00 };

    /**
     * Names of the two parts of a multipart body: the file content and the request data.
     */
    public static final String MULTIPART_FILE_ENTITY_NAME = "file";
    public static final String MULTIPART_DATA_ENTITY_NAME = "apiRequestData";

    private ApiConstants() {}

}
