/*
 * JPA entity for table parsae in schema vtp_room holding the hotel interface settings of one
 * acquisition source. It keeps the source number, the expected room status code length and the
 * Autocommande rows that point to it.
 */
package com.torvavel.vtp.metier.room;

import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * Parametres de l'interface hoteliere d'une source : longueur des codes room status, commandes en attente.
 */
@Entity
@Table(name = "parsae", schema = "vtp_room")
public class Parsae {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer compteur;

	private Integer sourceacq;

	private int longueurroomstatus;

	/**
	 * Inverse side of Autocommande.parsae, loaded eagerly with the settings. Adding to this set
	 * alone does not write idparsae, and there is no setter for it here.
	 */
	@OneToMany(mappedBy = "parsae", fetch = FetchType.EAGER)
	private Set<Autocommande> autocommande;

	public Integer getCompteur() {
		return compteur;
	}

	public void setCompteur(Integer compteur) {
		this.compteur = compteur;
	}

	public Integer getSourceacq() {
		return sourceacq;
	}

	public void setSourceacq(Integer sourceacq) {
		this.sourceacq = sourceacq;
	}

	public Set<Autocommande> getAutocommande() {
		return autocommande;
	}
}
