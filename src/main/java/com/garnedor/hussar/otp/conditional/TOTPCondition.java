/*
 * Spring condition that matches when the hussar.otp-type property is absent or empty, or equals
 * TOTP in any letter case, so TOTP is the default.
 */
package com.garnedor.hussar.otp.conditional;

import org.springframework.context.annotation.Condition;
import org.springframework.context.annotation.ConditionContext;
import org.springframework.core.type.AnnotatedTypeMetadata;
import org.springframework.util.StringUtils;

/**
 * 未配置 hussar.otp-type 或配置为 TOTP 时匹配
 *
 */
public class TOTPCondition implements Condition {

	@Override
	public boolean matches(ConditionContext context, AnnotatedTypeMetadata metadata) {
		String type = context.getEnvironment().getProperty("hussar.otp-type");
		// Any other non-empty value, such as HOTP, makes this return false.
		return StringUtils.isEmpty(type)||"TOTP".equalsIgnoreCase(type);
	}
}
