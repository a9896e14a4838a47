package com.torvavel.vtp.metier.hardware.interfaces.getter;

import com.sun.jna.Library;

/**
 * Classe abstraite pour la recherche du numéro du disque dur en fonction de
 * l'OS
 * 
 */
public abstract class AbstractGetter<V, L extends Library> implements Getter<V> {

	/** La librairiie de get et l'OS courant. */
	private final L library;

	/**
	 * Stores the library as given, without any null check.
	 */
	public AbstractGetter(L library) {
		super();
		this.library = library;
	}

	@Override
	public abstract V getValue();

	/**
	 * Gets the library.
	 * 
	 * @return the library
	 */
	protected L getLibrary() {
		return library;
	}

}
