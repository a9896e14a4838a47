package com.torvavel.vtp.metier.service;

import com.torvavel.vtp.metier.Sourceacq;

/**
 * Sources d'acquisition.
 */
public interface ISourceacqService {

	/**
	 * @return la source avec son format, null sinon
	 */
	Sourceacq getSourceacqParId(Integer sourceacq);
}
