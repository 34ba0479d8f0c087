package com.brarano.app.common;

import com.amazonaws.regions.Regions;
import com.brarano.app.R;
import com.brarano.app.core.MeowApp;

/**
 * Settings of the AWS upload path: Cognito identity pool and provider, the S3 bucket, and the base URL under
 * which uploaded files are served (the app's server setting, see res/values/config.xml).
 */
public class AwsConfig {
    public static final String identityPoolId = "us-east-1:00000000-0000-0000-0000-000000000000";
    public static final Regions cognitoRegion = Regions.US_EAST_1;
    public static final String cognitoProviderName = "login.brarano.app";
    public static final String cognitoPrefix = "brarano-upload";
    public static final String cognitoAuthRoleArn = "arn:aws:iam::000000000000:role/brarano-upload-auth";
    public static final String cdnBaseUrl = MeowApp.getAppContext().getString(R.string.api_base_url) + "/cdn/";
}
