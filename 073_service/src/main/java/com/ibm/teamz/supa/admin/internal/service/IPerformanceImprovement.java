package com.ibm.teamz.supa.admin.internal.service;

/**
 * Marker for functionality that is a performance improvement.
 */
public interface IPerformanceImprovement{}
