/*
 * Tests IDevisesDao and IEditionfactureDao, each bean fetched from Contexte inside its own test.
 * EtablissementDaoTest.preparerRoom empties both tables and seeds three invoice editions, all in
 * group G1: 1 and 2 for client 5 in establishment 1, and 3 for client 6 in establishment 2.
 */
package com.torvavel.vtp.metier.room.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.torvavel.collecteur.BaseDeTest;
import com.torvavel.collecteur.Contexte;
import com.torvavel.vtp.metier.room.Devises;
import com.torvavel.vtp.metier.room.Editionfacture;

import org.junit.Before;
import org.junit.Test;

/**
 * DevisesDao et EditionfactureDao, par leurs beans transactionnels.
 */
public class DevisesEtEditionfactureDaoTest {

	@Before
	public void initialiser() throws Exception {
		EtablissementDaoTest.preparerRoom("insert into vtp_room.editionfacture (compteur, idabonnes, nom, groupe, idetablissement, facture) values"
				+ " (1, 5, 'Martin', 'G1', 1, 100), (2, 5, 'Durand', 'G1', 1, 101), (3, 6, 'Petit', 'G1', 2, 102)");
	}

	@Test
	public void devises() throws Exception {
		IDevisesDao dao = (IDevisesDao) Contexte.getBean("devisesDao");
		Devises d = new Devises();
		d.setLibelle("EUR");
		// The save gives d its compteur, used by the lookup below; the merge then renames it.
		dao.saveDevises(d);
		d.setLibelle("Euro");
		dao.mergeDevises(d);
		assertEquals("Euro", dao.getDeviseParId(d.getCompteur()).getLibelle());
		// The table starts empty, so the saved currency is the only one.
		assertEquals(1, dao.getDevises().size());
		dao.deleteDevises(d);
		assertEquals(0, dao.getDevises().size());
	}

	@Test
	public void editionsDeFacture() throws Exception {
		IEditionfactureDao dao = (IEditionfactureDao) Contexte.getBean("editionfactureDao");
		assertEquals(3, dao.getAllEditionsfacture().size());
		assertEquals(2, dao.getListEditionFactureParAbonnes(5).size());
		// Two editions match client 5; a single one for that client is returned.
		assertEquals(Integer.valueOf(5), dao.getEditionFactureParAbonnes(5).getIdAbonnes());
		// An unknown client gives null, not an exception.
		assertNull(dao.getEditionFactureParAbonnes(9));
		// Establishment 1 narrows group G1 to editions 1 and 2, and Durand is expected first.
		assertEquals("Durand", dao.getListEditionFactureParGroupe("G1", 1).get(0).getNom());
		assertEquals(2, dao.getListEditionFactureParGroupe("G1", 1).size());
		assertEquals("Petit", dao.getEditionFactureParFacture(102).getNom());
		assertNull(dao.getEditionFactureParFacture(999));
		Editionfacture e = dao.getEditionFactureParId(1);
		e.setNom("Martin-Leroy");
		dao.mergeEditionFacture(e);
		Editionfacture nouvelle = new Editionfacture();
		nouvelle.setNom("Roux");
		dao.saveEditionFacture(nouvelle);
		assertEquals("Martin-Leroy", dao.getEditionFactureParId(1).getNom());
		// Removes Durand; with Roux added and Martin renamed, three names remain.
		dao.supprimerEditionFacture(dao.getEditionFactureParId(2));
		assertEquals("Martin-Leroy,Petit,Roux", BaseDeTest.valeur("select string_agg(nom, ',' order by nom) from vtp_room.editionfacture"));
	}
}
