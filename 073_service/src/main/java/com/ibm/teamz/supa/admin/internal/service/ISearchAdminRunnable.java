package com.ibm.teamz.supa.admin.internal.service;

import com.ibm.team.repository.common.TeamRepositoryException;

/** Runnable like interface that may allow exceptions to be thrown. */
public interface ISearchAdminRunnable<T>
{

   /** Run method. */
   T run() throws TeamRepositoryException;

}
