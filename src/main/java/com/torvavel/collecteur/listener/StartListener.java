/*
 * On a message starting with "start", replaces LecteurData.instance with a collector newly started
 * on repertoireBase. This happens only when the current instance is not alive, so a running
 * collector is left untouched.
 */
package com.torvavel.collecteur.listener;

import com.torvavel.collecteur.LecteurData;
import com.torvavel.serveur.IMessageListener;
import com.torvavel.serveur.MessageEvent;

/**
 * @description: Lance le collecteur à distance par message recu
 *
 */
public class StartListener implements IMessageListener {

	public void receivingMessage(MessageEvent m) {
		if (m.getMessage() != null && m.getMessage().startsWith("start")) {
			if (!LecteurData.instance.isAlive()) {
				LecteurData.instance = LecteurData.demarrerNouveau(LecteurData.repertoireBase);
			}
		}
	}
}
