/*
 * Creates local ids by reflection. The target class's constructor taking the client id and a
 * String suffix is looked up once per class and cached in a concurrent map. It is then called with
 * a random UUID string as the suffix, optionally followed by "#" and a caller's suffix.
 */
package app.util2;

import com.google.common.collect.Maps;
import com.selvoza.golf.common.bean.domain.BaseId;
import com.selvoza.golf.common.bean.domain.BaseLocalId;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.UUID;

public class IdFactory {
	private static final Map<Class<?>, Constructor<?>> constructorCache = Maps
			.newConcurrentMap();

	public static <C extends BaseId, T extends BaseLocalId<C>> T newId(
			Class<T> targetClass, C clientId) {
		return createId(targetClass, clientId, randomUuid());
	}

	private static <C extends BaseId, T extends BaseLocalId<C>> T createId(
			Class<T> targetClass, C clientId, String suffix) {
		@SuppressWarnings("unchecked")
		Constructor<T> constructor = (Constructor<T>) constructorCache
				.get(targetClass);
		try {
			if (constructor == null) {
				// getConstructor finds only a public constructor whose parameter types are exactly
				// the client id's runtime class and String.
				constructor = targetClass.getConstructor(clientId.getClass(),
						String.class);
				constructorCache.put(targetClass, constructor);
			}
			return constructor.newInstance(clientId, suffix);
		} catch (Exception e) {
			// Any lookup or construction failure surfaces as IllegalArgumentException.
			throw new IllegalArgumentException(e);
		}
	}

	public static <C extends BaseId, T extends BaseLocalId<C>> T newIdWithSuffix(
			Class<T> targetClass, C clientId, String suffix) {

		return createId(targetClass, clientId, randomUuid() + "#" + suffix);
	}

	public static String randomUuid() {
		return UUID.randomUUID().toString();
	}
}
