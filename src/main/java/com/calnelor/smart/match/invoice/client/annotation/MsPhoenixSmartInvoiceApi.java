/*
 * Declares a runtime-retained, documented annotation for types. It is meta-annotated with Spring's
 * @RequestMapping using SERVICE_NAME_PATH, so a type it marks is mapped under that base path.
 */
package com.calnelor.smart.match.invoice.client.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 智能匹配发票相关
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@RequestMapping(MsPhoenixSmartInvoiceApi.SERVICE_NAME_PATH)
public @interface MsPhoenixSmartInvoiceApi {

	/**
	 * Service name constant, exposed to callers; the annotation itself does not use it.
	 */
	String SERVICE_NAME = "phoenix-smart-match-service";
	String SERVICE_NAME_PATH = "/ms/api/v1/smart/match";

}
