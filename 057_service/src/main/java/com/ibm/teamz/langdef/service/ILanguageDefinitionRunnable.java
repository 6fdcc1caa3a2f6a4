package com.ibm.teamz.langdef.service;

import com.ibm.team.repository.common.TeamRepositoryException;

/**
 * Provides a interface indented to contain only one operation that is to be retryable.
 *
 */
public interface ILanguageDefinitionRunnable<T> {
    /**
     * runAsRetryable may call this several times, so it must be repeatable.
     */
    public T run() throws TeamRepositoryException;
}
