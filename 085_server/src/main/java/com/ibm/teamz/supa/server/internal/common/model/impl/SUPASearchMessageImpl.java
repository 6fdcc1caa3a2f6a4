/*
 * Holds the data of a search message as an EMF model object: a query ID, a launch time, query
 * text, an executor, a language code, a result limit, two boolean switches and a contained list of
 * component IDs. Scalar values sit in fields. The "has been set" states and both boolean values
 * are bits in the shared ALL_FLAGS field, so every setter raises its bit and every unset method
 * clears it and restores the default. Each change sends an EMF notification when a listener
 * requires one. The reflective methods eGet, eSet, eUnset and eIsSet subtract EOFFSET_CORRECTION
 * from the incoming feature ID, dispatch local cases 2 to 10 to the typed accessors, and pass any
 * other ID to the superclass.
 */
package com.ibm.teamz.supa.server.internal.common.model.impl;

import com.ibm.teamz.supa.server.internal.common.model.SUPASearchMessage;
import com.ibm.teamz.supa.server.internal.common.model.StringHelper;
import com.ibm.teamz.supa.server.internal.common.model.SupaPackage;

import java.util.Collection;
import java.util.List;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * An implementation of the model object '<em><b>SUPA Search Message</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.ibm.teamz.supa.server.internal.common.model.impl.SUPASearchMessageImpl#getQueryID <em>Query ID</em>}</li>
 *   <li>{@link com.ibm.teamz.supa.server.internal.common.model.impl.SUPASearchMessageImpl#getComponentIDs <em>Component IDs</em>}</li>
 *   <li>{@link com.ibm.teamz.supa.server.internal.common.model.impl.SUPASearchMessageImpl#getLaunchTime <em>Launch Time</em>}</li>
 *   <li>{@link com.ibm.teamz.supa.server.internal.common.model.impl.SUPASearchMessageImpl#getQueryText <em>Query Text</em>}</li>
 *   <li>{@link com.ibm.teamz.supa.server.internal.common.model.impl.SUPASearchMessageImpl#getQueryExecutor <em>Query Executor</em>}</li>
 *   <li>{@link com.ibm.teamz.supa.server.internal.common.model.impl.SUPASearchMessageImpl#getQueryLanguageCode <em>Query Language Code</em>}</li>
 *   <li>{@link com.ibm.teamz.supa.server.internal.common.model.impl.SUPASearchMessageImpl#getMaxAmountOfResults <em>Max Amount Of Results</em>}</li>
 *   <li>{@link com.ibm.teamz.supa.server.internal.common.model.impl.SUPASearchMessageImpl#isIncludeSummaryReport <em>Include Summary Report</em>}</li>
 *   <li>{@link com.ibm.teamz.supa.server.internal.common.model.impl.SUPASearchMessageImpl#isPerformSeparateSearchForEachCollection <em>Perform Separate Search For Each Collection</em>}</li>
 * </ul>
 * </p>
 *
 */
public class SUPASearchMessageImpl extends SUPAMessageImpl implements SUPASearchMessage {
	/**
	 * The default value of the '{@link #getQueryID() <em>Query ID</em>}' attribute.
	 * @see #getQueryID()
	 */
	protected static final long QUERY_ID_EDEFAULT = 0L;

	/**
	 * The cached value of the '{@link #getQueryID() <em>Query ID</em>}' attribute.
	 * @see #getQueryID()
	 */
	protected long queryID = QUERY_ID_EDEFAULT;

	/**
	 * This is true if the Query ID attribute has been set.
	 */
	protected static final int QUERY_ID_ESETFLAG = 1 << 2;

	/**
	 * The cached value of the '{@link #getComponentIDs() <em>Component IDs</em>}' containment reference list.
	 * @see #getComponentIDs()
	 */
	protected EList componentIDs;

	/**
	 * The default value of the '{@link #getLaunchTime() <em>Launch Time</em>}' attribute.
	 * @see #getLaunchTime()
	 */
	protected static final long LAUNCH_TIME_EDEFAULT = 0L;

	/**
	 * The cached value of the '{@link #getLaunchTime() <em>Launch Time</em>}' attribute.
	 * @see #getLaunchTime()
	 */
	protected long launchTime = LAUNCH_TIME_EDEFAULT;

	/**
	 * This is true if the Launch Time attribute has been set.
	 */
	protected static final int LAUNCH_TIME_ESETFLAG = 1 << 3;

	/**
	 * The default value of the '{@link #getQueryText() <em>Query Text</em>}' attribute.
	 * @see #getQueryText()
	 */
	protected static final String QUERY_TEXT_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getQueryText() <em>Query Text</em>}' attribute.
	 * @see #getQueryText()
	 */
	protected String queryText = QUERY_TEXT_EDEFAULT;

	/**
	 * This is true if the Query Text attribute has been set.
	 */
	protected static final int QUERY_TEXT_ESETFLAG = 1 << 4;

	/**
	 * The default value of the '{@link #getQueryExecutor() <em>Query Executor</em>}' attribute.
	 * @see #getQueryExecutor()
	 */
	protected static final String QUERY_EXECUTOR_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getQueryExecutor() <em>Query Executor</em>}' attribute.
	 * @see #getQueryExecutor()
	 */
	protected String queryExecutor = QUERY_EXECUTOR_EDEFAULT;

	/**
	 * This is true if the Query Executor attribute has been set.
	 */
	protected static final int QUERY_EXECUTOR_ESETFLAG = 1 << 5;

	/**
	 * The default value of the '{@link #getQueryLanguageCode() <em>Query Language Code</em>}' attribute.
	 * @see #getQueryLanguageCode()
	 */
	protected static final String QUERY_LANGUAGE_CODE_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getQueryLanguageCode() <em>Query Language Code</em>}' attribute.
	 * @see #getQueryLanguageCode()
	 */
	protected String queryLanguageCode = QUERY_LANGUAGE_CODE_EDEFAULT;

	/**
	 * This is true if the Query Language Code attribute has been set.
	 */
	protected static final int QUERY_LANGUAGE_CODE_ESETFLAG = 1 << 6;

	/**
	 * The default value of the '{@link #getMaxAmountOfResults() <em>Max Amount Of Results</em>}' attribute.
	 * @see #getMaxAmountOfResults()
	 */
	protected static final int MAX_AMOUNT_OF_RESULTS_EDEFAULT = 0;

	/**
	 * The cached value of the '{@link #getMaxAmountOfResults() <em>Max Amount Of Results</em>}' attribute.
	 * @see #getMaxAmountOfResults()
	 */
	protected int maxAmountOfResults = MAX_AMOUNT_OF_RESULTS_EDEFAULT;

	/**
	 * This is true if the Max Amount Of Results attribute has been set.
	 */
	protected static final int MAX_AMOUNT_OF_RESULTS_ESETFLAG = 1 << 7;

	/**
	 * The default value of the '{@link #isIncludeSummaryReport() <em>Include Summary Report</em>}' attribute.
	 * @see #isIncludeSummaryReport()
	 */
	protected static final boolean INCLUDE_SUMMARY_REPORT_EDEFAULT = false;

	/**
	 * The flag representing the value of the '{@link #isIncludeSummaryReport() <em>Include Summary Report</em>}' attribute.
	 * @see #isIncludeSummaryReport()
	 */
	protected static final int INCLUDE_SUMMARY_REPORT_EFLAG = 1 << 8;

	/**
	 * This is true if the Include Summary Report attribute has been set.
	 */
	protected static final int INCLUDE_SUMMARY_REPORT_ESETFLAG = 1 << 9;

	/**
	 * The default value of the '{@link #isPerformSeparateSearchForEachCollection() <em>Perform Separate Search For Each Collection</em>}' attribute.
	 * @see #isPerformSeparateSearchForEachCollection()
	 */
	protected static final boolean PERFORM_SEPARATE_SEARCH_FOR_EACH_COLLECTION_EDEFAULT = false;

	/**
	 * The flag representing the value of the '{@link #isPerformSeparateSearchForEachCollection() <em>Perform Separate Search For Each Collection</em>}' attribute.
	 * @see #isPerformSeparateSearchForEachCollection()
	 */
	protected static final int PERFORM_SEPARATE_SEARCH_FOR_EACH_COLLECTION_EFLAG = 1 << 10;

	/**
	 * This is true if the Perform Separate Search For Each Collection attribute has been set.
	 */
	protected static final int PERFORM_SEPARATE_SEARCH_FOR_EACH_COLLECTION_ESETFLAG = 1 << 11;

	/**
	 * Constant to compensate for superclasses having more features than expected;
	 * derived from the actual feature ID of the Query ID feature.
	 */
	private static final int EOFFSET_CORRECTION = SupaPackage.Literals.SUPA_SEARCH_MESSAGE.getFeatureID(SupaPackage.Literals.SUPA_SEARCH_MESSAGE__QUERY_ID) - 2;

	/**
	 * Protected, so only code in this package or in subclasses can construct it. The superclass
	 * constructor runs first, every field of this class starts at its EDEFAULT value, and none of
	 * bits 2 to 11 is raised here.
	 */
	protected SUPASearchMessageImpl() {
		super();
	}

	/**
	 * Returns the SUPA_SEARCH_MESSAGE class literal from the package, which EMF uses as this
	 * object's metaclass when it resolves features by ID.
	 */
	protected EClass eStaticClass() {
		return SupaPackage.Literals.SUPA_SEARCH_MESSAGE;
	}

	/**
	 * Returns 0 both before any set call and after unsetQueryID. Use isSetQueryID to tell an
	 * explicit 0 from an unset ID.
	 */
	public long getQueryID() {
		return queryID;
	}

	/**
	 * Stores the new ID and raises bit 1 << 2 in ALL_FLAGS. The set bit is raised even when the
	 * new value equals the old one, so setting 0 still makes isSetQueryID true.
	 */
	public void setQueryID(long newQueryID) {
		long oldQueryID = queryID;
		queryID = newQueryID;
		// The old set state must be read before the bit is raised, because it feeds the
		// notification's last argument, which is true only when this call turns an unset attribute
		// into a set one.
		boolean oldQueryIDESet = (ALL_FLAGS & QUERY_ID_ESETFLAG) != 0;
		ALL_FLAGS |= QUERY_ID_ESETFLAG;
		// Skips building the notification when no listener needs it. The feature ID sent is local
		// number 2 shifted by EOFFSET_CORRECTION, which is the same ID that eGet and eSet accept.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2 + EOFFSET_CORRECTION, oldQueryID, queryID, !oldQueryIDESet));
	}

	/**
	 * Reverses setQueryID: it resets the value to QUERY_ID_EDEFAULT, clears the set bit, then
	 * reports an UNSET whose last argument is true only if the ID had been set. A second call
	 * sends another notification with that argument false.
	 */
	public void unsetQueryID() {
		long oldQueryID = queryID;
		// The old value and old set state are captured before the reset, so the notification can
		// carry what was replaced.
		boolean oldQueryIDESet = (ALL_FLAGS & QUERY_ID_ESETFLAG) != 0;
		queryID = QUERY_ID_EDEFAULT;
		ALL_FLAGS &= ~QUERY_ID_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 2 + EOFFSET_CORRECTION, oldQueryID, QUERY_ID_EDEFAULT, oldQueryIDESet));
	}

	/**
	 * True only while bit 1 << 2 is raised, that is, after setQueryID and before any unsetQueryID.
	 */
	public boolean isSetQueryID() {
		if ((ALL_FLAGS & QUERY_ID_ESETFLAG) != 0) return true;
		return false;
	}

	/**
	 * Creates the list on first call, so even reading the feature allocates it. It is an
	 * unsettable containment list of StringHelper elements whose notifications use feature ID 3
	 * plus the correction, and adding an element makes this message its container.
	 */
	public List getComponentIDs() {
		if (componentIDs == null) {
			componentIDs = new EObjectContainmentEList.Unsettable(StringHelper.class, this, 3 + EOFFSET_CORRECTION);
		}
		return componentIDs;
	}

	/**
	 * Does nothing when the list was never created. Otherwise the list's own unset empties it and
	 * marks it unset.
	 */
	public void unsetComponentIDs() {
		if (componentIDs != null) ((InternalEList.Unsettable) componentIDs).unset();
	}

	/**
	 * Returns false when the list was never created, even though getComponentIDs would then return
	 * an empty list. Otherwise the answer comes from the set state that the list tracks itself.
	 */
	public boolean isSetComponentIDs() {
		if (componentIDs != null && ((InternalEList.Unsettable) componentIDs).isSet()) return true;
		return false;
	}

	/**
	 * Follows the same pattern as the query ID: the value is 0 both before setting and after
	 * unset, and only isSetLaunchTime distinguishes the two.
	 */
	public long getLaunchTime() {
		return launchTime;
	}

	/**
	 * Uses bit 1 << 3 for its set state and local feature 4 in notifications. The old set state is
	 * read before the bit is raised, so the notification can flag the first set.
	 */
	public void setLaunchTime(long newLaunchTime) {
		long oldLaunchTime = launchTime;
		launchTime = newLaunchTime;
		boolean oldLaunchTimeESet = (ALL_FLAGS & LAUNCH_TIME_ESETFLAG) != 0;
		ALL_FLAGS |= LAUNCH_TIME_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 4 + EOFFSET_CORRECTION, oldLaunchTime, launchTime, !oldLaunchTimeESet));
	}

	/**
	 * Resets to LAUNCH_TIME_EDEFAULT and clears bit 1 << 3, then notifies UNSET with the prior
	 * value and whether it had been set.
	 */
	public void unsetLaunchTime() {
		long oldLaunchTime = launchTime;
		boolean oldLaunchTimeESet = (ALL_FLAGS & LAUNCH_TIME_ESETFLAG) != 0;
		launchTime = LAUNCH_TIME_EDEFAULT;
		ALL_FLAGS &= ~LAUNCH_TIME_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 4 + EOFFSET_CORRECTION, oldLaunchTime, LAUNCH_TIME_EDEFAULT, oldLaunchTimeESet));
	}

	public boolean isSetLaunchTime() {
		if ((ALL_FLAGS & LAUNCH_TIME_ESETFLAG) != 0) return true;
		return false;
	}

	/**
	 * Returns null both when unset and when null was set explicitly; isSetQueryText separates the
	 * two cases.
	 */
	public String getQueryText() {
		return queryText;
	}

	/**
	 * Accepts null. Storing null still raises bit 1 << 4, so after setQueryText(null) the getter
	 * returns null yet isSetQueryText is true. Notifications use local feature 5.
	 */
	public void setQueryText(String newQueryText) {
		String oldQueryText = queryText;
		queryText = newQueryText;
		boolean oldQueryTextESet = (ALL_FLAGS & QUERY_TEXT_ESETFLAG) != 0;
		ALL_FLAGS |= QUERY_TEXT_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 5 + EOFFSET_CORRECTION, oldQueryText, queryText, !oldQueryTextESet));
	}

	/**
	 * Restores the null default and clears bit 1 << 4. The UNSET notification carries the old
	 * text.
	 */
	public void unsetQueryText() {
		String oldQueryText = queryText;
		boolean oldQueryTextESet = (ALL_FLAGS & QUERY_TEXT_ESETFLAG) != 0;
		queryText = QUERY_TEXT_EDEFAULT;
		ALL_FLAGS &= ~QUERY_TEXT_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 5 + EOFFSET_CORRECTION, oldQueryText, QUERY_TEXT_EDEFAULT, oldQueryTextESet));
	}

	public boolean isSetQueryText() {
		if ((ALL_FLAGS & QUERY_TEXT_ESETFLAG) != 0) return true;
		return false;
	}

	/**
	 * As with the query text, null may mean unset or an explicit null; isSetQueryExecutor tells
	 * them apart.
	 */
	public String getQueryExecutor() {
		return queryExecutor;
	}

	/**
	 * Follows the same sequence as the other string setters, with set bit 1 << 5 and local feature
	 * 6.
	 */
	public void setQueryExecutor(String newQueryExecutor) {
		String oldQueryExecutor = queryExecutor;
		queryExecutor = newQueryExecutor;
		boolean oldQueryExecutorESet = (ALL_FLAGS & QUERY_EXECUTOR_ESETFLAG) != 0;
		ALL_FLAGS |= QUERY_EXECUTOR_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 6 + EOFFSET_CORRECTION, oldQueryExecutor, queryExecutor, !oldQueryExecutorESet));
	}

	/**
	 * Clears bit 1 << 5 and restores the null default before notifying.
	 */
	public void unsetQueryExecutor() {
		String oldQueryExecutor = queryExecutor;
		boolean oldQueryExecutorESet = (ALL_FLAGS & QUERY_EXECUTOR_ESETFLAG) != 0;
		queryExecutor = QUERY_EXECUTOR_EDEFAULT;
		ALL_FLAGS &= ~QUERY_EXECUTOR_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 6 + EOFFSET_CORRECTION, oldQueryExecutor, QUERY_EXECUTOR_EDEFAULT, oldQueryExecutorESet));
	}

	public boolean isSetQueryExecutor() {
		if ((ALL_FLAGS & QUERY_EXECUTOR_ESETFLAG) != 0) return true;
		return false;
	}

	public String getQueryLanguageCode() {
		return queryLanguageCode;
	}

	/**
	 * Uses set bit 1 << 6 and local feature 7. The value is stored as given, null included, with
	 * no format check.
	 */
	public void setQueryLanguageCode(String newQueryLanguageCode) {
		String oldQueryLanguageCode = queryLanguageCode;
		queryLanguageCode = newQueryLanguageCode;
		boolean oldQueryLanguageCodeESet = (ALL_FLAGS & QUERY_LANGUAGE_CODE_ESETFLAG) != 0;
		ALL_FLAGS |= QUERY_LANGUAGE_CODE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 7 + EOFFSET_CORRECTION, oldQueryLanguageCode, queryLanguageCode, !oldQueryLanguageCodeESet));
	}

	/**
	 * Clears bit 1 << 6, restores null and notifies with the previous code.
	 */
	public void unsetQueryLanguageCode() {
		String oldQueryLanguageCode = queryLanguageCode;
		boolean oldQueryLanguageCodeESet = (ALL_FLAGS & QUERY_LANGUAGE_CODE_ESETFLAG) != 0;
		queryLanguageCode = QUERY_LANGUAGE_CODE_EDEFAULT;
		ALL_FLAGS &= ~QUERY_LANGUAGE_CODE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 7 + EOFFSET_CORRECTION, oldQueryLanguageCode, QUERY_LANGUAGE_CODE_EDEFAULT, oldQueryLanguageCodeESet));
	}

	public boolean isSetQueryLanguageCode() {
		if ((ALL_FLAGS & QUERY_LANGUAGE_CODE_ESETFLAG) != 0) return true;
		return false;
	}

	/**
	 * Returns 0 both when unset and after setting 0; isSetMaxAmountOfResults tells them apart.
	 */
	public int getMaxAmountOfResults() {
		return maxAmountOfResults;
	}

	/**
	 * Uses set bit 1 << 7 and local feature 8. Any int, negatives included, is stored without a
	 * range check.
	 */
	public void setMaxAmountOfResults(int newMaxAmountOfResults) {
		int oldMaxAmountOfResults = maxAmountOfResults;
		maxAmountOfResults = newMaxAmountOfResults;
		boolean oldMaxAmountOfResultsESet = (ALL_FLAGS & MAX_AMOUNT_OF_RESULTS_ESETFLAG) != 0;
		ALL_FLAGS |= MAX_AMOUNT_OF_RESULTS_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 8 + EOFFSET_CORRECTION, oldMaxAmountOfResults, maxAmountOfResults, !oldMaxAmountOfResultsESet));
	}

	/**
	 * Resets the limit to 0 and clears bit 1 << 7, reporting the previous limit.
	 */
	public void unsetMaxAmountOfResults() {
		int oldMaxAmountOfResults = maxAmountOfResults;
		boolean oldMaxAmountOfResultsESet = (ALL_FLAGS & MAX_AMOUNT_OF_RESULTS_ESETFLAG) != 0;
		maxAmountOfResults = MAX_AMOUNT_OF_RESULTS_EDEFAULT;
		ALL_FLAGS &= ~MAX_AMOUNT_OF_RESULTS_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 8 + EOFFSET_CORRECTION, oldMaxAmountOfResults, MAX_AMOUNT_OF_RESULTS_EDEFAULT, oldMaxAmountOfResultsESet));
	}

	public boolean isSetMaxAmountOfResults() {
		if ((ALL_FLAGS & MAX_AMOUNT_OF_RESULTS_ESETFLAG) != 0) return true;
		return false;
	}

	/**
	 * No field holds this value. It is bit 1 << 8 of ALL_FLAGS, kept apart from the set-state bit
	 * 1 << 9, so false is returned both when unset and when false was set.
	 */
	public boolean isIncludeSummaryReport() {
		if ((ALL_FLAGS & INCLUDE_SUMMARY_REPORT_EFLAG) != 0) return true;
		return false;
	}

	/**
	 * Writes the value bit and then the set-state bit. Both are needed because the value bit alone
	 * cannot tell an explicit false from an unset flag.
	 */
	public void setIncludeSummaryReport(boolean newIncludeSummaryReport) {
		// The old value is read before the bit changes, so the notification reports the real
		// transition, for example true to false.
		boolean oldIncludeSummaryReport = (ALL_FLAGS & INCLUDE_SUMMARY_REPORT_EFLAG) != 0;
		if (newIncludeSummaryReport) ALL_FLAGS |= INCLUDE_SUMMARY_REPORT_EFLAG;
		else ALL_FLAGS &= ~INCLUDE_SUMMARY_REPORT_EFLAG;
		// Read before bit 1 << 9 is raised. Reading it afterwards would always give true, and the
		// notification could never flag a first set.
		boolean oldIncludeSummaryReportESet = (ALL_FLAGS & INCLUDE_SUMMARY_REPORT_ESETFLAG) != 0;
		ALL_FLAGS |= INCLUDE_SUMMARY_REPORT_ESETFLAG;
		// Reports the argument as the new value under local feature 9. The last argument is true
		// only on the first set.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 9 + EOFFSET_CORRECTION, oldIncludeSummaryReport, newIncludeSummaryReport, !oldIncludeSummaryReportESet));
	}

	/**
	 * Clears both the value bit and the set bit. The flag then reads false, equal to
	 * INCLUDE_SUMMARY_REPORT_EDEFAULT, which the notification reports as the new value.
	 */
	public void unsetIncludeSummaryReport() {
		boolean oldIncludeSummaryReport = (ALL_FLAGS & INCLUDE_SUMMARY_REPORT_EFLAG) != 0;
		boolean oldIncludeSummaryReportESet = (ALL_FLAGS & INCLUDE_SUMMARY_REPORT_ESETFLAG) != 0;
		ALL_FLAGS &= ~INCLUDE_SUMMARY_REPORT_EFLAG;
		ALL_FLAGS &= ~INCLUDE_SUMMARY_REPORT_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 9 + EOFFSET_CORRECTION, oldIncludeSummaryReport, INCLUDE_SUMMARY_REPORT_EDEFAULT, oldIncludeSummaryReportESet));
	}

	/**
	 * True only while bit 1 << 9 is raised.
	 */
	public boolean isSetIncludeSummaryReport() {
		if ((ALL_FLAGS & INCLUDE_SUMMARY_REPORT_ESETFLAG) != 0) return true;
		return false;
	}

	/**
	 * Reads value bit 1 << 10, so it returns false whenever the flag is unset.
	 */
	public boolean isPerformSeparateSearchForEachCollection() {
		if ((ALL_FLAGS & PERFORM_SEPARATE_SEARCH_FOR_EACH_COLLECTION_EFLAG) != 0) return true;
		return false;
	}

	/**
	 * Follows the same two-bit pattern as setIncludeSummaryReport, with value bit 1 << 10, set bit
	 * 1 << 11 and local feature 10.
	 */
	public void setPerformSeparateSearchForEachCollection(boolean newPerformSeparateSearchForEachCollection) {
		boolean oldPerformSeparateSearchForEachCollection = (ALL_FLAGS & PERFORM_SEPARATE_SEARCH_FOR_EACH_COLLECTION_EFLAG) != 0;
		if (newPerformSeparateSearchForEachCollection) ALL_FLAGS |= PERFORM_SEPARATE_SEARCH_FOR_EACH_COLLECTION_EFLAG;
		else ALL_FLAGS &= ~PERFORM_SEPARATE_SEARCH_FOR_EACH_COLLECTION_EFLAG;
		boolean oldPerformSeparateSearchForEachCollectionESet = (ALL_FLAGS & PERFORM_SEPARATE_SEARCH_FOR_EACH_COLLECTION_ESETFLAG) != 0;
		ALL_FLAGS |= PERFORM_SEPARATE_SEARCH_FOR_EACH_COLLECTION_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 10 + EOFFSET_CORRECTION, oldPerformSeparateSearchForEachCollection, newPerformSeparateSearchForEachCollection, !oldPerformSeparateSearchForEachCollectionESet));
	}

	/**
	 * Clears bits 1 << 10 and 1 << 11, so the flag reads false again, matching the default sent as
	 * the new value.
	 */
	public void unsetPerformSeparateSearchForEachCollection() {
		boolean oldPerformSeparateSearchForEachCollection = (ALL_FLAGS & PERFORM_SEPARATE_SEARCH_FOR_EACH_COLLECTION_EFLAG) != 0;
		boolean oldPerformSeparateSearchForEachCollectionESet = (ALL_FLAGS & PERFORM_SEPARATE_SEARCH_FOR_EACH_COLLECTION_ESETFLAG) != 0;
		ALL_FLAGS &= ~PERFORM_SEPARATE_SEARCH_FOR_EACH_COLLECTION_EFLAG;
		ALL_FLAGS &= ~PERFORM_SEPARATE_SEARCH_FOR_EACH_COLLECTION_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 10 + EOFFSET_CORRECTION, oldPerformSeparateSearchForEachCollection, PERFORM_SEPARATE_SEARCH_FOR_EACH_COLLECTION_EDEFAULT, oldPerformSeparateSearchForEachCollectionESet));
	}

	/**
	 * True only while bit 1 << 11 is raised.
	 */
	public boolean isSetPerformSeparateSearchForEachCollection() {
		if ((ALL_FLAGS & PERFORM_SEPARATE_SEARCH_FOR_EACH_COLLECTION_ESETFLAG) != 0) return true;
		return false;
	}

	/**
	 * EMF calls this when a contained component ID leaves this container. For local feature 3 it
	 * removes the element with basicRemove, which skips the inverse update, and adds any resulting
	 * notification to msgs.
	 */
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		// Subtracting the correction turns the runtime feature ID into the local numbering. For
		// example, with a correction of 3, ID 6 becomes case 3, the component IDs.
		switch (featureID - EOFFSET_CORRECTION) {
			case 3:
				// Calls getComponentIDs rather than reading the field, so the list exists before
				// the removal is attempted.
				return ((InternalEList)getComponentIDs()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * Returns each attribute boxed as EMF expects: Long for the ID and launch time, Integer for
	 * the result limit, and the shared Boolean constants for the two flags. The resolve and
	 * coreType arguments are only passed on to the superclass.
	 */
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 2:
				return new Long(getQueryID());
			case 3:
				return getComponentIDs();
			case 4:
				return new Long(getLaunchTime());
			case 5:
				// A string attribute comes back as null when unset.
				return getQueryText();
			case 6:
				return getQueryExecutor();
			case 7:
				return getQueryLanguageCode();
			case 8:
				return new Integer(getMaxAmountOfResults());
			case 9:
				return isIncludeSummaryReport() ? Boolean.TRUE : Boolean.FALSE;
			case 10:
				return isPerformSeparateSearchForEachCollection() ? Boolean.TRUE : Boolean.FALSE;
		}
		// IDs outside local cases 2 to 10 belong to superclass features.
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * Unboxes newValue with a cast. A value of the wrong wrapper type throws ClassCastException,
	 * and null for a numeric or boolean feature throws NullPointerException, while string features
	 * accept null.
	 */
	public void eSet(int featureID, Object newValue) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 2:
				setQueryID(((Long)newValue).longValue());
				return;
			case 3:
				// Replaces the list contents, not the list object: it is cleared, then filled from
				// the given value, which must be a Collection or the cast fails.
				getComponentIDs().clear();
				getComponentIDs().addAll((Collection)newValue);
				return;
			case 4:
				setLaunchTime(((Long)newValue).longValue());
				return;
			case 5:
				setQueryText((String)newValue);
				return;
			case 6:
				setQueryExecutor((String)newValue);
				return;
			case 7:
				setQueryLanguageCode((String)newValue);
				return;
			case 8:
				setMaxAmountOfResults(((Integer)newValue).intValue());
				return;
			case 9:
				setIncludeSummaryReport(((Boolean)newValue).booleanValue());
				return;
			case 10:
				setPerformSeparateSearchForEachCollection(((Boolean)newValue).booleanValue());
				return;
		}
		// Feature IDs not handled above are left to the superclass.
		super.eSet(featureID, newValue);
	}

	/**
	 * Each case calls the matching unset method, so values return to their defaults and listeners
	 * get UNSET notifications. For local feature 3 the list is emptied only if it already exists.
	 */
	public void eUnset(int featureID) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 2:
				unsetQueryID();
				return;
			case 3:
				unsetComponentIDs();
				return;
			case 4:
				unsetLaunchTime();
				return;
			case 5:
				unsetQueryText();
				return;
			case 6:
				unsetQueryExecutor();
				return;
			case 7:
				unsetQueryLanguageCode();
				return;
			case 8:
				unsetMaxAmountOfResults();
				return;
			case 9:
				unsetIncludeSummaryReport();
				return;
			case 10:
				unsetPerformSeparateSearchForEachCollection();
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * Delegates to the isSet methods, so it reports set state rather than whether a value differs
	 * from the default. For example, after setQueryID(0) it returns true for the query ID.
	 */
	public boolean eIsSet(int featureID) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 2:
				return isSetQueryID();
			case 3:
				return isSetComponentIDs();
			case 4:
				return isSetLaunchTime();
			case 5:
				return isSetQueryText();
			case 6:
				return isSetQueryExecutor();
			case 7:
				return isSetQueryLanguageCode();
			case 8:
				return isSetMaxAmountOfResults();
			case 9:
				return isSetIncludeSummaryReport();
			case 10:
				return isSetPerformSeparateSearchForEachCollection();
		}
		return super.eIsSet(featureID);
	}

	/**
	 * Maps a feature ID expressed against the SUPASearchMessage interface to this class's own
	 * feature ID. Both use the same correction, so each case returns its input unchanged: with a
	 * correction of 3, ID 7 maps to 7.
	 */
	public int eDerivedStructuralFeatureID(int baseFeatureID, Class baseClass) {
		if (baseClass == SUPASearchMessage.class) {
			switch (baseFeatureID - EOFFSET_CORRECTION) {
				case 2:
					return 2 + EOFFSET_CORRECTION;
				case 3:
					return 3 + EOFFSET_CORRECTION;
				case 4:
					return 4 + EOFFSET_CORRECTION;
				case 5:
					return 5 + EOFFSET_CORRECTION;
				case 6:
					return 6 + EOFFSET_CORRECTION;
				case 7:
					return 7 + EOFFSET_CORRECTION;
				case 8:
					return 8 + EOFFSET_CORRECTION;
				case 9:
					return 9 + EOFFSET_CORRECTION;
				case 10:
					return 10 + EOFFSET_CORRECTION;
				// An ID of SUPASearchMessage outside local cases 2 to 10 is reported as -1,
				// meaning this class has no matching feature.
				default:
					return -1;
			}
		}
		// For any other base class, the superclass does the mapping.
		return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
	}

	/**
	 * Appends each scalar attribute after the superclass text, printing <unset> for any whose set
	 * bit is clear; the component ID list is not included. For example, with only the query ID set
	 * to 42, the added text starts " (queryID: 42, launchTime: <unset>".
	 */
	public String toString() {
		// A proxy shows only the superclass text, so its attributes are not printed.
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (queryID: ");
		if ((ALL_FLAGS & QUERY_ID_ESETFLAG) != 0) result.append(queryID); else result.append("<unset>");
		result.append(", launchTime: ");
		if ((ALL_FLAGS & LAUNCH_TIME_ESETFLAG) != 0) result.append(launchTime); else result.append("<unset>");
		result.append(", queryText: ");
		if ((ALL_FLAGS & QUERY_TEXT_ESETFLAG) != 0) result.append(queryText); else result.append("<unset>");
		result.append(", queryExecutor: ");
		if ((ALL_FLAGS & QUERY_EXECUTOR_ESETFLAG) != 0) result.append(queryExecutor); else result.append("<unset>");
		result.append(", queryLanguageCode: ");
		if ((ALL_FLAGS & QUERY_LANGUAGE_CODE_ESETFLAG) != 0) result.append(queryLanguageCode); else result.append("<unset>");
		result.append(", maxAmountOfResults: ");
		if ((ALL_FLAGS & MAX_AMOUNT_OF_RESULTS_ESETFLAG) != 0) result.append(maxAmountOfResults); else result.append("<unset>");
		result.append(", includeSummaryReport: ");
		// For the boolean flags, the set bit decides whether a value or <unset> is printed, and
		// the value bit supplies the printed true or false.
		if ((ALL_FLAGS & INCLUDE_SUMMARY_REPORT_ESETFLAG) != 0) result.append((ALL_FLAGS & INCLUDE_SUMMARY_REPORT_EFLAG) != 0); else result.append("<unset>");
		result.append(", performSeparateSearchForEachCollection: ");
		if ((ALL_FLAGS & PERFORM_SEPARATE_SEARCH_FOR_EACH_COLLECTION_ESETFLAG) != 0) result.append((ALL_FLAGS & PERFORM_SEPARATE_SEARCH_FOR_EACH_COLLECTION_EFLAG) != 0); else result.append("<unset>");
		result.append(')');
		return result.toString();
	}

} //SUPASearchMessageImpl
