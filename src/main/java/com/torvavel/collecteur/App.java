/*
 * Entry point: passes the arguments unchanged to LecteurData.main, which expects the base
 * directory first.
 */
package com.torvavel.collecteur;

public class App {
	 
    public App() {
    }
 
    public static void main(String[] args) {
    	LecteurData.main(args);
    }

}
