package com.torvavel.collecteur;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Cet objet va fournir un pool de THREAD.
 */
public class PoolTraitement {

	public static PoolTraitement instance=new PoolTraitement();

	/**
	 * Le nombre maximal de threads dans le pool
	 */
	public static int taille = 4;

	/**
	 * La liste des threads du pool
	 */
	private List<Thread> threads=new ArrayList<Thread>();

	private PoolTraitement() {
	}

	/**
	 * @return l'instance du pool de traitement
	 */
	public static PoolTraitement getInstance() {
		return instance;
	}

	/**
	 * permet de lancer un traitement. si l'espace est libre.
	 * @param r le traitement
	 * @return vrai si le traitement a ete lance
	 */
	public boolean lancer(Runnable r) {
		// Finished threads are dropped first so their slots count as free. Unlike creer, the
		// thread is started here.
		nettoyer();
		// taille is read on each call, so a value set from nombre.thread applies to later calls.
		if (threads.size()<taille) {
			Thread t = new Thread(r);
			threads.add(t);
			t.start();
			return true;
		}
		return false;
	}

	/**
	 * Permet de retirer les THREADS termines de la liste (un thread cree mais pas encore demarre y reste)
	 */
	public void nettoyer() {
		Iterator<Thread> iterator=threads.iterator();
		while (iterator.hasNext()) {
			Thread t = iterator.next();
			if (t.getState() == Thread.State.TERMINATED) {
				iterator.remove();
			}
		}
	}

	/**
	 * Methode pour raconter s'il est actif
	 * @return vrai si au moins un thread est actif
	 */
	public boolean hasActive() {
		Iterator<Thread> iterator=threads.iterator();
		while (iterator.hasNext()) {
			Thread t = iterator.next();
			// Created but unstarted threads are not alive, so they do not count here.
			if (t != null && t.isAlive()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @return the nombre de threads actifs
	 */
	public int nombreActifs() {
		int count = 0;
		Iterator<Thread> iterator=threads.iterator();
		while (iterator.hasNext()) {
			Thread t = iterator.next();
			if (t.isAlive()) {
				count++;
			}
		}
		return count;
	}
	
	/**
	 * methode permettant de rerourner un thread executable
	 * @param r le traitement
	 * @return le thread non demarre, ou null si le pool est plein
	 */
	public Thread creer(Runnable r) {
		// The slot is taken at creation, so the caller must start the thread. nettoyer removes
		// only TERMINATED threads, and a never-started one stays counted.
		nettoyer();
		if (threads.size()<taille) {
			Thread t = new Thread(r);
			threads.add(t);
			return t;
		}
		return null;
	}
}
