/*
 * Chooses the target data source for each connection request from the BDDType that
 * BDDContextHolder holds for the calling thread.
 */
package com.torvavel.vtp.metier.datasource;

import java.util.logging.Logger;

import org.springframework.jdbc.datasource.lookup.AbstractRoutingDataSource;

public class BDDRoutingDataSource extends AbstractRoutingDataSource {

	@Override
	protected Object determineCurrentLookupKey() {
		return BDDContextHolder.getBDDType();
	}
	
    @Override
    public Logger getParentLogger()
    {
        return null;
    }
}
