/*
 * Persists and queries call tickets. It covers saving, a rolling save, deletion before a given
 * day, counts and date bounds, a one-hour cost window per poste, paged reads ordered by compteur,
 * and a per-country JSON export. Two static helpers classify a ticket format by its start and end
 * markers and test a text window against them.
 */
package com.torvavel.vtp.metier.stats.service.impl;

import com.torvavel.vtp.metier.Formats;
import com.torvavel.vtp.metier.Listeop;
import com.torvavel.vtp.metier.Periode;
import com.torvavel.vtp.metier.Sourceacq;
import com.torvavel.vtp.metier.service.IOperateursService;
import com.torvavel.vtp.metier.service.impl.ServiceHibernate;
import com.torvavel.vtp.metier.stats.General;
import com.torvavel.vtp.metier.stats.Ticket;
import com.torvavel.vtp.metier.stats.service.ITicketService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.sql.Date;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;


/**
 * Service des tickets.
 */
public class TicketService extends ServiceHibernate implements ITicketService {

	/**
	 * @param f le format de ticket
	 * @return 0 sans marque, 1 marque de debut, 2 marque de fin, 3 les deux
	 */
	public static int getTypeFormat(Formats f) {
		// Bit sum: a non-zero debut adds 1 and a non-zero fin adds 2, with null or 0 meaning no
		// marker. Example: debut 2 with fin 3 gives type 3.
		int type = 0;
		if (f.getDebut() != null && f.getDebut().intValue() != 0) {
			type += 1;
		}
		if (f.getFin() != null && f.getFin().intValue() != 0) {
			type += 2;
		}
		return type;
	}

	/**
	 * @param f le format de ticket
	 * @param type le type du format (voir getTypeFormat)
	 * @param chaine la fenetre lue, de la longueur d'un ticket
	 * @return vrai si la fenetre commence et finit par les marques du format
	 */
	public static boolean isTicketFormat(Formats f, int type, String chaine) {
		// type must come from getTypeFormat(f), because types 1 and 3 read getDebut() and types 2
		// and 3 read getFin() without a null check. chaine must not be empty when type is
		// non-zero. Example: with debut 65 the window must start with A.
		if ((type == 1 || type == 3) && chaine.charAt(0) != (char) f.getDebut().intValue()) {
			return false;
		}
		if ((type == 2 || type == 3) && chaine.charAt(chaine.length() - 1) != (char) f.getFin().intValue()) {
			return false;
		}
		return true;
	}

	public long getNombreTicketEnBase() {
		// count(*) returns a Number subtype, so the result is widened through Number.
		return ((Number) session().createQuery("select count(*) from Ticket").uniqueResult()).longValue();
	}

	public Timestamp getDatePlusVieuxTicket() {
		return (Timestamp) session().createQuery("select min(date1) from Ticket").uniqueResult();
	}

	public Timestamp getDatePlusJeuneTicket() {
		return (Timestamp) session().createQuery("select max(date1) from Ticket").uniqueResult();
	}

	public void saveTicket(Ticket t) {
		getHibernateTemplate().saveOrUpdate(t);
	}

	public void saveFifoTicket(Ticket t, int tailleFifo, int fifoMois) {
		supprimerPlusVieux("vtp_stats.ticket", 1);
		saveTicket(t);
	}

	public int deleteJoursTicket(Date jour) {
		// Strict <, so tickets dated exactly at the start of jour are kept; the java.sql.Date is
		// bound as a timestamp.
		return session().createQuery("delete from Ticket where date1 < :jour")
				.setTimestamp("jour", jour).executeUpdate();
	}

	public Double getCoutParPosteDerniereHeure(String poste, Date date, Integer source) {
		Timestamp fin = new Timestamp(date.getTime());
		// The window is (date - 1 h, date]: for date 10:00, a ticket at 09:00 is excluded and one
		// at 10:00 is included.
		Timestamp debut = new Timestamp(date.getTime() - 3600 * 1000L);
		// source is unboxed for setInteger, so it must not be null.
		Number cout = (Number) session().createQuery("select sum(cout) from Ticket where postetic = :poste"
				+ " and sourceacqtic = :source and date1 > :debut and date1 <= :fin")
				.setString("poste", poste).setInteger("source", source)
				.setTimestamp("debut", debut).setTimestamp("fin", fin).uniqueResult();
		// sum over no rows is null, which is returned as 0.
		return cout == null ? 0d : cout.doubleValue();
	}

	public Long getNombreTicketPourSimulation(Timestamp debut, Timestamp fin) {
		// between includes both ends. The es = 0 filter selects the same tickets as
		// getTicketParPeriodeParBlock, so this count can size its pages.
		return ((Number) session().createQuery("select count(*) from Ticket where es = 0 and date1 between :debut and :fin")
				.setTimestamp("debut", debut).setTimestamp("fin", fin).uniqueResult()).longValue();
	}

