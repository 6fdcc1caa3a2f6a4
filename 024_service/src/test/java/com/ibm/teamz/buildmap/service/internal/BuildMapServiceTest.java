package com.ibm.teamz.buildmap.service.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.team.repository.service.internal.Server;
import com.ibm.teamz.buildmap.common.IBuildFile;
import com.ibm.teamz.buildmap.common.IBuildMapService;
import com.ibm.teamz.buildmap.common.IOutput;
import com.ibm.teamz.buildmap.common.impl.BuildFile;
import com.ibm.teamz.buildmap.common.impl.BuildMap;
import com.ibm.teamz.buildmap.common.impl.Input;
import com.ibm.teamz.buildmap.common.impl.Output;
import com.ibm.teamz.buildmap.common.util.BuildMapUtil;
import com.ibm.teamz.buildmap.service.IBuildMapRestService;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Set;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BuildMapServiceTest {

	@TempDir
	Path store;

	private IBuildMapService service;

	@BeforeEach
	void saveMap() throws Exception {
		System.setProperty("team.repository.dir", store.toString());
		System.setProperty("team.repository.url", "https://localhost:9443/jazz");
		service = Server.getService(IBuildMapService.class);
		BuildMap map = new BuildMap();
		map.setBuildableFile("F1");
		map.setBuildDefinitionUUID("D1");
		BuildFile source = new BuildFile();
		source.setType(IBuildFile.TYPE_SELF);
		source.setDataSetName("PFX.COBOL");
		source.setMemberName("PROG1");
		map.getInputs().add(new Input(source));
		BuildFile load = new BuildFile();
		load.setDataSetName("PFX.LOAD");
		load.setMemberName("PROG1");
		map.getOutputs().add(new Output(load));
		service.saveBuildMap(BuildMapUtil.getXmlString(map));
	}

	/** J024.1: the map is stored in parts; each part is read back alone, and delete removes it. */
	@Test
	void storedPartsAreReadAndDeleted() {
		assertTrue(service.exists("F1", "D1"));
		Set<IOutput> outputs = service.getBuildMapOutputs("F1", "D1");
		assertEquals("PFX.LOAD", ((IBuildFile) outputs.iterator().next().getArtifact()).getDataSetName());
		assertEquals(1, service.getBuildMapInputs("F1", "D1").size());

		service.deleteBuildMap("F1", "D1");
		assertEquals(null, service.getBuildMap("F1", "D1"));
	}

	/** J024.2: a GET of a map's slug answers the map; a GET of the style sheet answers it translated. */
	@Test
	void restServiceAnswersGet() throws Exception {
		IBuildMapRestService rest = Server.getService(IBuildMapRestService.class);
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		int[] status = new int[1];
		rest.perform_GET("_buildableFileUUID=F1_buildDefinitionUUID=D1", request(), response(body, status));
		assertEquals(HttpServletResponse.SC_OK, status[0]);
		String map = body.toString("UTF-8");
		assertTrue(map.contains("PFX.LOAD") && map.contains("PFX.COBOL"), map);

		body.reset();
		rest.perform_GET("buildmap.xsl", request(), response(body, status));
		String xsl = body.toString("UTF-8");
		assertTrue(xsl.contains("Build map"), xsl);
		assertFalse(xsl.contains("${"), xsl);
	}

	private static HttpServletRequest request() {
		return (HttpServletRequest) Proxy.newProxyInstance(BuildMapServiceTest.class.getClassLoader(), new Class<?>[] { HttpServletRequest.class },
				(proxy, method, args) -> null);
	}

	private static HttpServletResponse response(ByteArrayOutputStream body, int[] status) {
		ServletOutputStream out = new ServletOutputStream() {
			@Override
			public void write(int b) {
				body.write(b);
			}
		};
		return (HttpServletResponse) Proxy.newProxyInstance(BuildMapServiceTest.class.getClassLoader(), new Class<?>[] { HttpServletResponse.class },
				(proxy, method, args) -> {
					switch (method.getName()) {
					case "getOutputStream":
						return out;
					case "setStatus":
					case "sendError":
						status[0] = (Integer) args[0];
						if (args.length > 1) {
							body.write(String.valueOf(args[1]).getBytes(StandardCharsets.UTF_8));
						}
						return null;
					default:
						return null;
					}
				});
	}
}
