/*
 * Eagerly created singleton that maps a format's ticspec code to a named junction strategy bean
 * fetched from Contexte on each call. Codes 5 and 6 share one bean, as do 13 and 14. Codes 8, 11
 * and 12 each have their own bean.
 */
package com.torvavel.collecteur.util;

import com.torvavel.collecteur.Contexte;
import com.torvavel.vtp.metier.Formats;
import com.torvavel.vtp.metier.collecteur.IStrategyJonction;

/**
 * @description : factory pattern: renvoi selon les format, l'algorithme d'ajout de jonction
 *
 */

public class JonctionStrategyFactory {
	
	private static JonctionStrategyFactory instance = new JonctionStrategyFactory();
	
	private JonctionStrategyFactory(){
	}
	
	public static JonctionStrategyFactory getInstance(){
		return instance;
	}
	
	public IStrategyJonction getStrategy (Formats format) {
		// ticspec is read again in every branch, so format must be non-null or the first
		// comparison throws.
		if (format.getTicspec() == 11) {
			return(IStrategyJonction)Contexte.getBean("jonctionAVAYA");
		} else 	if (format.getTicspec() == 12) {
			return (IStrategyJonction)Contexte.getBean("jonctionAVAYAIpOffice");
		} else if (format.getTicspec() == 5 || format.getTicspec() == 6) {
			return (IStrategyJonction)Contexte.getBean("jonctionAstraV2");
		} else if (format.getTicspec() == 13 || format.getTicspec() == 14) {
			return (IStrategyJonction)Contexte.getBean("jonctionSWYX");
		} else  if (format.getTicspec() == 8) {
			return (IStrategyJonction)Contexte.getBean("jonctionSiemens3000");
		} else {
			// Any other code, for example 7, yields null, so a format without its own junction
			// strategy reaches the caller as null.
			return null;
		}
	}

}
