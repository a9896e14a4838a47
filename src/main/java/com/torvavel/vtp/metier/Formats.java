/*
 * Describes how to cut one fixed-layout raw ticket line of a source: each ticket field has a
 * pos/lon pair of Integer columns, and a separate control triple (ctrlpos, ctrllon, ctrlval) lets
 * controlTicket reject lines that lack an expected marker. The entity is keyed by numtype, exposes
 * getters only and is filled from the public.formats table. Positions are 1-based, so
 * controlTicket turns position 5 into string index 4 before reading.
 */
package com.torvavel.vtp.metier;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Format de ticket d'une source : longueur, marques de debut et de fin, position et longueur de chaque champ (positions a partir de 1, 0 pour un champ absent).
 */
@Entity
@Table(name = "formats", schema = "public")
public class Formats {

	@Id
	private Integer numtype;

	private String libelle;

	/**
	 * This is the only primitive column among the layout values, so it reads 0 on a new instance
	 * and has no null state.
	 */
	private int long1;

	/**
	 * debut, fin and ticspec have no default and are not used inside this class; they are only
	 * handed out by their getters and may be null.
	 */
	private Integer debut;

	private Integer fin;

	private Integer ticspec;

	/**
	 * The control triple has no getters and no default. controlTicket is its only reader, and a
	 * null or non-positive part turns the check off.
	 */
	private Integer ctrlpos;

	private Integer ctrllon;

	private String ctrlval;

	/**
	 * Every pos/lon pair starts at 0, the absent-field marker, so a new instance describes no
	 * fields. Loading a row overwrites these defaults with the column values, which can be null if
	 * the column is.
	 */
	private Integer anneepos = 0;

	private Integer anneelon = 0;

	private Integer comhrpos = 0;

	private Integer comhrlon = 0;

	private Integer commnpos = 0;

	private Integer commnlon = 0;

	private Integer complpos = 0;

	private Integer compllon = 0;

	private Integer compobtpos = 0;

	private Integer compobtlon = 0;

	private Integer comppapppos = 0;

	private Integer comppapplon = 0;

	private Integer compposdempos = 0;

	private Integer compposdemlon = 0;

	private Integer comscpos = 0;

	private Integer comsclon = 0;

	private Integer durheurepos = 0;

	private Integer durheurelon = 0;

	private Integer durminpos = 0;

	private Integer durminlon = 0;

	private Integer dursecpos = 0;

	private Integer durseclon = 0;

	private Integer elignpos = 0;

	private Integer elignlon = 0;

	private Integer garhrpos = 0;

	private Integer garhrlon = 0;

	private Integer garmnpos = 0;

	private Integer garmnlon = 0;

	private Integer garscpos = 0;

	private Integer garsclon = 0;

	private Integer heurepos = 0;

	private Integer heurelon = 0;

	/**
	 * jocker1 to jocker8 use the same pos/lon layout and 0 default as the other fields; the class
	 * gives them no special treatment.
	 */
	private Integer jocker1pos = 0;

	private Integer jocker1lon = 0;

	private Integer jocker2pos = 0;

	private Integer jocker2lon = 0;

	private Integer jocker3pos = 0;

	private Integer jocker3lon = 0;

	private Integer jocker4pos = 0;

	private Integer jocker4lon = 0;

	private Integer jocker5pos = 0;

	private Integer jocker5lon = 0;

	private Integer jocker6pos = 0;

	private Integer jocker6lon = 0;

	private Integer jocker7pos = 0;

	private Integer jocker7lon = 0;

	private Integer jocker8pos = 0;

	private Integer jocker8lon = 0;

	private Integer jourpos = 0;

	private Integer jourlon = 0;

	private Integer liberpos = 0;

	private Integer liberlon = 0;

	private Integer lignpos = 0;

	private Integer lignlon = 0;

	private Integer minutepos = 0;

	private Integer minutelon = 0;

	private Integer modepos = 0;

	private Integer modelon = 0;

	private Integer moispos = 0;

	private Integer moislon = 0;

	private Integer nentrantpos = 0;

	private Integer nentrantlon = 0;

	private Integer numpos = 0;

	private Integer numlon = 0;

	private Integer papppos = 0;

	private Integer papplon = 0;

	private Integer phasepos = 0;

	private Integer phaselon = 0;

	private Integer pobtpos = 0;

	private Integer pobtlon = 0;

	private Integer posdempos = 0;

	private Integer posdemlon = 0;

	private Integer postepos = 0;

	private Integer postelon = 0;

	private Integer secondepos = 0;

	private Integer secondelon = 0;

	private Integer sitepos = 0;

	private Integer sitelon = 0;

	private Integer siteespos = 0;

	private Integer siteeslon = 0;

	private Integer sonhrpos = 0;

