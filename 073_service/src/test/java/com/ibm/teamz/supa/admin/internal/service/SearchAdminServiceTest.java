/*
 * Checks that when the project area's process refuses a save, SearchAdminService reports the error
 * and never calls itemSaved. The service is subclassed twice over. Its process server service is
 * replaced by a proxy that always hands out a refusing process. Its itemSaved hook records every
 * item passed to it.
 */
package com.ibm.teamz.supa.admin.internal.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.team.process.client.IProcessItemService;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.process.common.advice.AdvisableOperation;
import com.ibm.team.process.common.advice.IReportInfo;
import com.ibm.team.process.internal.common.advice.impl.InfoCollector;
import com.ibm.team.process.internal.common.advice.impl.OperationReport;
import com.ibm.team.process.internal.common.advice.impl.ParticipantReportImpl;
import com.ibm.team.process.service.IProcessServerService;
import com.ibm.team.process.service.IServerProcess;
import com.ibm.team.repository.client.ILoginHandler2;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.client.login.UsernameAndPasswordLoginInfo;
import com.ibm.team.repository.service.internal.Server;
import com.ibm.teamz.supa.admin.common.SearchAdminItemFactory;
import com.ibm.teamz.supa.admin.common.model.ISearchAdminItem;
import com.ibm.teamz.supa.admin.common.model.ISearchEngine;
import com.ibm.teamz.supa.admin.common.model.diff.ISearchAdminItemDiff;

import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SearchAdminServiceTest {

	@TempDir
	static Path store;

	/** A save that the project area's advice refuses is not passed on as saved. */
	@Test
	void refusedSaveIsNotNotified() throws Exception {
		// The property must be set before the repository is obtained so the repository data goes
		// under the temporary directory.
		System.setProperty("team.repository.dir", store.toString());
		ITeamRepository repository = TeamPlatform.getTeamRepositoryService().getUnmanagedRepository("https://localhost:9443/ccm");
		repository.registerLoginHandler((ILoginHandler2) r -> new UsernameAndPasswordLoginInfo("admin", "secret"));
		repository.login(null);
		IProcessItemService processItems = (IProcessItemService) repository.getClientLibrary(IProcessItemService.class);
		IProjectArea area = processItems.createProjectArea();
		area.setName("Refusing");
		IProjectArea projectArea = (IProjectArea) processItems.save(area, null);
		// the process answers the advisor's error in its report and runs nothing
		IServerProcess refusing = (IServerProcess) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { IServerProcess.class }, (p, m, a) -> {
			OperationReport report = new OperationReport((AdvisableOperation) a[0]);
			report.addParticipantReport(new ParticipantReportImpl("advisor", new IReportInfo[] { new InfoCollector().createProblemInfo("Refused", "Not allowed", "refused") }));
			return report;
		});
		List<ISearchAdminItem> saved = new ArrayList<ISearchAdminItem>();
		// Only IProcessServerService is replaced, and every method of its proxy returns the
		// refusing process. All other services come from the real lookup.
		SearchAdminService service = new SearchAdminService() {
			@Override
			public <T> T getService(Class<T> kind) {
				return kind != IProcessServerService.class ? super.getService(kind)
						: kind.cast(Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { kind }, (p, m, a) -> refusing));
			}

			@Override
			protected void itemSaved(ISearchAdminItem searchItem, ISearchAdminItemDiff searchAdminItemDiff) {
				saved.add(searchItem);
			}
		};
		// Activation comes after the overrides are in place so the service resolves its
		// dependencies through them.
		Server.activate(service);
		ISearchEngine engine = SearchAdminItemFactory.createSearchEngine();
		engine.setId("refused");
		engine.setProjectArea(projectArea);

		// The error severity comes from the advisor's problem info in the proxy's report.
		assertEquals(IStatus.ERROR, service.save(engine).getOperationReport().getSeverity());
		// The list stays empty only if the refused save never reached itemSaved.
		assertTrue(saved.isEmpty());
	}
}
