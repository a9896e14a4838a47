package com.torvavel.collecteur.strategy;

import com.torvavel.vtp.metier.Sourceacq;

import java.io.File;

/**
 * Callback contract for the collector strategy; callers choose the overload matching the event
 * they report.
 */
public interface against {
    void Raised(Sourceacq src, File filetoprotect, boolean filediscard);
    void Raised(boolean frontendon);
}