	private Integer sonhrlon = 0;

	private Integer sonmnpos = 0;

	private Integer sonmnlon = 0;

	private Integer sonscpos = 0;

	private Integer sonsclon = 0;

	private Integer taxepos = 0;

	private Integer taxelon = 0;

	/**
	 * transit1 to transit5 are five more pos/lon pairs with the same 0 default.
	 */
	private Integer transit1pos = 0;

	private Integer transit1lon = 0;

	private Integer transit2pos = 0;

	private Integer transit2lon = 0;

	private Integer transit3pos = 0;

	private Integer transit3lon = 0;

	private Integer transit4pos = 0;

	private Integer transit4lon = 0;

	private Integer transit5pos = 0;

	private Integer transit5lon = 0;

	private Integer typeapppos = 0;

	private Integer typeapplon = 0;

	private Integer typedempos = 0;

	private Integer typedemlon = 0;

	/**
	 * Controle du ticket : quand le format definit un champ de controle (position, longueur, valeur),
	 * le ticket doit porter cette valeur a cette position.
	 * @param chaine le ticket brut
	 * @return vrai si le ticket est conforme
	 */
	public boolean controlTicket(String chaine) {
		// Missing or unusable control settings accept every line: for example ctrlpos 0 or a null
		// ctrlval returns true without looking at chaine.
		if (ctrlpos == null || ctrlpos.intValue() <= 0 || ctrllon == null || ctrllon.intValue() <= 0 || ctrlval == null) {
			return true;
		}
		// This local fin is the exclusive end index and shadows the field fin, which keeps its
		// value. ctrlpos 5 and ctrllon 3 give fin 7, so the characters at 1-based positions 5, 6
		// and 7 (indices 4 to 6) are compared.
		int fin = ctrlpos.intValue() - 1 + ctrllon.intValue();
		// The length test comes first so that a short line is rejected instead of making substring
		// throw. With fin 7, a 6-character line returns false, and a 7-character line is compared
		// to ctrlval exactly, case included.
		return chaine.length() >= fin && chaine.substring(ctrlpos.intValue() - 1, fin).equals(ctrlval);
	}

	public Integer getNumtype() {
		return numtype;
	}

	public String getLibelle() {
		return libelle;
	}

	/**
	 * This is the only length getter typed int; the others return Integer and can hand back null.
	 */
	public int getLong1() {
		return long1;
	}

	public Integer getDebut() {
		return debut;
	}

	public Integer getFin() {
		return fin;
	}

	public Integer getTicspec() {
		return ticspec;
	}

	/**
	 * From here on, each getter returns one half of a pos/lon pair unchanged; a 0 position means
	 * the field is not in the ticket, as the class rule states.
	 */
	public Integer getAnneepos() {
		return anneepos;
	}

	public Integer getAnneelon() {
		return anneelon;
	}

	public Integer getComhrpos() {
		return comhrpos;
	}

	public Integer getComhrlon() {
		return comhrlon;
	}

	public Integer getCommnpos() {
		return commnpos;
	}

	public Integer getCommnlon() {
		return commnlon;
	}

	public Integer getComplpos() {
		return complpos;
	}

	public Integer getCompllon() {
		return compllon;
	}

	public Integer getCompobtpos() {
		return compobtpos;
	}

	public Integer getCompobtlon() {
		return compobtlon;
	}

	public Integer getComppapppos() {
		return comppapppos;
	}

	public Integer getComppapplon() {
		return comppapplon;
	}

	public Integer getCompposdempos() {
		return compposdempos;
	}

	public Integer getCompposdemlon() {
		return compposdemlon;
	}

	public Integer getComscpos() {
		return comscpos;
	}

	public Integer getComsclon() {
		return comsclon;
	}

	public Integer getDurheurepos() {
		return durheurepos;
	}

	public Integer getDurheurelon() {
		return durheurelon;
	}

	public Integer getDurminpos() {
		return durminpos;
	}

	public Integer getDurminlon() {
		return durminlon;
	}

	public Integer getDursecpos() {
		return dursecpos;
	}

	public Integer getDurseclon() {
		return durseclon;
	}

	public Integer getElignpos() {
		return elignpos;
	}

	public Integer getElignlon() {
		return elignlon;
	}

	public Integer getGarhrpos() {
		return garhrpos;
	}

	public Integer getGarhrlon() {
		return garhrlon;
	}

	public Integer getGarmnpos() {
		return garmnpos;
	}

	public Integer getGarmnlon() {
		return garmnlon;
	}

	public Integer getGarscpos() {
		return garscpos;
	}

	public Integer getGarsclon() {
		return garsclon;
	}

	public Integer getHeurepos() {
		return heurepos;
	}

	public Integer getHeurelon() {
		return heurelon;
	}

