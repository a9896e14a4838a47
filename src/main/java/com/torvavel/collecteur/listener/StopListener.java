package com.torvavel.collecteur.listener;

import com.torvavel.collecteur.LecteurData;
import com.torvavel.collecteur.PoolTraitement;
import com.torvavel.serveur.IMessageListener;
import com.torvavel.serveur.MessageEvent;

/**
 * @description: Arrête le collecteur à distance par message recu : attend la fin
 *               des traitements en cours puis arrête la boucle de scan
 *
 */
public class StopListener implements IMessageListener {

	public void receivingMessage(MessageEvent m) {
		if (m.getMessage() != null && m.getMessage().startsWith("stop")) {
			// The stop request comes first, so running TraitementFichier tasks keep their files.
			// The loop then polls every 100 ms until the pool is idle.
			LecteurData.instance.demanderArret();
			while (PoolTraitement.getInstance().hasActive()) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			LecteurData.instance.arreter();
			try {
				// The join blocks this client's reading thread until the collector ends, so the
				// client's later messages wait.
				LecteurData.instance.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
