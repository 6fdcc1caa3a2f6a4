/*
 * Fetches one translator by its identifier string through a supplied system definition client, and
 * stores it for getTranslator. run parses the string, asks the client, and checks the answer. The
 * run result starts true and turns false when the client returns null or throws a repository
 * exception. In either case getTranslator returns null on a first run.
 */
package com.ibm.teamz.zide.core.operations;

import com.ibm.team.enterprise.systemdefinition.client.ISystemDefinitionClient;
import com.ibm.team.enterprise.systemdefinition.common.ITranslator;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.teamz.zide.core.TeamzCorePlugin;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;

public class GetTranslatorOperation extends AbstractGetOperation {

    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2013, 2023 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

    private ISystemDefinitionClient langdefClient;
    private String translatorUUID;
    private ITranslator translator = null;

    public GetTranslatorOperation(ISystemDefinitionClient langdefClient, String translatorUUID) {
        this.langdefClient = langdefClient;
        this.translatorUUID = translatorUUID;
    }

    @Override
    public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
        setRunResult(true);
        try {
            // Parsing happens before any repository call, so the string must be in the form
            // UUID.valueOf accepts.
            UUID uuid = UUID.valueOf(translatorUUID);
            translator = langdefClient.getTranslator(uuid, monitor);
            // A null answer means the identifier did not resolve, so the run is marked failed even
            // though no exception was thrown.
            if (translator == null) {
                TeamzCorePlugin.log("Messages.GetTranslatorOperation_Error_TranslatorNotRealizable"); //$NON-NLS-1$
                setRunResult(false);
            }
        } catch (TeamRepositoryException re) {
            setFailResultAndLogOnException(re);
        }
    }

    public ITranslator getTranslator() {
        return translator;
    }
}
