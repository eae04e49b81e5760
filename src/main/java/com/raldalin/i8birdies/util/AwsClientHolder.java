/*
 * Lazily builds and caches one S3 TransferUtility, together with the S3 client and credentials it
 * depends on. getTransferUtility asks getS3Client, which asks getCredentialsProvider2. Each stores
 * its result in a static field, so the objects are created on the first call and reused
 * afterwards, and any context passed later is ignored. A flag fixed at class load chooses between
 * a Cognito identity pool in the China regions and the credentials and configuration held by
 * AWSMobileClient, which initializeAws sets up from a raw resource.
 */
package com.raldalin.i8birdies.util;

import android.app.Application;
import android.content.Context;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobile.client.Callback;
import com.amazonaws.mobile.client.UserStateDetails;
import com.amazonaws.mobile.config.AWSConfiguration;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.selvoza.framework.util.JkLog;
import com.selvoza.golf.common.apiservice.ServerEnvironment;
import com.raldalin.i8birdies.api.ApiServerUrl;

import app.resources.AppGlobals;
import app.resources.ServerConfig;

public class AwsClientHolder {

    public static final String TAG = "a";

    /**
     * The China S3 endpoint is used when running against the dev canary
     * environment or a dev server.
     */
    private static final boolean useChinaEndpoint;
    static {
        final ServerEnvironment env = AppGlobals.getServerEnvironment();

        // Evaluated once when the class loads, so a later change of server environment does not
        // change which endpoint the cached objects use.
        useChinaEndpoint = env == ServerEnvironment.DEV_CANARY || ApiServerUrl.isDev(env);
    }

    private static AmazonS3Client s3Client;
    private static TransferUtility transferUtility;
    private static AWSCredentialsProvider credentialsProvider;

    private static AWSCredentialsProvider getCredentialsProvider2( Context context ) {
        if ( credentialsProvider == null ) {
            if ( useChinaEndpoint ) {
                credentialsProvider = new CognitoCachingCredentialsProvider(
                        context,
                        "cn-north-1:IDENTITY_POOL_ID_PLACEHOLDER", // Identity pool ID
                        Regions.CN_NORTH_1 // Region
                );
            } else {
                // Credentials come from the AWSMobileClient singleton, so this path relies on the
                // setup done in initializeAws.
                credentialsProvider = AWSMobileClient.getInstance().getCredentialsProvider();
            }
        }

        return credentialsProvider;
    }

    private static AmazonS3Client getS3Client( Context context ) {
        if ( s3Client == null ) {
            s3Client = new AmazonS3Client( getCredentialsProvider2( context ) );

            // Only the China path sets a region here; otherwise the client keeps the region it was
            // built with.
            if ( useChinaEndpoint ) {
                s3Client.setRegion( Region.getRegion( Regions.CN_NORTHWEST_1 ) );
            }
        }

        return s3Client;
    }

    public static TransferUtility getTransferUtility( Context context ) {
        if ( transferUtility == null ) {
            if ( useChinaEndpoint ) {
                transferUtility = TransferUtility.builder()
                        .context( context )
                        .s3Client( getS3Client( context ) )
                        .build();

            } else {
                // Outside China the builder also gets the configuration that initializeAws loaded
                // into AWSMobileClient.
                transferUtility = TransferUtility.builder()
                        .context( context )
                        .awsConfiguration( AWSMobileClient.getInstance().getConfiguration() )
                        .s3Client( getS3Client( context ) )
                        .build();
            }
        }

        return transferUtility;
    }

    public static void initializeAws( Application application ) {
        // getIdentifier looks up the raw resource by name at run time and returns 0 when no such
        // resource exists. Production builds read the _prod variant.
        int resourceId = application.getResources().getIdentifier(
                ServerConfig.isProduction ? "awsconfiguration_prod" : "awsconfiguration", "raw",
                application.getPackageName() );

        AWSConfiguration awsConfiguration = new AWSConfiguration( application, resourceId );
        // Initialization finishes through the callback, and both outcomes are only logged at info
        // level, so nothing is reported back to the caller of initializeAws.
        AWSMobileClient.getInstance().initialize(
                application,
                awsConfiguration,
                new Callback<UserStateDetails>() {
                    @Override
                    public void onResult( UserStateDetails userStateDetails ) {
                        JkLog.logInfo( TAG, "AWSMobileClient initialize result: " + userStateDetails.toString() );
                    }

                    @Override
                    public void onError( Exception e ) {
                        JkLog.logInfo( TAG, "AWSMobileClient initialize error: " + e.getMessage() );
                    }
                }
        );
    }
}
