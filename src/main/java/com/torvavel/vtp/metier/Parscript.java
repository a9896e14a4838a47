package com.torvavel.vtp.metier;

import com.torvavel.vtp.metier.stats.Ticket;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Regle d'un format de ticket : quand le texte a la position et de la longueur donnees vaut la valeur, l'action est notee sur le ticket.
 */
@Entity
@Table(name = "parscript", schema = "public")
public class Parscript {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer compteur;

	/**
	 * The rule applies to one ticket format and one acquisition source.
	 */
	private Integer formatticket;

	private Integer sourceacq;

	private int position;

	private int longueur;

	private String valeur;

	/**
	 * Holds one of the action codes below. These codes are stored in the table, so their numbers
	 * must not change.
	 */
	private int action;

	/**
	 * Action : ticket filtre : il n'est pas enregistre
	 */
	public static final int FILTRE = 1;

	/**
	 * Action : appel entrant
	 */
	public static final int ENTRANT = 2;

	/**
	 * Action : appel local
	 */
	public static final int LOCAL = 3;

	/**
	 * Action : appel AMC : l'abonne est cherche par son numero GSM
	 */
	public static final int APPEL_AMC = 4;

	/**
	 * Action : communication privee
	 */
	public static final int COMMUNICATION_PRIVE = 5;

	/**
	 * Action : duree de conversation remise a zero
	 */
	public static final int REINIT_DUREE_CONV = 6;

	/**
	 * Action : poste remplace par le poste obtenu
	 */
	public static final int PERMUTATION_POSTE_OBTENU = 7;

	/**
	 * Action : poste remplace par le poste appele
	 */
	public static final int SUBSTITUTION_PDEMANDE_PAPPELE = 8;

	/**
	 * Action : poste et poste obtenu remplaces par le transit 2
	 */
	public static final int PERMUTATION_POSTE_OBTENU_TRANSIT2 = 9;

	/**
	 * Action : poste appele remplace par le poste
	 */
	public static final int PERMUTATION_APPELE_DEMANDE = 10;

	/**
	 * Action : poste remplace par le numero compose
	 */
	public static final int PERMUTATION_POSTE_INTERNE_APPELANT = 11;

	/**
	 * Action : poste sortant pris dans le transit 1
	 */
	public static final int PERMUTATION_POSTE_SORTANT_TRANSIT1 = 12;

	/**
	 * @param t le ticket
	 * @return vrai si un parscript a marque le ticket comme entrant ou local
	 */
	public static boolean isNonSortant(Ticket t) {
		// True when either action is present. A ticket marked with neither counts as outgoing for
		// this test.
		return isEntrant(t) || isLocal(t);
	}

	/**
	 * These static tests read the actions already recorded on the ticket, not the fields of any
	 * Parscript instance.
	 */
	public static boolean isTicketFiltre(Ticket t) {
		return t.hasActionParscript(FILTRE);
	}

	public static boolean isEntrant(Ticket t) {
		return t.hasActionParscript(ENTRANT);
	}

	public static boolean isLocal(Ticket t) {
		return t.hasActionParscript(LOCAL);
	}

	public static boolean isAppelAmc(Ticket t) {
		return t.hasActionParscript(APPEL_AMC);
	}

	public static boolean isCommunicationPrive(Ticket t) {
		return t.hasActionParscript(COMMUNICATION_PRIVE);
	}

	public static boolean isReinitDureeConv(Ticket t) {
		return t.hasActionParscript(REINIT_DUREE_CONV);
	}

	public static boolean isPermutationPosteObtenu(Ticket t) {
		return t.hasActionParscript(PERMUTATION_POSTE_OBTENU);
	}

	public static boolean isSubstitutionPDemandePappele(Ticket t) {
		return t.hasActionParscript(SUBSTITUTION_PDEMANDE_PAPPELE);
	}

	public static boolean isPermutationPosteObtenuTransit2(Ticket t) {
		return t.hasActionParscript(PERMUTATION_POSTE_OBTENU_TRANSIT2);
	}

	public static boolean isPermutationAppeleDemande(Ticket t) {
		return t.hasActionParscript(PERMUTATION_APPELE_DEMANDE);
	}

	public static boolean isPermutationPosteInterneAppelant(Ticket t) {
		return t.hasActionParscript(PERMUTATION_POSTE_INTERNE_APPELANT);
	}

	public static boolean isPermutationPosteSortantTransit1(Ticket t) {
		return t.hasActionParscript(PERMUTATION_POSTE_SORTANT_TRANSIT1);
	}

	public Integer getCompteur() {
		return compteur;
	}

	public void setCompteur(Integer compteur) {
		this.compteur = compteur;
	}

	public Integer getFormatticket() {
		return formatticket;
	}

	public void setFormatticket(Integer formatticket) {
		this.formatticket = formatticket;
	}

	public Integer getSourceacq() {
		return sourceacq;
	}

	public void setSourceacq(Integer sourceacq) {
		this.sourceacq = sourceacq;
	}

	public int getPosition() {
		return position;
	}

	public int getLongueur() {
		return longueur;
	}

	public String getValeur() {
		return valeur;
	}

	public int getAction() {
		return action;
	}
}
