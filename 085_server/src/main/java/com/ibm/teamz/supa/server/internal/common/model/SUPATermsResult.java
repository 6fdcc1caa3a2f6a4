package com.ibm.teamz.supa.server.internal.common.model;

import com.ibm.team.repository.common.model.Helper;

/**
 * Java conversion of: "Class SUPATermsResult"
 */
public interface SUPATermsResult extends Helper {
	
	// Attribute term
	/**
	 * Returns the value of the 'Term' attribute
	 * @return value of the attribute
	 * @generated
	 */
	String getTerm();

	/**
	 * Sets the value of the '{@link com.ibm.teamz.supa.server.internal.common.model.SUPATermsResult#getTerm <em>Term</em>}' attribute
	 * @param newTerm the new value of the attribute
	 * @generated
	 */
	void setTerm(String newTerm);

	/**
	 * Removes any value of the the '{@link com.ibm.teamz.supa.server.internal.common.model.SUPATermsResult#getTerm <em>Term</em>}' attribute
	 * @generated
	 */
	void unsetTerm();
	
	/**
	 * Returns whether the value of the '{@link com.ibm.teamz.supa.server.internal.common.model.SUPATermsResult#getTerm <em>Term</em>}' attribute is set
	 * @return whether the value of the '{@link com.ibm.teamz.supa.server.internal.common.model.SUPATermsResult#getTerm <em>Term</em>}' attribute is set
	 * @generated
	 */
	boolean isSetTerm();

	
	// Attribute tf
	/**
	 * Returns the value of the 'Tf' attribute
	 * @return value of the attribute
	 * @generated
	 */
	double getTf();

	/**
	 * Sets the value of the '{@link com.ibm.teamz.supa.server.internal.common.model.SUPATermsResult#getTf <em>Tf</em>}' attribute
	 * @param newTf the new value of the attribute
	 * @generated
	 */
	void setTf(double newTf);

	/**
	 * Removes any value of the the '{@link com.ibm.teamz.supa.server.internal.common.model.SUPATermsResult#getTf <em>Tf</em>}' attribute
	 * @generated
	 */
	void unsetTf();
	
	/**
	 * Returns whether the value of the '{@link com.ibm.teamz.supa.server.internal.common.model.SUPATermsResult#getTf <em>Tf</em>}' attribute is set
	 * @return whether the value of the '{@link com.ibm.teamz.supa.server.internal.common.model.SUPATermsResult#getTf <em>Tf</em>}' attribute is set
	 * @generated
	 */
	boolean isSetTf();

	
	// Attribute idf
	/**
	 * Returns the value of the 'Idf' attribute
	 * @return value of the attribute
	 * @generated
	 */
	double getIdf();

	/**
	 * Sets the value of the '{@link com.ibm.teamz.supa.server.internal.common.model.SUPATermsResult#getIdf <em>Idf</em>}' attribute
	 * @param newIdf the new value of the attribute
	 * @generated
	 */
	void setIdf(double newIdf);

	/**
	 * Removes any value of the the '{@link com.ibm.teamz.supa.server.internal.common.model.SUPATermsResult#getIdf <em>Idf</em>}' attribute
	 * @generated
	 */
	void unsetIdf();
	
	/**
	 * Returns whether the value of the '{@link com.ibm.teamz.supa.server.internal.common.model.SUPATermsResult#getIdf <em>Idf</em>}' attribute is set
	 * @return whether the value of the '{@link com.ibm.teamz.supa.server.internal.common.model.SUPATermsResult#getIdf <em>Idf</em>}' attribute is set
	 * @generated
	 */
	boolean isSetIdf();

} // SUPATermsResult
