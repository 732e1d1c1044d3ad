package com.melvalor.android;

import androidx.annotation.NonNull;

/**
 * Configuration object holding the Melvalor account details
 * and whether push notifications are used.
 *
 * @see ClientConfiguration.Builder
 * @see Melvalor
 */
public class ClientConfiguration {
    private String account;
    private String dataset;
    /**
     * Boxed so that "not set" (null) stays distinct from false.
     */
    private Boolean usePushNotifications;

    /**
     * Builder for a {@link ClientConfiguration}.
     *
     * @see Melvalor
     */
    public static class Builder {
        /**
         * The builder fills in one instance in place; each setter writes straight into it.
         */
        private ClientConfiguration clientConfiguration = new ClientConfiguration();

        /**
         * Sets the Melvalor account ID.
         *
         * @param account The Melvalor account ID.
         * @return This {@link Builder} instance, for chaining calls.
         */
        public Builder account(@NonNull String account) {
            setAccount(clientConfiguration, account);
            return this;
        }

        /**
         * Returns a new {@link ClientConfiguration} instance.
         *
         * @return The newly created {@link ClientConfiguration}.
         */
        public ClientConfiguration build() {
            // The filled instance is handed over and a fresh one takes its place. Later setter
            // calls therefore never change a configuration already returned, and a second build
            // without new setter calls returns all fields null.
            final ClientConfiguration ret = clientConfiguration;
            clientConfiguration = new ClientConfiguration();
            return ret;
        }

        /**
         * Sets the Melvalor dataset ID.
         *
         * @param dataset The Melvalor account dataset.
         * @return This {@link Builder} instance, for chaining calls.
         */
        public Builder dataset(@NonNull String dataset) {
            setDataset(clientConfiguration, dataset);
            return this;
        }

        /**
         * Sets whether push notifications are used.
         *
         * @param usePushNotifications If true, allows push notifications.
         * @return This {@link Builder} instance, for chaining calls.
         */
        public Builder usePushNotifications(Boolean usePushNotifications) {
            setUsePushNotifications(clientConfiguration, usePushNotifications);
            return this;
        }
    }

    /**
     * Private, so instances are created only through Builder.
     */
    private ClientConfiguration() {
    }

    private static void setAccount(ClientConfiguration configuration, String account) {
        configuration.account = account;
    }

    private static void setDataset(ClientConfiguration configuration, String dataset) {
        configuration.dataset = dataset;
    }

    private static void setUsePushNotifications(ClientConfiguration configuration, Boolean usePushNotifications) {
        configuration.usePushNotifications = usePushNotifications;
    }

    /**
     * @return The Melvalor account.
     */
    public String getAccount() {
        return account;
    }

    /**
     * @return The Melvalor dataset.
     */
    public String getDataset() {
        return dataset;
    }

    /**
     * Indicates whether push notifications are enabled.
     *
     * @return The configured value, or null if it was not set.
     */
    public Boolean usePushNotifications() {
        return usePushNotifications;
    }
}
