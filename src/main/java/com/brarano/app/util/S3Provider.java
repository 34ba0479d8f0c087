package com.brarano.app.util;

import android.content.Context;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.common.AwsConfig;

public class S3Provider {
    public static CognitoCachingCredentialsProvider credentialsProvider;

    private static CognitoCachingCredentialsProvider getCredentialsProvider(Context context) {
        if (credentialsProvider == null) {
            credentialsProvider = new CognitoCachingCredentialsProvider(context.getApplicationContext(),
                    AwsConfig.identityPoolId, AwsConfig.cognitoRegion);
        }
        return credentialsProvider;
    }

    private static AmazonS3Client s3Client;

    public static AmazonS3Client getS3Client(Context context) {
        if (s3Client == null) {
            s3Client = new AmazonS3Client(getCredentialsProvider(context.getApplicationContext()));
            s3Client.setS3ClientOptions(S3ClientOptions.builder()
                    .setPathStyleAccess(true)
                    .build());
            s3Client.setRegion(Region.getRegion(AwsConfig.cognitoRegion));
            s3Client.setEndpoint(ApiUrls.s3Url);

        }
        return s3Client;
    }

    private static TransferUtility transferUtility;

    public static TransferUtility getTransferUtility(Context context) {
        if (transferUtility == null) {
            transferUtility = new TransferUtility(
                    getS3Client(context.getApplicationContext()), context.getApplicationContext());
        }
        return transferUtility;
    }

}
