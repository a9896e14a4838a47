package com.torvavel.vtp.metier.hardware.interfaces.getter;

/**
 * Interface de GET
 * 
 */
public interface Getter<V> {

	/**
	 * Gets the value.
	 *
	 * @return the value
	 */
	V getValue();

}
