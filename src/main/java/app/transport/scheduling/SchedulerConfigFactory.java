/*
 * Supplies a SchedulerConfig: get() reads the ConfigProvider from its provider and passes it to
 * SchedulerConfigModule.config, whose result is null-checked, so a null becomes a
 * NullPointerException with the @Provides message. Nothing is cached, so every get() calls the
 * module again.
 */
package app.transport.scheduling;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

import app.di.core.Factory;
import app.di.scoped.Preconditions;

import app.di.inject.Provider;

import app.transport.config.ConfigProvider;

public final class SchedulerConfigFactory implements Factory<SchedulerConfig> {
    private final Provider<ConfigProvider> configProvider;

    public SchedulerConfigFactory(Provider<ConfigProvider> configProvider) {
        this.configProvider = configProvider;
    }

    /**
     * Usable directly when a ConfigProvider is already at hand, without the provider wrapper.
     */
    public static SchedulerConfig provideSchedulerConfig(ConfigProvider config) {
        return Preconditions.checkNotNull(
                SchedulerConfigModule.config(config),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static alternative to the constructor.
     */
    public static SchedulerConfigFactory create(Provider<ConfigProvider> configProvider) {
        return new SchedulerConfigFactory(configProvider);
    }

    @Override
    public SchedulerConfig get() {
        return provideSchedulerConfig(configProvider.get());
    }
}
