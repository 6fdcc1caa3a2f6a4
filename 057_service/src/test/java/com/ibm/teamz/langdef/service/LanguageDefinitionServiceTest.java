/*
 * Exercises the save rules of the language definition service and its retry wrapper. The extension
 * test first logs into a local repository kept in a temporary directory, through projectArea, and
 * then saves through the service obtained from the server. The retry test uses a subclass whose
 * pause before a retry does nothing, and counts how many times each runnable runs.
 */
package com.ibm.teamz.langdef.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ibm.team.process.client.IProcessItemService;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.repository.client.ILoginHandler2;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.client.login.UsernameAndPasswordLoginInfo;
import com.ibm.team.repository.common.RetryableDatabaseException;
import com.ibm.team.repository.common.StaleDataException;
import com.ibm.team.repository.service.internal.Server;
import com.ibm.teamz.langdef.common.ILanguageDefinitionService;
import com.ibm.teamz.langdef.common.LanguageDefinitionDuplicateItemException;
import com.ibm.teamz.langdef.common.LanguageDefinitionException;
import com.ibm.teamz.langdef.common.LanguageDefinitionFactory;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;
import com.ibm.teamz.langdef.common.model.ILanguageDefinitionItem;
import com.ibm.teamz.langdef.common.model.IMetadataScanner;

import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The save rules and the retries the language definition jobs rest on. */
class LanguageDefinitionServiceTest {

	@TempDir
	Path store;

	@Test
	void extensionsAreUniqueAmongActiveDefinitionsIgnoringCase() throws Exception {
		IProjectArea area = projectArea();
		ILanguageDefinitionService service = Server.getService(ILanguageDefinitionService.class);
		// Extensions are given as a comma-separated list, so COBOL claims both cbl and cob.
		ILanguageDefinition cobol = (ILanguageDefinition) service.save(definition(area, "COBOL", "cbl,cob")).getFirstClientItem();

		// The extension is compared trimmed and ignoring case, so " CBL " clashes with cbl. The
		// message names the owner and the trimmed extension.
		LanguageDefinitionDuplicateItemException refused = assertThrows(LanguageDefinitionDuplicateItemException.class,
				() -> service.save(definition(area, "COBOL2", " CBL ")));
		assertEquals("The language definition \"COBOL\" already uses the file extension \"CBL\".", refused.getMessage());

		ILanguageDefinition archived = (ILanguageDefinition) cobol.getWorkingCopy();
		// Once archived, COBOL no longer counts as active, so the same save now succeeds and the
		// lookup for cbl finds COBOL2.
		archived.setArchived(true);
		service.save(archived);
		service.save(definition(area, "COBOL2", " CBL "));
		assertEquals("COBOL2", service.getLanguageDefinitionForFileExtension("cbl").getName());
	}

	@Test
	void onlyLanguageDefinitionsAndTranslatorsAreSaved() throws Exception {
		ILanguageDefinitionService service = Server.getService(ILanguageDefinitionService.class);
		// A null item fails as an argument error, while a metadata scanner item fails with the
		// service's own exception.
		assertThrows(IllegalArgumentException.class, () -> service.save(null));
		assertThrows(LanguageDefinitionException.class,
				() -> service.save((ILanguageDefinitionItem) IMetadataScanner.ITEM_TYPE.createItem()));
	}

	@Test
	void retriesRetryableFailuresButNotStaleData() throws Exception {
		LanguageDefinitionService service = new LanguageDefinitionService() {
			// Overridden to do nothing, so the retries run without any delay.
			@Override
			protected void sleepBeforeRetrying() {
			}
		};
		AtomicInteger runs = new AtomicInteger();
		// Fails twice with a retryable error, then succeeds on the third run, whose result is
		// returned.
		assertEquals("saved", service.runAsRetryable(() -> {
			if (runs.incrementAndGet() < 3) {
				throw new RetryableDatabaseException("deadlock");
			}
			return "saved";
		}));
		assertEquals(3, runs.get());

		runs.set(0);
		// A runnable that always fails is run five times, and then the retryable exception reaches
		// the caller.
		assertThrows(RetryableDatabaseException.class, () -> service.runAsRetryable(() -> {
			runs.incrementAndGet();
			throw new RetryableDatabaseException("deadlock");
		}));
		assertEquals(5, runs.get());

		runs.set(0);
		// Stale data is not retried, so the exception is thrown after a single run.
		assertThrows(StaleDataException.class, () -> service.runAsRetryable(() -> {
			runs.incrementAndGet();
			throw new StaleDataException("changed");
		}));
		assertEquals(1, runs.get());
	}

	private IProjectArea projectArea() throws Exception {
		System.setProperty("team.repository.dir", store.toString());
		ITeamRepository repo = TeamPlatform.getTeamRepositoryService().getTeamRepository("local:langdef-rules");
		repo.registerLoginHandler((ILoginHandler2) r -> new UsernameAndPasswordLoginInfo("ada", "secret"));
		repo.login(null);
		IProcessItemService processItems = (IProcessItemService) repo.getClientLibrary(IProcessItemService.class);
		IProjectArea area = processItems.createProjectArea();
		area.setName("Payroll");
		return (IProjectArea) processItems.save(area, null);
	}

	private static ILanguageDefinition definition(IProjectArea area, String name, String extensions) {
		ILanguageDefinition definition = LanguageDefinitionFactory.createLanguageDefinition();
		definition.setProjectArea(area);
		definition.setName(name);
		// The extensions argument is stored as the default extension, list included, for example
		// "cbl,cob".
		definition.setDefaultExtension(extensions);
		return definition;
	}
}
