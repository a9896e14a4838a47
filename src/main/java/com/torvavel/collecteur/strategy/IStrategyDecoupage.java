package com.torvavel.collecteur.strategy;

import com.torvavel.vtp.metier.Sourceacq;

import java.io.File;

/**
 * Strategie de decoupage d'un fichier de tickets d'une source d'acquisition.
 */
public interface IStrategyDecoupage {
    void decouper(Sourceacq s, File fichier, boolean reprise);
    /**
     * TraitementFichier sets this to false before calling decouper.
     */
    void setProvenanceExport(boolean provenanceExport);
}
