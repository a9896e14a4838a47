/*
 * Maps a call ticket of vtp_stats.ticket: its date and time of day, source, poste, direction,
 * durations, costs and free text columns. TicketService saves, counts, pages and deletes these
 * rows. GlobalticService folds each ticket into its source's daily totals. The map export groups
 * tickets by codeiso and reads cost columns by building their names. A transient set records
 * parscript actions on the in-memory object only.
 */
package com.torvavel.vtp.metier.stats;

import java.sql.Timestamp;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * Ticket d'appel enregistre (table vtp_stats.ticket).
 */
@Entity
@Table(name = "ticket", schema = "vtp_stats")
public class Ticket {

	/**
	 * Null until the ticket is first saved. saveTicket uses saveOrUpdate, which inserts while this
	 * is null and updates once the identity column has set it. The paged queries order their
	 * results by this value.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer compteur;

	/**
	 * Used in several places: as the day in GlobalticService, as the end of the one-hour cost
	 * window, as deleteJoursTicket's cutoff, and as the period bound of the list and count
	 * queries.
	 */
	private Timestamp date1;

	/**
	 * The map export compares this with the period's hourly range placed on a fixed base day, so a
	 * value here matches only if it is stored on that same day.
	 */
	private Timestamp heure;

	/**
	 * Source of the ticket. It keys the daily totals row and filters both the hour-cost query and
	 * the per-source paged query.
	 */
	private Integer sourceacqtic;

	private Integer idcle;

	/**
	 * Direction code. General.isEtatAppelFiltre handles 1 and 2, while the simulation count, the
	 * block read and the map export keep only es = 0.
	 */
	private Integer es;

	private Integer operateur;

	private Integer plage;

	private Integer privee;

	/**
	 * Defaults to 0 rather than null; the map export files both 0 and null under the national ISO
	 * code it is given.
	 */
	private Integer codeiso = 0;

	/**
	 * Added to Globaltic.duree, with null counting as 0.
	 */
	private Integer conversation;

	private Integer sonnerie;

	private Integer garde;

	private Integer taxes;

	/**
	 * Summed per poste in getCoutParPosteDerniereHeure and per country in the map export;
	 * GlobalticService and the export both treat null as 0.
	 */
	private Double cout;

	/**
	 * Read only by the map export, which builds the column name as cout followed by
	 * Listeop.getOperateur(). An operator value whose field is not declared here makes that HQL
	 * invalid.
	 */
	private Double cout0;

	private Double cout1;

	private Double cout2;

	private Double cout3;

	private Double cout4;

	private Double cout5;

	private Double cout6;

	/**
	 * Compared for exact equality with the poste argument of getCoutParPosteDerniereHeure.
	 */
	private String postetic;

	private String ligne;

	private String ncomp;

	private String joker1;

	private String joker2;

	private String joker3;

	private String joker4;

	private String joker5;

	private String joker6;

	private String joker7;

	private String joker8;

	private String pobtenu;

	private String typeappel;

	private String typedemande;

	private String modeappel;

	private String numsite;

	private String codeaffaire;

	private String liberation;

	private String phase;

	private String numsitees;

	private String trafic;

	private String pappele;

	private String destination;

	private String transit1;

	private String transit2;

	private String transit3;

	private String transit4;

	private String transit5;

	/**
	 * Marked transient, so Hibernate neither stores nor loads it: a ticket read again starts with
	 * an empty set.
	 */
	@Transient
	private Set<Integer> actionsParscript = new HashSet<Integer>();

	/**
	 * Note l'action d'un parscript sur ce ticket.
	 * @param action l'action du parscript
	 */
	public void ajouterActionParscript(int action) {
		// Adding the same action twice keeps a single entry; the int is boxed to an Integer.
		actionsParscript.add(action);
	}

	/**
	 * @param action l'action d'un parscript
	 * @return vrai si un parscript a note cette action sur ce ticket
	 */
	public boolean hasActionParscript(int action) {
		// True only if ajouterActionParscript received this value on this same instance since it
		// was created or loaded.
		return actionsParscript.contains(action);
	}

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

	public Timestamp getHeure() {
		return heure;
	}

	public void setHeure(Timestamp heure) {
		this.heure = heure;
	}

	public Integer getSourceacqtic() {
		return sourceacqtic;
	}

	public void setSourceacqtic(Integer sourceacqtic) {
		this.sourceacqtic = sourceacqtic;
	}

	public Integer getIdcle() {
		return idcle;
	}

	public void setIdcle(Integer idcle) {
		this.idcle = idcle;
	}

	public Integer getEs() {
		return es;
	}

	public void setEs(Integer es) {
		this.es = es;
	}

	public Integer getOperateur() {
		return operateur;
	}

	public void setOperateur(Integer operateur) {
		this.operateur = operateur;
	}

	public Integer getPlage() {
		return plage;
	}

	public void setPlage(Integer plage) {
		this.plage = plage;
	}

	public void setPrivee(Integer privee) {
		this.privee = privee;
	}

