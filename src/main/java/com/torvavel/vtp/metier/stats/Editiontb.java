/*
 * Maps a row of vtp_stats.editiontb for Hibernate. AteliertbService inserts new instances and
 * bulk-deletes them by idateliertb and mode, so most fields have only setters: the Java side
 * writes these values but does not read them back.
 */
package com.torvavel.vtp.metier.stats;

import java.sql.Timestamp;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Edition d'un tableau de bord publiee.
 */
@Entity
@Table(name = "editiontb", schema = "vtp_stats")
public class Editiontb {

	/**
	 * Null on a new instance until it is saved; the database identity column then supplies the
	 * value on insert.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer compteur;

	private Timestamp editiondate;

	private int etat;

	private int idmotpasse;

	private String libelle;

	private int typetableau;

	private int idateliertb;

	/**
	 * Stored as a boolean, while deleteAllEditiontbByIdTbAndMode takes an int and matches it as
	 * mode != 0.
	 */
	private boolean mode;

	private int publictb;

	private String fichier;

	public Integer getCompteur() {
		return compteur;
	}

	public void setCompteur(Integer compteur) {
		this.compteur = compteur;
	}

	public void setEditiondate(Timestamp editiondate) {
		this.editiondate = editiondate;
	}

	public void setEtat(int etat) {
		this.etat = etat;
	}

	public void setIdmotpasse(int idmotpasse) {
		this.idmotpasse = idmotpasse;
	}

	public String getLibelle() {
		return libelle;
	}

	public void setLibelle(String libelle) {
		this.libelle = libelle;
	}

	public void setTypetableau(int typetableau) {
		this.typetableau = typetableau;
	}

	public void setIdateliertb(int idateliertb) {
		this.idateliertb = idateliertb;
	}

	public void setMode(boolean mode) {
		this.mode = mode;
	}

	public void setPublictb(int publictb) {
		this.publictb = publictb;
	}

	public String getFichier() {
		return fichier;
	}

	public void setFichier(String fichier) {
		this.fichier = fichier;
	}
}
