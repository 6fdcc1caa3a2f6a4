package com.ibm.teamz.langdef.client;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.teamz.internal.langdef.common.helper.ValidationHelper;

/**
 * Creates Language Definition service clients.
 */
public class ClientFactory
{
   static
   {
      new ClientFactory();
   }

   private ClientFactory() {}

   /**
    * Creates a language definition client.
    * @param teamRepository the Team Repository instance to use.
    * @return a new language definition client.
    * @throws IllegalArgumentException if argument is null.
    */
   public static ILanguageDefinitionClient getLanguageDefinitionClient(final ITeamRepository teamRepository)
         throws IllegalArgumentException
   {
      // Checked first because the lookup below dereferences the repository.
      ValidationHelper.validateNotNull("teamRepository", teamRepository);  //$NON-NLS-1$

      // The client is looked up from the repository by interface type. The cast relies on that
      // lookup returning an ILanguageDefinitionClient.
      return (ILanguageDefinitionClient) teamRepository.getClientLibrary(ILanguageDefinitionClient.class);
   }
}