	public Integer getCodeiso() {
		return codeiso;
	}

	public void setCodeiso(Integer codeiso) {
		this.codeiso = codeiso;
	}

	public Integer getConversation() {
		return conversation;
	}

	public void setConversation(Integer conversation) {
		this.conversation = conversation;
	}

	public Integer getSonnerie() {
		return sonnerie;
	}

	public void setSonnerie(Integer sonnerie) {
		this.sonnerie = sonnerie;
	}

	public void setGarde(Integer garde) {
		this.garde = garde;
	}

	public Integer getTaxes() {
		return taxes;
	}

	public void setTaxes(Integer taxes) {
		this.taxes = taxes;
	}

	public Double getCout() {
		return cout;
	}

	public void setCout(Double cout) {
		this.cout = cout;
	}

	public void setCout0(Double cout0) {
		this.cout0 = cout0;
	}

	public void setCout1(Double cout1) {
		this.cout1 = cout1;
	}

	public void setCout2(Double cout2) {
		this.cout2 = cout2;
	}

	public void setCout3(Double cout3) {
		this.cout3 = cout3;
	}

	public void setCout4(Double cout4) {
		this.cout4 = cout4;
	}

	public void setCout5(Double cout5) {
		this.cout5 = cout5;
	}

	public void setCout6(Double cout6) {
		this.cout6 = cout6;
	}

	public String getPostetic() {
		return postetic;
	}

	public void setPostetic(String postetic) {
		this.postetic = postetic;
	}

	public String getLigne() {
		return ligne;
	}

	public void setLigne(String ligne) {
		this.ligne = ligne;
	}

	public String getNcomp() {
		return ncomp;
	}

	public void setNcomp(String ncomp) {
		this.ncomp = ncomp;
	}

	public String getJoker1() {
		return joker1;
	}

	public void setJoker1(String joker1) {
		this.joker1 = joker1;
	}

	public String getJoker2() {
		return joker2;
	}

	public void setJoker2(String joker2) {
		this.joker2 = joker2;
	}

	public String getJoker3() {
		return joker3;
	}

	public void setJoker3(String joker3) {
		this.joker3 = joker3;
	}

	public String getJoker4() {
		return joker4;
	}

	public void setJoker4(String joker4) {
		this.joker4 = joker4;
	}

	public String getJoker5() {
		return joker5;
	}

	public void setJoker5(String joker5) {
		this.joker5 = joker5;
	}

	public String getJoker6() {
		return joker6;
	}

	public void setJoker6(String joker6) {
		this.joker6 = joker6;
	}

	public String getJoker7() {
		return joker7;
	}

	public void setJoker7(String joker7) {
		this.joker7 = joker7;
	}

	public String getJoker8() {
		return joker8;
	}

	public void setJoker8(String joker8) {
		this.joker8 = joker8;
	}

	public String getPobtenu() {
		return pobtenu;
	}

	public void setPobtenu(String pobtenu) {
		this.pobtenu = pobtenu;
	}

	public String getTypeappel() {
		return typeappel;
	}

	public void setTypeappel(String typeappel) {
		this.typeappel = typeappel;
	}

	public String getTypedemande() {
		return typedemande;
	}

	public void setTypedemande(String typedemande) {
		this.typedemande = typedemande;
	}

	public String getModeappel() {
		return modeappel;
	}

	public void setModeappel(String modeappel) {
		this.modeappel = modeappel;
	}

	public String getNumsite() {
		return numsite;
	}

	public void setNumsite(String numsite) {
		this.numsite = numsite;
	}

	public String getCodeaffaire() {
		return codeaffaire;
	}

	public void setCodeaffaire(String codeaffaire) {
		this.codeaffaire = codeaffaire;
	}

	public String getLiberation() {
		return liberation;
	}

	public void setLiberation(String liberation) {
		this.liberation = liberation;
	}

	public String getPhase() {
		return phase;
	}

	public void setPhase(String phase) {
		this.phase = phase;
	}

	public String getNumsitees() {
		return numsitees;
	}

	public void setNumsitees(String numsitees) {
		this.numsitees = numsitees;
	}

	public String getTrafic() {
		return trafic;
	}

	public void setTrafic(String trafic) {
		this.trafic = trafic;
	}

	public String getPappele() {
		return pappele;
	}

	public void setPappele(String pappele) {
		this.pappele = pappele;
	}

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public String getTransit1() {
		return transit1;
	}

	public void setTransit1(String transit1) {
		this.transit1 = transit1;
	}

	public String getTransit2() {
		return transit2;
	}

	public void setTransit2(String transit2) {
		this.transit2 = transit2;
	}

	public String getTransit3() {
		return transit3;
	}

	public void setTransit3(String transit3) {
		this.transit3 = transit3;
	}

	public String getTransit4() {
		return transit4;
	}

	public void setTransit4(String transit4) {
		this.transit4 = transit4;
	}

	public String getTransit5() {
		return transit5;
	}

	public void setTransit5(String transit5) {
		this.transit5 = transit5;
	}
}
