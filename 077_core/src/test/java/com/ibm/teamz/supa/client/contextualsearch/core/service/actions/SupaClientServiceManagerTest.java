package com.ibm.teamz.supa.client.contextualsearch.core.service.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.team.repository.client.ILoginHandler2;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.client.login.UsernameAndPasswordLoginInfo;
import com.ibm.team.repository.common.LicenseNotGrantedException;
import com.ibm.team.repository.common.UUID;
import com.ibm.teamz.supa.client.core.repository.RepositoryConnectionsManager;
import com.ibm.teamz.supa.client.core.service.actions.ISupaServiceConnectionsChangeNotifier;
import com.ibm.teamz.supa.server.common.v1.BlockingRequestResult;

import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/**
 * The older facade, joined to the newer core's connection tracking, reaches the search
 * library (behind its licence check) and the configuration admin library.
 */
class SupaClientServiceManagerTest {

	@Test
	void serviceIsAvailableAfterLoginAndReachesTheAdminLibrary() throws Exception {
		final CountDownLatch in = new CountDownLatch(1);
		SupaClientServiceManager services = servicesCountingLogins(in);
		RepositoryConnectionsManager.getManager().start();
		RepositoryConnectionsManager.getManager().addRepositoryStateChangeNotifier(services);
		try {
			ITeamRepository repository = TeamPlatform.getTeamRepositoryService().getTeamRepository("local:older");
			repository.registerLoginHandler((ILoginHandler2) r -> new UsernameAndPasswordLoginInfo("ada", "secret"));
			repository.login(null);
			assertTrue(in.await(20, TimeUnit.SECONDS));
			SupaClientService service = services.getSearchService(repository);

			// the search side: the broker's licence check refuses the searchable components
			assertThrows(LicenseNotGrantedException.class, service::getSearchableComponentNames);
			assertTrue(service.getAllConfigurations().isEmpty());
			assertTrue(service.getLoggedInBuildEngines().isEmpty());
			// no engine runs under this id: the request is answered as for an engine that is offline
			assertEquals(BlockingRequestResult.JBE_OFFLINE,
					service.createComponentConfiguration(UUID.generate().getUuidValue(), "w", "c"));

			repository.logout();
			assertNull(services.getSearchService(repository));
		} finally {
			RepositoryConnectionsManager.getManager().removeRepositoryStateChangeNotifier(services);
			RepositoryConnectionsManager.getManager().stop();
		}
	}

	/** A logout heard while the availability check runs: the service is not made available afterwards. */
	@Test
	void logoutDuringTheAvailabilityCheckAnnouncesNoLogin() throws Exception {
		final CountDownLatch in = new CountDownLatch(1);
		SupaClientServiceManager services = servicesCountingLogins(in);
		ITeamRepository repository = TeamPlatform.getTeamRepositoryService().getTeamRepository("local:older-check");
		repository.registerLoginHandler((ILoginHandler2) r -> new UsernameAndPasswordLoginInfo("ada", "secret"));
		repository.login(null);
		synchronized (services) { // the logout comes before the check can finish
			services.notifyLoggingIn(repository);
			services.notifyLoggingOut(repository);
		}
		assertFalse(in.await(3, TimeUnit.SECONDS));
		assertNull(services.getSearchService(repository));
		repository.logout();
	}

	/** A new manager over a fresh repository folder, whose logins count down the latch. */
	private static SupaClientServiceManager servicesCountingLogins(final CountDownLatch in) throws Exception {
		System.setProperty("team.repository.dir", Files.createTempDirectory("search-077").toString());
		SupaClientServiceManager services = new SupaClientServiceManager();
		services.addSupaServiceConnectionsChangeNotifier(new ISupaServiceConnectionsChangeNotifier() {
			public void loggedIn(ITeamRepository repository) {
				in.countDown();
			}

			public void loggedOut(ITeamRepository repository) {
			}
		});
		return services;
	}
}
