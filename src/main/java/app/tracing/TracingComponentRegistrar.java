/*
 * Implements i_2 by walking the components that a Firebase ComponentRegistrar lists and returning
 * them in the same order. Each component with a non-null i() is replaced by the result of r(...).
 * The lambda passed to r runs the original's h().a(container) between ApiClient.begin, given that
 * i() string, and ApiClient.end. Components whose i() is null pass through unchanged.
 */
package app.tracing;

import U4.c_2;
import U4.d_2;
import U4.i_2;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

public class TracingComponentRegistrar implements i_2 {

	@Override
	public List<c_2<?>> a(ComponentRegistrar componentRegistrar) {
		List<c_2<?>> result = new ArrayList<>();
		for (c_2<?> component : componentRegistrar.getComponents()) {
			// Read once per component and captured by the lambda below.
			String serviceName = component.i();
			if (serviceName != null) {
				// Raw reference so the wrapping factory can return the original factory's result
				c_2 original = component;
				// The finally block makes ApiClient.end run even when the original call throws, so
				// every begin is matched by an end.
				component = original.r((d_2 container) -> {
					try {
						ApiClient.begin(serviceName);
						return original.h().a(container);
					} finally {
						ApiClient.end();
					}
				});
			}
			result.add(component);
		}
		return result;
	}

}
