package com.brarano.app.logic.cognito;

import android.content.Context;

import com.amazonaws.auth.AWSAbstractCognitoDeveloperIdentityProvider;
import com.amazonaws.regions.Regions;
import com.brarano.app.common.AwsConfig;
import com.brarano.app.logic.request.Credentials.CognitoCredentials;
import com.brarano.app.network.NetworkManager;
import com.brarano.app.util.S3Provider;

/**
 * Developer-authenticated identity provider. The identity id and the token both come from the app
 * backend through getS3Token.
 */
public class CognitoIdentityProvider extends
		AWSAbstractCognitoDeveloperIdentityProvider {

	private static final String providerName = AwsConfig.cognitoProviderName;
	
	public CognitoIdentityProvider(String developerProvider, String Identity, Context context, Regions region) {
		super(developerProvider, Identity, region);
	}

	// Return a unique identifier for your provider
	@Override
	public String getProviderName() {
		return providerName;
	}

	// Use the refresh method to communicate with your backend to get an
	// identifier and token.
	@Override
	public String refresh() {
		
		// The token is cleared first, so a failed fetch returns null and the next getToken fetches
		// again.
		setToken(null);
		
		String id = null;
		String token = null;
		// If the logins map is not empty, make a call to your backend to get
		// the token and identity
		if (getProviderName() != null && !loginsMap.isEmpty()
				&& loginsMap.containsKey(getProviderName())) {
			// Call the update method with updated identity and token to make
			// sure they're both cached.
			CognitoCredentials credentials = NetworkManager.getInstance().getS3Token();
			if (credentials != null) {	
				id = credentials.getCognitoId();
				token = credentials.getOidToken();
				// update caches the identity and the token together, so later reads do not call
				// the backend.
				update(id, token);
				return token;
			}
		} else {
			// Without a login for this provider, only the identity is resolved and no token is
			// returned.
			getIdentityId();
		}
		
		return null;
		
	}

	// If the app has a valid identity, return it, otherwise get a valid
	// identity from your backend,
	// cache it and return it.
	@Override
	public String getIdentityId() {
		
		// Load the identityId from the cache
		identityId = S3Provider.credentialsProvider.getCachedIdentityId();
		// The backend is asked only when nothing is cached and the logins hold this provider's
		// key.
		if (identityId == null) {
			
			// Call to your backend
			if (getProviderName() != null && !loginsMap.isEmpty()
					&& loginsMap.containsKey(getProviderName())) {
				// Call the update method with updated identity and token to make
				// sure they're both cached.
				CognitoCredentials credentials = NetworkManager.getInstance().getS3Token();
				if (credentials != null) {
					update(credentials.getCognitoId(), credentials.getOidToken());
					return credentials.getCognitoId();
				}
				
				return identityId;

			}

			
		}
		
		return identityId;
	}

	
	// If the token is cached, return it.
	// If it's not, we check to see if the identity is cached.
	// If it's not, we get a new identity and token from the backend.
	@Override
	public String getToken() {
		// Unlike refresh, this fetches without checking the logins map.
		if (token == null) {
			// Call to your backend
			CognitoCredentials credentials = NetworkManager.getInstance().getS3Token();
			if (credentials != null) {
				// getIdentityId may itself call the backend before the two ids are compared.
				if (!credentials.getCognitoId().equals(getIdentityId())) {
					identityChanged(credentials.getCognitoId());
				}
				token = credentials.getOidToken();
			}
		}
		return token;
	}

}
