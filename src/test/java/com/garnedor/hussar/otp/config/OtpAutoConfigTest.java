/*
 * Checks OTP auto-configuration through a Spring context runner. With no otp-type property, or
 * with totp, the context offers a TOTP matcher. With HOTP it offers none. A matcher bean declared
 * by the application is used instead of the default.
 */
package com.garnedor.hussar.otp.config;

import static org.assertj.core.api.Assertions.assertThat;

import com.garnedor.hussar.otp.credential.AbstractOTPCredentialsMatcher;
import com.garnedor.hussar.otp.credential.TOTPCredentialsMatcher;

import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

class OtpAutoConfigTest {

    /**
     * Each withUserConfiguration or withPropertyValues call returns a new runner, so settings
     * added in one test never reach another.
     */
    private final ApplicationContextRunner runner = new ApplicationContextRunner()
            .withUserConfiguration(App.class);

    @Test
    void totpMatcherByDefaultAndForTotpInAnyCase() {
        runner.run(context -> assertThat(context.getBean(AbstractOTPCredentialsMatcher.class))
                .isInstanceOf(TOTPCredentialsMatcher.class));
        runner.withPropertyValues("hussar.otp-type=totp")
                .run(context -> assertThat(context.getBean(AbstractOTPCredentialsMatcher.class))
                        .isInstanceOf(TOTPCredentialsMatcher.class));
    }

    @Test
    void noMatcherForOtherType() {
        // The HOTP value leaves no matcher bean at all rather than falling back to TOTP.
        runner.withPropertyValues("hussar.otp-type=HOTP")
                .run(context -> assertThat(context).doesNotHaveBean(AbstractOTPCredentialsMatcher.class));
    }

    @Test
    void applicationMatcherReplacesDefault() {
        // isSameAs checks identity, proving the context hands back the application's own instance.
        // Lookup by type would fail if a second matcher had been added beside it.
        runner.withUserConfiguration(OwnMatcher.class)
                .run(context -> assertThat(context).getBean(AbstractOTPCredentialsMatcher.class)
                        .isSameAs(context.getBean(OwnMatcher.class).matcher));
    }

    @Configuration
    @EnableAutoConfiguration
    static class App {
    }

    @Configuration
    static class OwnMatcher {
        /**
         * The instance is held in a field so the test can compare it with the bean the context
         * returns.
         */
        final AbstractOTPCredentialsMatcher matcher = new TOTPCredentialsMatcher();

        @Bean
        AbstractOTPCredentialsMatcher ownMatcher() {
            return matcher;
        }
    }
}
