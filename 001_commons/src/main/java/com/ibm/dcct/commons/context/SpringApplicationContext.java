package com.ibm.dcct.commons.context;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * Holds the Spring context that declares this class as a bean, so that code Spring does not create
 * can look beans up.
 */
public class SpringApplicationContext implements ApplicationContextAware {

	/**
	 * Static so that getBean works from objects Spring never created. It stays null until Spring
	 * calls setApplicationContext.
	 */
	private static ApplicationContext context;

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		context = applicationContext;
	}

	public static <T> T getBean(Class<T> type) {
		// Calling this before Spring has set the context throws a NullPointerException, because
		// context is still null.
		return context.getBean(type);
	}
}
