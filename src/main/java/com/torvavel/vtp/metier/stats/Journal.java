/*
 * Maps one entry of vtp_stats.journal with its date, text, message id and level. Information,
 * messageid and niveau have setters only, so these rows are written but those fields are not read
 * back here.
 */
package com.torvavel.vtp.metier.stats;

import java.sql.Timestamp;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Evenement du journal du collecteur.
 */
@Entity
@Table(name = "journal", schema = "vtp_stats")
public class Journal {

	/**
	 * Null on a new entry; the identity column fills it on insert.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer compteur;

	private Timestamp date1;

	private String information;

	private String messageid;

	private int niveau;

	public Integer getCompteur() {
		return compteur;
	}

	public void setCompteur(Integer compteur) {
		this.compteur = compteur;
	}

	public Timestamp getDate1() {
		return date1;
	}

	public void setDate1(Timestamp date1) {
		this.date1 = date1;
	}

	public void setInformation(String information) {
		this.information = information;
	}

	public void setMessageid(String messageid) {
		this.messageid = messageid;
	}

	public void setNiveau(int niveau) {
		this.niveau = niveau;
	}
}
