// Stand-in for the team platform: picks the key alias of a smart card.
package com.ibm.team.repository.client.login;

import java.util.List;

public interface IAliasChooser {

	String chooseAlias(List<String> aliases);
}
