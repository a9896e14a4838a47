/*
 * Maps a row of public.margspec: a special number with its operator and its tariff. Unlike the
 * Light entities, both are joined entities loaded eagerly. Reading a Margspec therefore also
 * fetches its Listeop and its Tarif, and through the Tarif its Plage.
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
 * Numero special d'une convention : son operateur et son tarif.
 */
@Entity
@Table(name = "margspec", schema = "public")
public class Margspec {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer compteur;

	private String numero;

	/**
	 * Join on the operateur column of listeop; setting another Listeop changes the foreign key
	 * written on flush.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "operateur")
	private Listeop operateur;

	/**
	 * This has no setter, so the tariff comes only from the loaded row.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "tarif")
	private Tarif tarif;

	public Integer getCompteur() {
		return compteur;
	}

	public void setCompteur(Integer compteur) {
		this.compteur = compteur;
	}

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public Listeop getOperateur() {
		return operateur;
	}

	public void setOperateur(Listeop operateur) {
		this.operateur = operateur;
	}

	public Tarif getTarif() {
		return tarif;
	}
}
