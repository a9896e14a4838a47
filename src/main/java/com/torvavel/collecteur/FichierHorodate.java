package com.torvavel.collecteur;

import java.io.File;

/**
 * L'objet s'occupant d'horodater un fichier. Cet objet BEAN est "Comparable".
 */
public class FichierHorodate implements Comparable{

	/**
	 * Le fichier
	 */
	private File fichier;
	
	/**
	 * Le nom du fichier
	 */
	private String nom;
	
	/**
	 * La date de derniere modification de ce fichier
	 */
	private long date;

	/**
	 * Créée un fichier en fonction du nom du fichier situe dans /data
	 * @param nomFichier
	 */
	public FichierHorodate(String nomFichier) {
		// The path depends on the static LecteurData.repertoireBase, which must be set before any
		// instance is built.
		this.fichier=new File(LecteurData.repertoireBase+File.separator+"data"+File.separator+nomFichier);
		this.nom=nomFichier;
		// File.lastModified gives 0 for a missing or unreadable file, so such an entry sorts
		// before every real file.
		this.date=this.fichier.lastModified();
	}
	
	/**
	 * La comparaison qui permet de trier les fichiers
	 * @param f
	 * @return
	 */
	public int comparer(FichierHorodate f) {
		// Oldest modification comes first. Long.compare avoids the int overflow that subtracting
		// two millisecond dates would cause.
		return Long.compare(this.date, f.getDate());
	}

	/**
	 * @return the fichier
	 */
	public File getFichier() {
		return fichier;
	}

	/**
	 * @param file the fichier to set
	 */
	public void setFichier(File file) {
		this.fichier = file;
	}

	/**
	 * @return the date
	 */
	public long getDate() {
		return date;
	}

	/**
	 * @param dateNouvelle the date to set
	 */
	public void setDate(long dateNouvelle) {
		this.date = dateNouvelle;
	}

	/**
	 * @return the nom
	 */
	public String getNom() {
		return nom;
	}

	/**
	 * @param fileName the nom to set
	 */
	public void setNom(String fileName) {
		this.nom = fileName;
	}

	@Override
	public int compareTo(Object o) {
		// This is a raw Comparable: comparing with anything but a FichierHorodate throws
		// ClassCastException.
		return this.comparer((FichierHorodate) o);
	}
}
