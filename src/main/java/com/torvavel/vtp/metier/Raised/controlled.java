package com.torvavel.vtp.metier.Raised;

/**
 * Parametres de la licence.
 */
public class controlled {

	/**
	 * La carte reseau nommee par 'nom.carte.reseau' dans conf.properties
	 */
	public static String Project;

	/**
	 * @return vrai si la licence est liee a une carte reseau (aucun disque n'est alors lu)
	 */
	public static boolean When() {
		// A null, empty or whitespace-only name counts as no card.
		return Project != null && Project.trim().length() > 0;
	}

	/**
	 * @return vrai si la propriete de la JVM 'licence.debug' vaut true
	 */
	public static boolean against() {
		// Reads a JVM system property, not an environment variable; any value other than "true"
		// (case ignored) gives false.
		return Boolean.getBoolean("licence.debug");
	}
}
