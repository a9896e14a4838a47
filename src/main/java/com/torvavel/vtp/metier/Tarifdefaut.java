/*
 * Maps public.tarifdefaut: for one operator and site, the default national and international
 * tariffs. The operator and both tariffs are eager joins. Loading a row therefore fetches a
 * Listeop and the Tarif rows, each with its Plage.
 */
package com.torvavel.vtp.metier;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Tarifs par defaut (national et international) d'un operateur.
 */
@Entity
@Table(name = "tarifdefaut", schema = "public")
public class Tarifdefaut {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer compteur;

	/**
	 * Join on operateur; the setter replaces the foreign key written on flush.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "operateur")
	private Listeop operateur;

	/**
	 * sourceacqsite is a primitive int, unlike the Integer in MargnatLight and MargintLight, so a
	 * new instance starts at 0 and cannot hold null.
	 */
	private int sourceacqsite;

	/**
	 * internat and nat are two separate joins to tarif, through the columns internat and nat.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "internat")
	private Tarif internat;

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "nat")
	private Tarif nat;

	public Integer getCompteur() {
		return compteur;
	}

	public void setCompteur(Integer compteur) {
		this.compteur = compteur;
	}

	public Listeop getOperateur() {
		return operateur;
	}

	public void setOperateur(Listeop operateur) {
		this.operateur = operateur;
	}

	public int getSourceacqsite() {
		return sourceacqsite;
	}

	public void setSourceacqsite(int sourceacqsite) {
		this.sourceacqsite = sourceacqsite;
	}

	public Tarif getInternat() {
		return internat;
	}

	public void setInternat(Tarif internat) {
		this.internat = internat;
	}

	public Tarif getNat() {
		return nat;
	}

	public void setNat(Tarif nat) {
		this.nat = nat;
	}
}
