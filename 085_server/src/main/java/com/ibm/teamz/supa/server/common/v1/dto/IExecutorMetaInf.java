package com.ibm.teamz.supa.server.common.v1.dto;

import java.io.Serializable;

/**
 * Engine executor meta information: a name that identifies the executor
 * and a short description of it.
 * 
 */
public interface IExecutorMetaInf extends Serializable {
	
	public String getName();
	
	public String getDescription();
	
}
