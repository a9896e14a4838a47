/*
 * JPA entity for table caisse in schema vtp_room recording one cash entry of an establishment:
 * date, label, amount, mode, action type, invoice number and ordering rank. It has eager links to
 * the fixed cost (idcoutfixe) and to the customer (idabonne) it concerns. The public Integer
 * constants give the codes for a validated mode and an invoice action type. These constants match
 * the Integer mode1 and typeaction parameters of the ICaisseDao queries.
 */
package com.torvavel.vtp.metier.room;

import java.sql.Timestamp;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Ecriture de caisse d'un etablissement.
 */
@Entity
@Table(name = "caisse", schema = "vtp_room")
public class Caisse {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer compteur;

	private Timestamp date1;

	private String nom;

	/**
	 * Boxed Double, so an amount missing in the row reads as null rather than 0.0.
	 */
	private Double montant;

	private Integer mode1;

	private Integer typeaction;

	private Integer idetablissement;

	private Integer facture;

	/**
	 * Primitive int with only a setter here; it is 0 until set.
	 */
	private int ordre;

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "idcoutfixe")
	private Coutfixe coutfixe;

	/**
	 * Both many-to-one links load with the entry, and either one is null when its join column is
	 * null.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "idabonne")
	private AbonnesRoom abonne;

	/**
	 * Type d'action d'une facture
	 */
	public static final Integer TYPE_ACTION_FACTURE = 1;

	/**
	 * Mode d'une ecriture validee
	 */
	public static final Integer MODE_VALIDER = 1;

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

	public String getNom() {
		return nom;
	}

	public void setNom(String nom) {
		this.nom = nom;
	}

	public Double getMontant() {
		return montant;
	}

	public void setMontant(Double montant) {
		this.montant = montant;
	}

	public Integer getMode1() {
		return mode1;
	}

	public Integer getIdetablissement() {
		return idetablissement;
	}

	public void setIdetablissement(Integer idetablissement) {
		this.idetablissement = idetablissement;
	}

	public Integer getFacture() {
		return facture;
	}

	public void setFacture(Integer facture) {
		this.facture = facture;
	}

	public void setOrdre(int ordre) {
		this.ordre = ordre;
	}
}
