/*
 * Empty interface that declares no constants or methods.
 */
package com.torvavel.vtp.metier.exception;

public interface ConstanteCleMessages {

}
