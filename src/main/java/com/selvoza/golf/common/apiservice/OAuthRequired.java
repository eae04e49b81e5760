/*
 * Runtime type annotation listing clients, each an enum constant bound to an OAuthClientId in its
 * constructor and exposed through a public final field.
 */
package com.selvoza.golf.common.apiservice;

import com.selvoza.golf.thirdparty.common.bean.domain.oauth.OAuthClientId;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The request to the annotated APIService class should respect the OAuth validation.
 */
@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = { ElementType.TYPE })
public @interface OAuthRequired {
	// A bare annotation lists only META_GLASSES, while an explicit empty array lists none.
	Client[] value() default { Client.META_GLASSES };

	public static enum Client {
		META_GLASSES(OAuthClientId.META_AI_CLIENT);

		Client(OAuthClientId oAuthClientId) {
			this.oAuthClientId = oAuthClientId;
		}

		public final OAuthClientId oAuthClientId;
	}
}