	public Integer getJocker1pos() {
		return jocker1pos;
	}

	public Integer getJocker1lon() {
		return jocker1lon;
	}

	public Integer getJocker2pos() {
		return jocker2pos;
	}

	public Integer getJocker2lon() {
		return jocker2lon;
	}

	public Integer getJocker3pos() {
		return jocker3pos;
	}

	public Integer getJocker3lon() {
		return jocker3lon;
	}

	public Integer getJocker4pos() {
		return jocker4pos;
	}

	public Integer getJocker4lon() {
		return jocker4lon;
	}

	public Integer getJocker5pos() {
		return jocker5pos;
	}

	public Integer getJocker5lon() {
		return jocker5lon;
	}

	public Integer getJocker6pos() {
		return jocker6pos;
	}

	public Integer getJocker6lon() {
		return jocker6lon;
	}

	public Integer getJocker7pos() {
		return jocker7pos;
	}

	public Integer getJocker7lon() {
		return jocker7lon;
	}

	public Integer getJocker8pos() {
		return jocker8pos;
	}

	public Integer getJocker8lon() {
		return jocker8lon;
	}

	public Integer getJourpos() {
		return jourpos;
	}

	public Integer getJourlon() {
		return jourlon;
	}

	public Integer getLiberpos() {
		return liberpos;
	}

	public Integer getLiberlon() {
		return liberlon;
	}

	public Integer getLignpos() {
		return lignpos;
	}

	public Integer getLignlon() {
		return lignlon;
	}

	public Integer getMinutepos() {
		return minutepos;
	}

	public Integer getMinutelon() {
		return minutelon;
	}

	public Integer getModepos() {
		return modepos;
	}

	public Integer getModelon() {
		return modelon;
	}

	public Integer getMoispos() {
		return moispos;
	}

	public Integer getMoislon() {
		return moislon;
	}

	public Integer getNentrantpos() {
		return nentrantpos;
	}

	public Integer getNentrantlon() {
		return nentrantlon;
	}

	public Integer getNumpos() {
		return numpos;
	}

	public Integer getNumlon() {
		return numlon;
	}

	public Integer getPapppos() {
		return papppos;
	}

	public Integer getPapplon() {
		return papplon;
	}

	public Integer getPhasepos() {
		return phasepos;
	}

	public Integer getPhaselon() {
		return phaselon;
	}

	public Integer getPobtpos() {
		return pobtpos;
	}

	public Integer getPobtlon() {
		return pobtlon;
	}

	public Integer getPosdempos() {
		return posdempos;
	}

	public Integer getPosdemlon() {
		return posdemlon;
	}

	public Integer getPostepos() {
		return postepos;
	}

	public Integer getPostelon() {
		return postelon;
	}

	public Integer getSecondepos() {
		return secondepos;
	}

	public Integer getSecondelon() {
		return secondelon;
	}

	public Integer getSitepos() {
		return sitepos;
	}

	public Integer getSitelon() {
		return sitelon;
	}

	public Integer getSiteespos() {
		return siteespos;
	}

	public Integer getSiteeslon() {
		return siteeslon;
	}

	public Integer getSonhrpos() {
		return sonhrpos;
	}

	public Integer getSonhrlon() {
		return sonhrlon;
	}

	public Integer getSonmnpos() {
		return sonmnpos;
	}

	public Integer getSonmnlon() {
		return sonmnlon;
	}

	public Integer getSonscpos() {
		return sonscpos;
	}

	public Integer getSonsclon() {
		return sonsclon;
	}

	public Integer getTaxepos() {
		return taxepos;
	}

	public Integer getTaxelon() {
		return taxelon;
	}

	public Integer getTransit1pos() {
		return transit1pos;
	}

	public Integer getTransit1lon() {
		return transit1lon;
	}

	public Integer getTransit2pos() {
		return transit2pos;
	}

	public Integer getTransit2lon() {
		return transit2lon;
	}

	public Integer getTransit3pos() {
		return transit3pos;
	}

	public Integer getTransit3lon() {
		return transit3lon;
	}

	public Integer getTransit4pos() {
		return transit4pos;
	}

	public Integer getTransit4lon() {
		return transit4lon;
	}

	public Integer getTransit5pos() {
		return transit5pos;
	}

	public Integer getTransit5lon() {
		return transit5lon;
	}

	public Integer getTypeapppos() {
		return typeapppos;
	}

	public Integer getTypeapplon() {
		return typeapplon;
	}

	public Integer getTypedempos() {
		return typedempos;
	}

	/**
	 * This is the last pos/lon getter. No column has a setter, so Java code cannot change a loaded
	 * format through this class.
	 */
	public Integer getTypedemlon() {
		return typedemlon;
	}
}
