package com.torvavel.vtp.metier.stats;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Abonne (poste) d'une source, avec sa cle et son niveau 1.
 */
@Entity
@Table(name = "abonnes", schema = "vtp_stats")
public class Abonnes {

	/**
	 * Generated by the database on insert; null until the subscriber is saved.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer idcle;

	private Integer sourceacq;

	private String poste;

	private String nom;

	private String gsm;

	private String idniv1;

	/**
	 * The one call state excluded for this subscriber, or null for none.
	 */
	private Integer filtrees;

	/**
	 * @param es l'etat d'appel du ticket
	 * @return vrai si les tickets de cet etat d'appel ne sont pas gardes pour cet abonne
	 */
	public boolean isTicketFiltre(Integer es) {
		// A null filtrees filters nothing. Otherwise only the equal state is filtered, and a null
		// es never matches.
		return filtrees != null && filtrees.equals(es);
	}

	public Integer getIdcle() {
		return idcle;
	}

	public void setIdcle(Integer idcle) {
		this.idcle = idcle;
	}

	public Integer getSourceacq() {
		return sourceacq;
	}

	public void setSourceacq(Integer sourceacq) {
		this.sourceacq = sourceacq;
	}

	public String getPoste() {
		return poste;
	}

	public void setPoste(String poste) {
		this.poste = poste;
	}

	public String getNom() {
		return nom;
	}

	public void setNom(String nom) {
		this.nom = nom;
	}

	public String getIdniv1() {
		return idniv1;
	}

	public void setIdniv1(String idniv1) {
		this.idniv1 = idniv1;
	}
}
