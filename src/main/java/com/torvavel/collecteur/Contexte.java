package com.torvavel.collecteur;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Acces aux beans du contexte Spring du collecteur (applicationContext.xml), charge une seule fois.
 */
public class Contexte {

	private static ApplicationContext contexte;

	/**
	 * @param bean le nom du bean
	 * @return le bean de ce nom
	 */
	public static synchronized Object getBean(String bean) {
		// The context is built on the first call only. The method is synchronized, so concurrent
		// first calls still create a single context.
		if (contexte == null) {
			contexte = new ClassPathXmlApplicationContext("applicationContext.xml");
		}
		return contexte.getBean(bean);
	}
}
