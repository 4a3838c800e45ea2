/*
 * Spring configuration that supplies the default OTP matcher bean, a TOTPCredentialsMatcher
 * exposed as AbstractOTPCredentialsMatcher, guarded by TOTPCondition on the hussar.otp-type
 * property.
 */
package com.garnedor.hussar.otp.config;

import com.garnedor.hussar.otp.conditional.TOTPCondition;
import com.garnedor.hussar.otp.credential.AbstractOTPCredentialsMatcher;
import com.garnedor.hussar.otp.credential.TOTPCredentialsMatcher;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Conditional;
import org.springframework.context.annotation.Configuration;

/**
 * OTP 自动配置
 *
 */
@Configuration
public class OtpAutoConfig {
  /**
   * OTP 认证配置TOTP
   *
   * @return TOTP 校验器
   */
  @Bean
  @Conditional(TOTPCondition.class)
  @ConditionalOnMissingBean
  public AbstractOTPCredentialsMatcher otpCredetialsMather() {
    // Runs only when both conditions hold, so any AbstractOTPCredentialsMatcher bean the
    // application defines itself stops this one from being created.
    return new TOTPCredentialsMatcher();
  }

}