	@SuppressWarnings("unchecked")
	public List<Ticket> getTicketParPeriodeParBlock(Timestamp debut, Timestamp fin, int premier, int taille) {
		// Ordering by compteur keeps pages stable: premier 200 with taille 100 returns rows 201 to
		// 300 of that order.
		return session().createQuery("from Ticket where es = 0 and date1 between :debut and :fin order by compteur")
				.setTimestamp("debut", debut).setTimestamp("fin", fin)
				.setFirstResult(premier).setMaxResults(taille).list();
	}

	@SuppressWarnings("unchecked")
	public List<Ticket> getTicketParPeriodeParSourceParBlock(Timestamp debut, Timestamp fin, Sourceacq source, int premier, int taille) {
		// Unlike the block read above, there is no es filter: every direction of the source is
		// returned.
		return session().createQuery("from Ticket where date1 between :debut and :fin and sourceacqtic = :source order by compteur")
				.setTimestamp("debut", debut).setTimestamp("fin", fin).setInteger("source", source.getSourceacq())
				.setFirstResult(premier).setMaxResults(taille).list();
	}

	/**
	 * Ecrit repertoire/nomFichier : un objet JSON avec le titre, le libelle et, par code ISO de pays des appels
	 * sortants de la periode (les appels nationaux sous codeIsoNational), le nombre d'appels, leur cout et,
	 * en simulation, le total de chaque operateur simule, sous son libelle.
	 */
	@SuppressWarnings("unchecked")
	public void construitJsonPourMap(IOperateursService operateurs, General general, Periode periode, String filtre,
			int codeIsoNational, String nomFichier, String libelle, String repertoire, boolean simulation,
			String titre, Locale locale) {
		// Without simulation this list is empty, and the query returns only the code, count and
		// cost columns.
		List<Listeop> simules = simulation ? operateurs.getListeopSimulationParametre() : new ArrayList<Listeop>();
		StringBuilder colonnes = new StringBuilder();
		// Adds one sum column per simulated operator, in list order, so l[3 + j] below holds the
		// total of simules.get(j).
		for (Listeop op : simules) {
			colonnes.append(", sum(coalesce(cout").append(op.getOperateur()).append(", 0))");
		}
		// nullif followed by coalesce files codeiso 0 and null under codeIsoNational; with 250,
		// both end up in group 250. Each hourly bound is prefixed with a fixed day and parsed by
		// Timestamp.valueOf, so it must be in hh:mm:ss form.
		List<Object[]> lignes = session().createQuery("select coalesce(nullif(codeiso, 0), " + codeIsoNational
				+ "), count(*), sum(coalesce(cout, 0))" + colonnes + " from Ticket where es = 0 and date1 between :debut and :fin"
				+ " and heure between :heureDebut and :heureFin group by coalesce(nullif(codeiso, 0), " + codeIsoNational + ")")
				.setTimestamp("debut", periode.getDebut()).setTimestamp("fin", periode.getFin())
				.setTimestamp("heureDebut", Timestamp.valueOf("2000-01-01 " + periode.getPlageHoraireDebut()))
				.setTimestamp("heureFin", Timestamp.valueOf("2000-01-01 " + periode.getPlageHoraireFin())).list();
		// Output shape:
		// {"titre":"T","libelle":"L","pays":{"250":{"appels":12,"cout":3.5,"OpA":1.2}}}, where
		// each code key is quoted and counts and sums are written with their toString.
		StringBuilder json = new StringBuilder("{\"titre\":").append(texteJson(titre)).append(",\"libelle\":")
				.append(texteJson(libelle)).append(",\"pays\":{");
		for (int i = 0; i < lignes.size(); i++) {
			Object[] l = lignes.get(i);
			json.append(i > 0 ? "," : "").append('"').append(l[0]).append("\":{\"appels\":").append(l[1])
					.append(",\"cout\":").append(l[2]);
			for (int j = 0; j < simules.size(); j++) {
				json.append(',').append(texteJson(simules.get(j).getLibelle())).append(':').append(l[3 + j]);
			}
			json.append('}');
		}
		json.append("}}");
		try {
			// The mkdirs result is ignored; a missing directory surfaces as an IOException from
			// the stream, which is rethrown as an unchecked IllegalStateException.
			new File(repertoire).mkdirs();
			// Any existing file is overwritten. The file is written in UTF-8 and closed in the
			// finally block even if write fails.
			Writer w = new OutputStreamWriter(new FileOutputStream(new File(repertoire, nomFichier)), "UTF-8");
			try {
				w.write(json.toString());
			} finally {
				w.close();
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String texteJson(String texte) {
		// Backslashes are escaped before quotes so that the backslashes added for quotes are not
		// doubled: a"b\c becomes "a\"b\\c". A null texte throws.
		return "\"" + texte.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
